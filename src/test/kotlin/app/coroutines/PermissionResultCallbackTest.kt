/*
 * Checks how the permission result callback sorts four answers. A granted permission is reported
 * as Granted. A denied one is reported as Denied when either the rationale list or
 * shouldShowRationale flags it, and as DeniedManyTimes otherwise.
 */
package app.coroutines

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionResultCallbackTest {

    @Test
    fun deniedPermissionIsDeniedManyTimesOnlyWithoutAnyRationale() {
        val reported = mutableListOf<PermissionResult>()
        val callback = createResultCallback(
            arrayOf("a", "b", "c", "d"),
            onRationaleListBlock = { listOf(true, false, false, false) },
            onPermissionsGranted = { reported += it },
            shouldShowRationale = { it == "b" },
        )

        // a is flagged only by the rationale list, b only by shouldShowRationale and d by neither,
        // so d is the one case reported as DeniedManyTimes.
        callback.onActivityResult(mapOf("a" to false, "b" to false, "c" to true, "d" to false))

        assertEquals(
            listOf(
                PermissionResult.Denied("a"),
                PermissionResult.Denied("b"),
                PermissionResult.Granted("c"),
                PermissionResult.DeniedManyTimes("d"),
            ),
            reported,
        )
    }
}
