package testing

import android.content.Intent
import app.lottery.AppContainer
import app.network.ApiClient
import app.registry.AppContextHolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.GameServerStandIn

/**
 * Starts the app on [server] as it starts (its host and server lines, SplashActivity) and opens the
 * MainActivity the splash starts. [onSplash] gets the splash's controller (to be destroyed after the
 * test); [beforeMain] runs between the two (the start drops a login kept from before: a user logs in
 * there). The caller resets the server lines (`AppContextHolder.setServerUrls(null)`).
 */
fun startMainActivity(
    server: GameServerStandIn,
    onSplash: (ActivityController<SplashActivity>) -> Unit = {},
    beforeMain: () -> Unit = {},
): ActivityController<MainActivity> {
    ApiUrl.setBaseUrl(server.hostUrl)
    // The shared ApiClient reads ApiUrl once per run: point it at this stand-in
    ApiClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
        .set(ApiClient.getInstance2(), ApiClient.getInstance2().createRetrofit(ApiUrl.getBaseUrl()))
    AppContextHolder.setServerUrls(listOf("${GameServerStandIn.HOST_DOMAIN}:${server.port}"))
    AppContainer.clearInstance()
    val splash = Robolectric.buildActivity(SplashActivity::class.java).also(onSplash).setup().get()
    var next: Intent? = null
    waitUntil("start done; requests: ${server.requestLog}") { shadowOf(splash).peekNextStartedActivity()?.also { next = it } != null }
    beforeMain()
    return Robolectric.buildActivity(MainActivity::class.java, next).setup()
}
