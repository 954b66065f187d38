package app.jackpot

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.GameVietnamBetPageActivity
import standin.GameServerStandIn
import testing.PromotionStart
import testing.await
import testing.touch
import testing.waitUntil

/**
 * A jackpot win notice from the user-message poll shows as the jackpot-winning card: its period and winners; closing
 * removes it. The screen in front shows it over its page, and its button opens the game.
 */
@RunWith(RobolectricTestRunner::class)
class JackpotWinningViewTest {
    /**
     * The server speaks TLS, and its certificate is trusted before any request is made. A field
     * initializer runs for each test instance, so each test gets a server of its own.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private val start = PromotionStart(server)

    @After
    fun tearDown() {
        start.close()
        // The poll job lives on the service class, not on an instance, so it is cancelled here or
        // it would go on polling into the next test.
        UserMessageService.job?.cancel()
        UserDataManager.setLoginData(null)
        server.stop()
    }

    @Test
    fun showsTheWinnersOfTheNoticeAndCloses() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        // The token "tok" belongs to the member "demo", and the login data below carries the same
        // token, so the poll is answered for that member.
        server.tokens["tok"] = "demo"
        UserDataManager.setLoginData(LoginOutput.Data(token = "tok"))
        // Two winners, one flagged as the jackpot and one not; the card's record list is expected
        // to hold a row for each, so 2 items.
        server.timeline.jackpotNotify = mapOf(
            "gameId" to 1, "turnNum" to "2024088",
            "winners" to listOf(
                mapOf("userName" to "lucky1", "winMoney" to 8800.0, "isJackpot" to "1"),
                mapOf("userName" to "lucky2", "winMoney" to 120.0, "isJackpot" to "0"),
            ),
        )
        // Creates the service and delivers one start command (flags 0, start id 1), which is what
        // begins the poll.
        Robolectric.buildService(UserMessageService::class.java).create().startCommand(0, 1)
        // The request log goes into the failure message, so a timeout shows what the service
        // actually asked for.
        waitUntil("notice polled; requests: ${server.requestLog}") { UserMessageService.jackpotNotifyData?.turnNum == "2024088" }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = FrameLayout(activity).also { activity.setContentView(it) }
        // The card is built only after the notice is stored, and it takes its period and winners
        // from that stored notice.
        val card = JackpotWinningView(activity).also { page.addView(it) }
        assertEquals("2024088", card.findViewById<TextView>(R.id.tvTurnNum).text.toString())
        assertEquals(2, card.findViewById<RecyclerView>(R.id.rvWinningRecord).adapter?.itemCount)

        card.findViewById<android.view.View>(R.id.ivClose).performClick()
        // Closing detaches the card from its page.
        assertNull(card.parent)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePolledNoticeShowsOverTheMainScreenAndItsButtonOpensTheGame() {
        // The notice is seeded before the main screen opens, so the first poll already finds it.
        server.timeline.jackpotNotify = mapOf("gameId" to 1, "turnNum" to "2024089",
            "winners" to listOf(mapOf("userName" to "lucky3", "winMoney" to 5000.0, "isJackpot" to "1")))
        val main = start.openMain("jackpot-token")
        Robolectric.buildService(UserMessageService::class.java).create().startCommand(0, 1)
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        // singleOrNull stays null while there are none or several JackpotWinningView children, so
        // the wait only ends on exactly one window.
        val window = await({ "the jackpot window; requests: ${server.requestLog}" }) { content.children.singleOrNull { it is JackpotWinningView } }
        // The notice carries only gameId 1; the game name comes from the game data the app holds
        // for that id.
        assertEquals("Lottery 1", window.findViewById<TextView>(R.id.tvGameName).text.toString())

        touch(window.findViewById(R.id.btnSubmit))
        // The button's first started intent is handed back to the main screen as a new intent; the
        // main screen then starts the bet page, which is the next started activity checked below.
        start.main.newIntent(shadowOf(main).nextStartedActivity)
        assertEquals(GameVietnamBetPageActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
        assertNull(window.parent)
    }
}
