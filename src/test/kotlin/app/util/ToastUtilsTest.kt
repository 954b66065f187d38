package app.util

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToastUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun emptyMessageShowsNoToastAndTextShowsIt() {
        ToastUtils.showShortMessage(context, "")
        assertNull(ShadowToast.getLatestToast())

        ToastUtils.showShortMessage(context, "Saved")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
    }
}
