package app.gamelist

import android.view.View
import android.widget.Spinner
import androidx.fragment.app.FragmentActivity
import app.lottery.AppContainer
import app.registry.AppClassRegistry
import app.res.configure
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.service.AllGameTimeService
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.bet_result.GameVietnamLotteryResultActivity
import standin.GameServerStandIn
import android.content.Intent
import android.os.Looper
import app.registry.AppContextHolder
import app.util.navigate
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import testing.waitFor

/** The game lobby panel: its week-day picker, the game-time service it keeps running, and its buttons. */
@RunWith(RobolectricTestRunner::class)
class GameLobbyFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        AppContextHolder.setServerUrls(null)
        server.stop()
    }

    @Test
    fun theStartsMainScreenOpensTheLobbyPageAndItsBackShowsTheHomeAgain() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContextHolder.setServerUrls(listOf("${GameServerStandIn.HOST_DOMAIN}:${server.port}"))
        AppContainer.clearInstance()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor { shadowOf(splash).peekNextStartedActivity()?.also { next = it } != null }
        val controller = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val main = controller.get()
        navigate(main, NavPage.Others.GameLobby)
        // Every page goes through the main screen as "page_type" (singleTask: the same one).
        controller.newIntent(shadowOf(main).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        val lobby = main.supportFragmentManager.fragments.filterIsInstance<GameLobbyFragment>().single()
        assertTrue(lobby.isVisible)
        assertTrue(!main.homeComponent()!!.isVisible)
        lobby.requireView().findViewById<View>(R.id.btnBack).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!lobby.isVisible)
        assertTrue(main.homeComponent()!!.isVisible)
        controller.pause().stop().destroy()
    }

    @Test
    fun opensLoginForAGuestAndTheLotteryResults() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        configure()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val lobby = GameLobbyFragment()
        var finished = 0
        lobby.onActionFinished = { finished++ }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, lobby).commitNow()
        val view = lobby.requireView()

        assertEquals(7, view.findViewById<Spinner>(R.id.weekDaySpinner).adapter.count)
        // Resumed, the lobby keeps the game-time service running
        assertEquals(AllGameTimeService::class.java.name, shadowOf(activity).nextStartedService.component!!.className)

        assertTrue(!LoginManager.isLogin())
        view.findViewById<View>(R.id.btnAccount).performClick()
        assertEquals(AppClassRegistry.loginActivityClass.name, shadowOf(activity).nextStartedActivity.component!!.className)

        view.findViewById<View>(R.id.btnLotteryResult).performClick()
        assertEquals(GameVietnamLotteryResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(2, finished)
    }
}
