package testing

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import app.coroutines.HashUtils
import app.lottery.AppContainer
import app.network.ApiClient
import app.registry.AppClassRegistry
import app.registry.AppContextHolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import org.sytavik.wbpalmstar.uex11818.ui.register.LoginActivity
import standin.GameServerStandIn

/**
 * Starts the app on [server] as it starts (its host and server lines, SplashActivity) and answers what the
 * splash starts next. [onSplash] gets the splash's controller (to be destroyed after the test: [endStart]).
 */
fun startSplash(server: GameServerStandIn, onSplash: (ActivityController<SplashActivity>) -> Unit = {}): Intent {
    ApiUrl.setBaseUrl(server.hostUrl)
    // The shared ApiClient reads ApiUrl once per run: point it at this stand-in
    ApiClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
        .set(ApiClient.getInstance2(), ApiClient.getInstance2().createRetrofit(ApiUrl.getBaseUrl()))
    AppContextHolder.setServerUrls(listOf("${GameServerStandIn.HOST_DOMAIN}:${server.port}"))
    AppContainer.clearInstance()
    val splash = Robolectric.buildActivity(SplashActivity::class.java).also(onSplash).setup().get()
    var next: Intent? = null
    waitUntil("start done; requests: ${server.requestLog}") { shadowOf(splash).peekNextStartedActivity()?.also { next = it } != null }
    return next!!
}

/**
 * [startSplash], then opens the MainActivity the splash starts. [beforeMain] runs between the two (the start
 * drops a login kept from before: a user logs in there). [endStart] ends it.
 */
fun startMainActivity(
    server: GameServerStandIn,
    onSplash: (ActivityController<SplashActivity>) -> Unit = {},
    beforeMain: () -> Unit = {},
): ActivityController<MainActivity> {
    val next = startSplash(server, onSplash)
    beforeMain()
    return Robolectric.buildActivity(MainActivity::class.java, next).setup()
}

/**
 * Presses the bottom bar's tab [tag] of [main]: the tab routes the main screen (singleTask: the same one) to its
 * page ("page_type"). Answers the route.
 */
fun pressTab(main: ActivityController<MainActivity>, tag: String): Intent {
    val decor = main.get().window.decorView
    waitUntil("the tab $tag") { decor.findViewWithTag<ViewGroup>(tag) != null }
    decor.findViewWithTag<ViewGroup>(tag).getChildAt(0).performClick()
    val route = shadowOf(main.get()).nextStartedActivity
    main.newIntent(route)
    shadowOf(Looper.getMainLooper()).idle()
    return route
}

/** Ends a started app: destroys the splash, drops the server lines and stops [server]. */
fun endStart(server: GameServerStandIn, splash: ActivityController<SplashActivity>?) {
    splash?.pause()?.stop()?.destroy()
    AppContextHolder.setServerUrls(null)
    server.stop()
}

/** Logs the stand-in's user "demo" in with [token]. */
fun logIn(server: GameServerStandIn, token: String) {
    server.tokens[token] = "demo"
    UserDataManager.loginData = LoginOutput.Data(token = token, testFlag = 0)
}

/** Points the app at [server] and logs its user "demo" in with [token]. */
fun logInDemo(server: GameServerStandIn, token: String) {
    ApiUrl.setBaseUrl(server.hostUrl)
    AppContainer.clearInstance()
    logIn(server, token)
}

/**
 * Adds [account] to [server] and logs it in on the login page (a formal login) over [main]; the home page that the
 * login opens (is_login_extra) reaches the main screen.
 */
fun logInOnLoginPage(server: GameServerStandIn, main: ActivityController<MainActivity>, account: String, password: String) {
    server.users[account] = GameServerStandIn.User(account, HashUtils.md5(password), 0.0, account)
    @Suppress("UNCHECKED_CAST")
    val loginPage = AppClassRegistry.loginActivityClass as Class<LoginActivity>
    val page = Robolectric.buildActivity(loginPage, Intent(main.get(), loginPage).putExtra("is_normal_auth_type", true)).setup().get()
    page.binding.editId.setContent(account)
    page.binding.editPw.setContent(password)
    page.binding.btnLogin.performClick()
    main.newIntent(await({ "the home page opens: ${server.requestLog}" }) {
        shadowOf(page).nextStartedActivity?.takeIf { it.getBooleanExtra("is_login_extra", false) }
    })
}
