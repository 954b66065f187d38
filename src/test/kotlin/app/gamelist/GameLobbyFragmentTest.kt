/*
 * Exercises the game lobby fragment under Robolectric against a GameServerStandIn server running
 * with TLS. Each test starts the main activity through the splash with startMainActivity, then
 * opens the lobby with openLobby. openLobby feeds the "page_type" route intent back into the same
 * main activity, idles the main looper and empties the queue of started activities, so later
 * checks of nextStartedActivity see only what the test itself caused. Controllers the tests create
 * are kept in fields so tearDown can release them.
 */
package app.gamelist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.GameVietnamBetPageActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import testing.waitUntil
import android.widget.Spinner
import app.registry.AppClassRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.graphics.Rect
import testing.overlappingTexts
import testing.touch
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.Robolectric
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.service.AllGameTimeService
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.bet_result.GameVietnamLotteryResultActivity
import standin.GameServerStandIn
import android.os.Looper
import app.util.navigate
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import testing.startMainActivity
import testing.endStart

/** The game lobby page of the main screen (NavPage.Others.GameLobby): its week-day picker, the game-time service it keeps running, and its buttons. */
@RunWith(RobolectricTestRunner::class)
class GameLobbyFragmentTest {
    /**
     * A new server starts for every test method, because JUnit builds a new instance of the class
     * for each test; tearDown hands it to endStart.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    /**
     * Filled by the onSplash callback of startMainActivity; it stays null if a test fails before
     * the splash starts, and endStart receives it either way.
     */
    private var splash: ActivityController<SplashActivity>? = null
    /**
     * Only the first test sets this, so in the other test the safe call skips destroy.
     */
    private var timeService: ServiceController<AllGameTimeService>? = null

    @After
    fun tearDown() {
        // The game-time service is destroyed first; endStart then gets the server and the splash
        // controller.
        timeService?.destroy()
        endStart(server, splash)
    }

    /**
     * navigate only records an activity start, so the route intent is fetched from the shadow's
     * queue and delivered with newIntent. generateSequence stops at the first null, so first
     * throws if no queued intent carries "page_type".
     */
    private fun openLobby(controller: ActivityController<MainActivity>): GameLobbyFragment {
        val main = controller.get()
        navigate(main, NavPage.Others.GameLobby)
        // Every page goes through the main screen as "page_type" (singleTask: the same one).
        controller.newIntent(generateSequence { shadowOf(main).nextStartedActivity }.first { it.hasExtra("page_type") })
        // Idling runs the fragment transaction the route triggers, so the lobby is added before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // Drains any further queued starts, so the next nextStartedActivity in a test returns only
        // a start made after this point.
        while (shadowOf(main).nextStartedActivity != null) Unit
        // single() fails if there is no GameLobbyFragment or more than one, and the lobby must
        // also be visible.
        return main.supportFragmentManager.fragments.filterIsInstance<GameLobbyFragment>().single().also { assertTrue(it.isVisible) }
    }

    /**
     * The fixed screen qualifiers and native graphics give real text measurement and real visible
     * rects, which the size and overlap checks below rely on.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLobbyListsTheLotteryGamesByCategoryAndAGamesTapOpensItsPage() {
        val controller = startMainActivity(server, onSplash = { splash = it })
        val view = openLobby(controller).requireView()
        // The name of the first game the server offers, looked up so the card can be found by its
        // text.
        val name = server.start.gameName(server.gameIds.first())
        // Searches the list's view tree depth-first for a TextView whose text equals the given
        // text exactly, returning null while none is attached.
        fun shown(list: Int, text: String): View? = view.findViewById<RecyclerView>(list).let { rv ->
            fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            find(rv)
        }
        waitUntil("the category and its game listed") { shown(R.id.rvGameCate, "Lottery") != null && shown(R.id.rvGameList, name) != null }
        var card = shown(R.id.rvGameList, name)!!
        // Climbs from the name's TextView up to the first ancestor that has a click listener,
        // taken as the card.
        while (!card.hasOnClickListeners()) card = card.parent as View
        // The card says its game and its bet time within itself
        val time = card.findViewById<TextView>(R.id.tv_time)
        // The lobby starts the game-time service, which the system runs: the card reads the time left of the open period
        val intent = generateSequence { shadowOf(controller.get()).nextStartedService }.first { it.component?.className == AllGameTimeService::class.java.name }
        // Robolectric does not run started services, so the test builds the service from the
        // captured intent itself (flags 0, start id 1). The controller is kept so tearDown can
        // destroy it.
        timeService = Robolectric.buildService(AllGameTimeService::class.java, intent).create().startCommand(0, 1)
        // The pattern needs zero hours and minutes and seconds from 00 to 59: "00:00:42" passes,
        // while "00:01:05" does not.
        waitUntil("the bet time: ${time.text}") { time.text.matches(Regex("00:00:[0-5]\\d")) }
        fun rect(v: View) = Rect().also { v.getGlobalVisibleRect(it) }
        // The name and the time must each lie inside the card's visible rect, and their visible
        // height must equal their full height, so neither is clipped.
        for (text in listOf(card.findViewById<TextView>(R.id.tv_name), time)) assertTrue("${text.text}", rect(card).contains(rect(text)) && rect(text).height() == text.height)
        // The top bar's words whole on the screen (the week day's, the account's, the results'), its menu button too
        val bar = view.findViewById<View>(R.id.btnBack).parent as ViewGroup
        // Collects every TextView in the bar depth-first; buttons extend TextView, so button
        // labels are included.
        fun texts(v: View): List<TextView> = (v as? TextView)?.let { listOf(it) } ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        val words = texts(bar).filter { it.isShown && it.text.isNotEmpty() }
        // Four shown texts: the three fixed labels plus one more, which containsAll leaves
        // unchecked.
        assertTrue("$words", words.size == 4 && words.map { it.text.toString() }.containsAll(listOf("Draw days", "Account", "Lottery result")))
        // Each word fits on one line within its width, and its visible rect equals its full size,
        // so nothing is cut off.
        for (w in words) assertTrue("${w.text}", w.lineCount == 1 && w.layout.getLineWidth(0) <= w.width && rect(w).width() == w.width && rect(w).height() == w.height)
        // The menu button's right edge must stay within the display width in pixels.
        assertTrue(rect(view.findViewById(R.id.btnMenu)).right <= view.resources.displayMetrics.widthPixels)
        assertEquals(emptyList<String>(), overlappingTexts(view))
        touch(card)
        // The tap goes to the lottery tab through the main screen, whose route starts the game's page
        controller.newIntent(generateSequence { shadowOf(controller.get()).nextStartedActivity }.first { it.hasExtra("page_type") })
        assertEquals(GameVietnamBetPageActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity?.component?.className)
        // Ends the main activity's lifecycle before tearDown runs.
        controller.pause().stop().destroy()
    }

    @Test
    fun theMainScreenOpensTheLobbyPageWhoseButtonsOpenTheirPagesAndShowTheHomeAgain() {
        // Starts the app, keeping the splash controller for tearDown.
        val controller = startMainActivity(server, onSplash = { splash = it })
        val main = controller.get()
        var lobby = openLobby(controller)
        // While the lobby shows, the home component is hidden.
        assertTrue(!main.homeComponent()!!.isVisible)
        val view = lobby.requireView()
        // The week-day picker offers seven entries.
        assertEquals(7, view.findViewById<Spinner>(R.id.weekDaySpinner).adapter.count)
        // Resumed, the lobby keeps the game-time service running
        assertTrue(generateSequence { shadowOf(main).nextStartedService }.any { it.component?.className == AllGameTimeService::class.java.name })
        // Back hides the lobby and shows the home again once the looper has run the change.
        lobby.requireView().findViewById<View>(R.id.btnBack).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!lobby.isVisible)
        assertTrue(main.homeComponent()!!.isVisible)

        // A visitor's account button opens the login page, the results button the lottery results; each shows the home again
        assertTrue(!LoginManager.isLogin())
        // Each pair reopens the lobby first, because the previous click left the home showing.
        for ((button, page) in listOf(R.id.btnAccount to AppClassRegistry.loginActivityClass, R.id.btnLotteryResult to GameVietnamLotteryResultActivity::class.java)) {
            lobby = openLobby(controller)
            lobby.requireView().findViewById<View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // openLobby emptied the queue, so the next start is the one the click made; the page
            // must be the expected class.
            assertEquals(page.name, shadowOf(main).nextStartedActivity.component!!.className)
            assertTrue(main.homeComponent()!!.isVisible)
        }
        controller.pause().stop().destroy()
    }
}
