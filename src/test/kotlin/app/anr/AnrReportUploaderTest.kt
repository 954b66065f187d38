package app.anr

import app.report.AnrReport
import app.report.AnrUtils
import com.facebook.FacebookSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.GameServerStandIn
import testing.waitUntil

/**
 * The ANR reports: one the detector saved is uploaded when the app starts the uploader (to the Graph API's
 * instruments, here the stand-in) and removed once the server took it.
 */
@RunWith(RobolectricTestRunner::class)
class AnrReportUploaderTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aSavedReportIsUploadedAndRemoved() {
        FacebookSdk.setApplicationId("1234")
        FacebookSdk.setClientToken("standin")
        FacebookSdk.setFacebookDomain("${GameServerStandIn.HOST_DOMAIN}:${server.port}")
        // Its own request threads: the SDK's shared pool may still be busy with an earlier test's calls
        FacebookSdk.setExecutor(java.util.concurrent.Executors.newCachedThreadPool())
        // An earlier test's SDK calls may have failed under the SDK's crash shield, which then skips their code for the
        // rest of the process; and it may have started the SDK for its own application, which is gone now
        com.facebook.internal.instrument.crashshield.CrashShieldHandler.resetCrashingObjects()
        (FacebookSdk::class.java.getDeclaredField("sdkInitialized").apply { isAccessible = true }
            .get(null) as java.util.concurrent.atomic.AtomicBoolean).set(false)
        val ready = java.util.concurrent.CountDownLatch(1)
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication()) { ready.countDown() }
        waitUntil("the SDK started") { ready.count == 0L }
        val uploads = java.util.concurrent.CopyOnWriteArrayList<String>()
        server.route("POST", "/${FacebookSdk.getGraphApiVersion()}/1234/instruments") { call ->
            uploads += call.path
            server.ok(null)
        }
        // A report left by an earlier try of this test, and the uploader's start, are cleared: each try starts afresh
        AnrUtils.getReportFiles().forEach { it.delete() }
        (AnrReportUploader::class.java.getDeclaredField("initialized").apply { isAccessible = true }
            .get(null) as java.util.concurrent.atomic.AtomicBoolean).set(false)
        // What the detector saves for a stall of the main thread
        AnrReport.create("Input dispatching timed out", "at com.facebook.internal.Utility.run(Utility.kt:1)").send()
        assertEquals(1, AnrUtils.getReportFiles().size)

        // The app's start (App.onCreate) starts the uploader
        RuntimeEnvironment.getApplication().onCreate()
        waitUntil("uploaded: ${server.requestLog}") { uploads.isNotEmpty() }
        waitUntil("removed") { AnrUtils.getReportFiles().isEmpty() }
    }
}
