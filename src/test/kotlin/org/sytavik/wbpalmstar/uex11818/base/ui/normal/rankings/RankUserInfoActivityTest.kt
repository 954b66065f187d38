/*
 * Drives the app from launch to a player's card against a local TLS GameServerStandIn: the test
 * seeds the server's switches, one winner and that winner's player info, then starts the main
 * activity and clicks its way to the card. Robolectric only records the activities a click starts,
 * so each step builds the next activity from the intent just recorded, after idling the main
 * looper so the click's work has run. The config captured at construction, the login data and the
 * splash controller handed over by onSplash are the shared state that tearDown puts back or
 * closes.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.rankings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import standin.GameServerStandIn
import testing.startMainActivity
import testing.touch
import testing.waitFor
import testing.waitUntil
import testing.logIn
import testing.endStart

/**
 * The rankings from the start: the MINE tab's menu (the profile bar's menu button) offers the rankings
 * when the config opens them; the page lists the stand-in's recent winners, and a winner's row opens
 * the player's card with the names of the stand-in's player-info.
 */
@RunWith(RobolectricTestRunner::class)
class RankUserInfoActivityTest {
    /**
     * Started when each test instance is built; trustStandIn runs right after start, before any
     * request is made.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    /**
     * Stays null until startMainActivity passes the splash controller to onSplash; endStart
     * receives it either way.
     */
    private var splash: ActivityController<SplashActivity>? = null
    /**
     * Read before the test runs, so tearDown can restore whatever config the rankings test's
     * server answers replace.
     */
    private val config = AppConfigManager.appConfig

    @After
    fun tearDown() {
        // The rankings' switches stay out of the next tests' config
        AppConfigManager.setAppConfig(config)
        // Leaves the next test logged out.
        UserDataManager.loginData = null
        endStart(server, splash)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMenusRankingsListTheWinnersAndOpenAPlayersCard() {
        // The switches are strings; "1" is the value the rankings entry in the menu depends on.
        server.rankingOpen = "1"
        server.chatOpen = "1"
        // The player-info key "42" matches this winner's userId, so a click on this row finds the
        // entry below.
        server.promotion.winners += mapOf("userId" to 42, "nickName" to "Lucky", "winMoney" to 880.0)
        server.promotion.players["42"] = mapOf(
            "nickName" to "Lucky", "userName" to "lu***ky", "userLevelCode" to "VIP1",
            "betInfo" to mapOf("totalMoney" to 1234.5, "likeGameIds" to emptyList<String>()),
        )
        // The login with token "rank-token" runs inside the start, before the main activity is
        // returned.
        val controller = startMainActivity(server, onSplash = { splash = it }) { logIn(server, "rank-token") }
        val main = controller.get()
        var tab: View? = null
        // The lambda has to return a Boolean, so the tagged view is kept in tab as a side effect;
        // waitFor keeps polling until the MINE tab exists.
        waitFor { main.window.decorView.findViewWithTag<ViewGroup>("MINE")?.also { tab = it } != null }
        (tab as ViewGroup).getChildAt(0).performClick()
        // The tab's click records an intent aimed at the main activity itself; it is delivered
        // back through newIntent so the same activity switches to that tab.
        controller.newIntent(shadowOf(main).nextStartedActivity)
        // Runs the posted tab switch before mineComponent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val mine = main.mineComponent()
        // Opens the menu from the profile bar's primary action button.
        mine.bannerFragment.requireView().findViewById<View>(R.id.ivPrimaryAction).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if the menu fragment is missing or was added twice.
        val menu = mine.childFragmentManager.fragments.filterIsInstance<MenuFragment>().single().requireView()
        menu.findViewById<View>(R.id.menuRank).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // setup runs the activity through create, start and resume, so the list starts loading
        // here.
        val rankings = Robolectric.buildActivity(RankingsActivityNew::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = rankings.findViewById<RecyclerView>(R.id.recyclerView)
        // One child, because exactly one winner was seeded.
        waitUntil("the winners are listed") { list.childCount == 1 }
        // startsWith because the row's text begins with the nickname and may carry more after it.
        assertEquals(true, (list.getChildAt(0) as TextView).text.startsWith("Lucky"))
        // The title bar names the page
        assertEquals(rankings.getString(R.string.menu_rank), rankings.findViewById<TextView>(R.id.title).text.toString())
        list.getChildAt(0).performClick()

        // Built from the intent that the row's click recorded on the rankings activity.
        val page = Robolectric.buildActivity(RankUserInfoActivity::class.java, shadowOf(rankings).nextStartedActivity).setup().get()
        val nickname = page.findViewById<TextView>(R.id.nicknameView)
        // The names arrive from the server's player-info asynchronously, hence the wait.
        waitUntil("the player's card is shown") { nickname.text.toString() == "Lucky" }
        // The masked user name is shown exactly as the server sent it.
        assertEquals("lu***ky", page.findViewById<TextView>(R.id.userNameView).text.toString())
        // The bar's back closes the rankings
        touch(rankings.findViewById(R.id.back))
        // touch sends touch events rather than calling performClick.
        assertTrue(rankings.isFinishing)
    }
}
