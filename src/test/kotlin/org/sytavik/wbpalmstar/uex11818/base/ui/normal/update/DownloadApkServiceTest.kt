package org.sytavik.wbpalmstar.uex11818.base.ui.normal.update

import android.app.DownloadManager
import android.content.Context
import app.coroutines.PermissionUtils
import app.lottery.AppContainer
import app.registry.AppContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.GameServerStandIn
import testing.waitUntil
import testing.endStart

/**
 * An update without a store link, at the start: the app may install apps, so the apk is
 * downloaded in the background (DownloadApkService, from the config's download URL) while home opens.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadApkServiceTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        endStart(server, splash)
    }

    @Test
    fun theUpdateApkIsDownloadedWhileHomeOpens() {
        server.appVersion = "2_1.0.1"
        server.storeUrl = ""
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*PermissionUtils.getPermissions())
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContextHolder.setServerUrls(listOf("${GameServerStandIn.HOST_DOMAIN}:${server.port}"))
        AppContainer.clearInstance()
        // The controller is stored before setup() runs, so tearDown can end it even when setup
        // throws.
        val activity = Robolectric.buildActivity(SplashActivity::class.java).also { splash = it }.setup().get()

        waitUntil("the download starts: ${server.requestLog}") { shadowOf(app).peekNextStartedService() != null }
        val service = shadowOf(app).nextStartedService
        assertEquals(DownloadApkService::class.java.name, service.component?.className)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)

        // Runs create, then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(DownloadApkService::class.java, service).create().startCommand(0, 1)
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals("${server.baseUrl}/app.apk", request.uri.toString())
        assertEquals("app.apk", request.destination.lastPathSegment)
    }
}
