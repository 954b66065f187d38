package org.sytavik.wbpalmstar.uex11818.ui.chat

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.service.ChatService
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import standin.ChatStandIn
import standin.GameServerStandIn
import testing.await
import testing.endStart
import testing.logIn
import testing.pressTab
import testing.startMainActivity
import testing.touch
import testing.waitFor
import testing.waitUntil

/**
 * The chat room from the start: the bottom bar's CHAT tab opens the room page, which starts the chat service and
 * shows the room's history (a text and a pushed plan); a visitor's Send posts nothing; a sent text reaches the
 * stand-in, another user's message appears, and that sender's message opens the private chat with them. A plan's
 * Follow places a follow bet. A bet settled as won shows in the win banner.
 */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null
    private var chat: ActivityController<ChatActivity>? = null
    private var service: ServiceController<ChatService>? = null
    /**
     * Read once per instance, before any test runs, and put back in tearDown.
     */
    private val config = AppConfigManager.appConfig

    @After
    fun tearDown() {
        // The ?. chain skips the page when openRoom never got as far as building it.
        chat?.pause()?.stop()?.destroy()
        // Its socket, reconnects and ChatManager's room data end with it
        service?.destroy()
        // The poll job is held on UserMessageService itself, outside any controller, so it is
        // cancelled by hand.
        UserMessageService.job?.cancel()
        AppConfigManager.setAppConfig(config)
        UserDataManager.loginData = null
        endStart(server, splash)
    }

    /** The CHAT tab pressed on the started app of "demo" (or of a visitor): the room page, its chat service started. */
    private fun openRoom(visitor: Boolean = false): ChatActivity {
        server.chatOpen = "1"
        server.bottomNav.add(1, "CHAT")
        // The trailing block logs in with "chat-token"; a visitor skips it and starts with no
        // login.
        val main = startMainActivity(server, onSplash = { splash = it }) { if (!visitor) logIn(server, "chat-token") }
        pressTab(main, "CHAT")
        // Pressing the tab only queues the intent; the page is built from it here and set up.
        chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        val page = chat!!.get()
        // The page starts the chat service, which Robolectric leaves to the test to run
        service = Robolectric.buildService(ChatService::class.java, shadowOf(page).nextStartedService).create().startCommand(0, 1)
        return page
    }

    @Test
    fun aVisitorsRoomListsItsMessagesAlone() {
        // A plain chatType 1 message from bob is in the history before the room opens.
        server.chat.history += mapOf("id" to 92, "chatType" to 1, "fk" to "bob", "chatUserId" to 7, "nickName" to "bob", "content" to "welcome")
        val rows = openRoom(visitor = true).findViewById<RecyclerView>(R.id.rvChatRoom)
        // Null stands for a row without a content text.
        fun contents() = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvChatRoomContent)?.text?.toString() }
        waitUntil("the room shows welcome") { "welcome" in contents() }
        // The visitor may not speak; that state is no row of its own, and Send posts nothing
        assertEquals(listOf<String?>(), contents().filter { it == "0" })
        rows.rootView.findViewById<EditText>(R.id.etChatRoom).setText("can a visitor post here?")
        rows.rootView.findViewById<View>(R.id.btnChatRoomSend).performClick()
        waitFor(millis = 2_000) { server.chat.history.size > 1 }
        assertEquals(listOf("welcome"), server.chat.history.map { it["content"] })
    }

    @Test
    @Config(qualifiers = "w390dp-h1200dp") // the room's six messages on one screen
    fun theChatTabShowsTheRoomSendsAndReceives() {
        // A chatType 15 plan is added as history. Its JSON content names PK 10 and two projects,
        // and its betEndTime lies 600 000 ms (ten minutes) ahead.
        server.chat.history += mapOf("id" to 91, "chatType" to 15, "fk" to "admin", "chatUserId" to 2, "content" to
            """{"gameId":"7","gameName":"PK 10","gameCateCode":"pk10","turnNum":"100","betEndTime":"${System.currentTimeMillis() + 600_000}",
            "lotteryProjects":[{"planNumberType":"1","playCateCode":"GY","planNumber":"1,2,3","minMoney":"2","maxNum":5},
            {"planNumberType":"1","playCateCode":"DX","planNumber":"4,5","minMoney":"2","maxNum":5}]}""")
        server.chat.history += mapOf("id" to 92, "chatType" to 1, "fk" to "bob", "chatUserId" to 7, "nickName" to "bob", "content" to "welcome")
        val page = openRoom()

        val rows = page.findViewById<RecyclerView>(R.id.rvChatRoom)
        fun row(content: String) = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvChatRoomContent)?.text?.toString() == content }
        fun shows(content: String) = waitUntil("the room shows $content") { row(content) != null }
        shows("welcome")
        // The plan was added to the history first, so it takes the top row.
        assertEquals("PK 10", rows.getChildAt(0).findViewById<TextView>(R.id.tvLotteryName).text.toString())

        page.findViewById<EditText>(R.id.etChatRoom).setText("hello")
        page.findViewById<View>(R.id.btnChatRoomSend).performClick()
        shows("hello")
        assertEquals("hello", server.chat.history.last()["content"])

        // carol, user id 8, speaks after the room is open rather than being preloaded in the
        // history.
        server.chat.say(ChatStandIn.ChatUser("carol", 8, "carol", false), mapOf("content" to "hi all"))
        shows("hi all")
        row("hi all")!!.performClick()
        val privateChat = shadowOf(page).nextStartedActivity
        assertEquals(ChatPrivateMessageActivity::class.java.name, privateChat.component?.className)
        // The private chat page gets carol's id as a Long extra and her nickname as a String
        // extra.
        assertEquals(8L, privateChat.getLongExtra("org.sytavik.wbpalmstar.uex11818.base.ARG_CHAT_USER_ID", -1))
        assertEquals("carol", privateChat.getStringExtra("org.sytavik.wbpalmstar.uex11818.base.ARG_CHAT_NICKNAME"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun followingAnOpenPlanTakesTheBetOrTellsTheRefusal() {
        val page = openRoom()

        // A plan for the one-minute period now open, pushed with time left in it
        waitUntil("a period with time left") { System.currentTimeMillis() % 60_000 < 48_000 }
        // turnNum is the count of whole minutes since the epoch, naming the one-minute period now
        // open. For example, it is 28333333 at 1700000030000 ms.
        server.chat.say(ChatStandIn.ChatUser("admin", 2, "admin", false), mapOf("chatType" to 15, "content" to
            """{"gameId":"7","gameName":"PK 10","gameCateCode":"pk10","turnNum":"${System.currentTimeMillis() / 60_000}",
            "betEndTime":"${System.currentTimeMillis() + 600_000}","lotteryProjects":[
            {"planNumberType":"1","playCateCode":"GY","planNumber":"1,2,3","minMoney":"2","maxNum":5},
            {"planNumberType":"1","playCateCode":"DX","planNumber":"4,5","minMoney":"2","maxNum":5}]}"""))
        val rows = page.findViewById<RecyclerView>(R.id.rvChatRoom)
        // await returns the first Follow button found among the attached rows, once one exists.
        val follow = await({ "the room shows the plan" }) { (0 until rows.childCount).firstNotNullOfOrNull { rows.getChildAt(it).findViewById<View>(R.id.btnBetFollow) } }

        touch(follow)
        // 6.0 is the GY project's three numbers at minMoney 2; the failure text shows the toast
        // actually seen.
        val taken = page.getString(R.string.plan_follow_taken, 6.0)
        waitUntil("$taken, not ${ShadowToast.getTextOfLatestToast()}") { ShadowToast.getTextOfLatestToast() == taken }
        assertEquals(994.0, server.users["demo"]!!.balance, 0.0)
        // Only the GY project goes out, as a single line of a single bet.
        assertEquals("GY 1,2,3", server.bet.bets.single().lines.single().let { "${it["playCate"]} ${it["betInfo"]}" })
        waitUntil("the app keeps the balance") { UserDataManager.userBalanceFlow.value == RepoApiResult.Success(994.0) }

        server.users["demo"]!!.balance = 5.0
        touch(follow)
        waitUntil("the refusal, not ${ShadowToast.getTextOfLatestToast()}") { ShadowToast.getTextOfLatestToast() == "balance not enough" }
        assertEquals(5.0, server.users["demo"]!!.balance, 0.0)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBetSettledAsWonShowsInTheWinBanner() {
        val page = openRoom()
        // Waits for the room's subscription frame, so the settlement comes after the room is
        // joined.
        waitUntil("the room joined") { "SUBSCRIBE /server/message/${server.chat.roomId}" in server.chat.frameLog }
        // A bet for demo on Lottery 1 is placed and then settled with 19.8.
        server.betRecords.settle(server.betRecords.place("demo", 1, "Lottery 1", "100", 10.0).orderNo, 19.8)

        val banner = page.findViewById<RecyclerView>(R.id.rvChatWin)
        waitUntil("the win banner shows") { banner.childCount == 1 }
        // The nickname is shown with one space on each side.
        assertEquals(" ${server.users["demo"]!!.nickName} ", banner.getChildAt(0).findViewById<TextView>(R.id.chatWinNickName).text.toString())
        assertEquals("Game: Lottery 1", banner.getChildAt(0).findViewById<TextView>(R.id.chatWinGame).text.toString())
    }
}
