package org.sytavik.wbpalmstar.uex11818.ui.chat

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.service.ChatService
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateRoom
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatPrivateUIEvent
import testing.contrastBehind
import standin.ChatStandIn
import standin.GameServerStandIn
import testing.endStart
import testing.logIn
import testing.overlappingTexts
import testing.pressTab
import testing.startMainActivity
import testing.touch
import testing.await
import testing.waitUntil

/** The private chat page shows the room's partner and status, follows the chat service's room updates, sends to the room, and opens the chat settings. */
@RunWith(RobolectricTestRunner::class)
class ChatPrivateMessageActivityTest {
    private var server: GameServerStandIn? = null
    private var splash: ActivityController<SplashActivity>? = null
    /**
     * Page controllers are kept in the order they open; tearDown walks the list reversed, so the
     * newest ends first.
     */
    private val pages = mutableListOf<ActivityController<*>>()
    private var service: ServiceController<ChatService>? = null

    @After
    fun tearDown() {
        pages.reversed().forEach { it.pause().stop().destroy() }
        // The service is ended after the pages that used it.
        service?.destroy()
        UserMessageService.job?.cancel()
        UserDataManager.loginData = null
        server?.let { endStart(it, splash) }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTextSentToAnotherUserIsKeptInTheirRoomAndShown() {
        val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn(); this.server = it }
        server.chatOpen = "1"
        server.bottomNav.add(1, "CHAT")
        val main = startMainActivity(server, onSplash = { splash = it }) { logIn(server, "chat-token") }
        pressTab(main, "CHAT")
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().also { pages += it }.get()
        // Robolectric does not run the service the page starts, so it is built from the queued
        // intent and run here.
        service = Robolectric.buildService(ChatService::class.java, shadowOf(chat).nextStartedService).create().startCommand(0, 1)
        // Joined: subscribed to the room's messages (after /app/init), so carol's message reaches the page
        waitUntil("the chat joined") { server.chat.frameLog.any { it.startsWith("SUBSCRIBE /server/message/") } }
        server.chat.say(ChatStandIn.ChatUser("carol", 8, "carol", false), mapOf("content" to "hi all"))
        val rows = chat.findViewById<RecyclerView>(R.id.rvChatRoom)
        // The failure text lists every text in the room at that moment.
        val said = await({ "the room shows carol's message: ${texts(rows)}" }) { (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvChatRoomContent)?.text?.toString() == "hi all" } }
        touch(said)
        // Touching carol's row queued the private chat intent; the page is built from it.
        val page = Robolectric.buildActivity(ChatPrivateMessageActivity::class.java, shadowOf(chat).nextStartedActivity).setup().also { pages += it }.get()

        // single() fails unless the page holds exactly one EditText, hidden ones included.
        // findSend keeps the same rule for ImageButtons.
        val field = findField(page.window.decorView)
        touch(field)
        field.setText("hello carol")
        touch(findSend(page.window.decorView))
        waitUntil("the page shows the text") { texts(page.window.decorView).contains("hello carol") }
        // The message reads on what lies behind it (the page's background)
        val message = await({ "the message laid out" }) { all(page.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text.toString() == "hello carol" && it.width > 0 } }
        // Asks for a ratio of at least 4.5 between the text and what contrastBehind measures
        // behind it.
        assertTrue(contrastBehind(message) >= 4.5)
        // privateMessages must hold one entry whose list holds one message.
        assertEquals("hello carol", server.chat.privateMessages.values.single().single()["content"])
        // Sending empties the field.
        assertEquals("", field.text.toString())
        assertEquals(listOf<String>(), overlappingTexts(page.window.decorView))

        // The header's button opens the chat settings, where showing my bets is saved on the chat host
        touch(page.findViewById(R.id.game))
        val settings = Robolectric.buildActivity(ChatSettingActivity::class.java, shadowOf(page).nextStartedActivity).setup().also { pages += it }.get()
        touch(settings.findViewById(R.id.swChatPushBet))
        waitUntil("the setting reached the chat host") { server.chat.pushBets["demo"] == "1" }
    }

    private fun findField(v: View): EditText = all(v).filterIsInstance<EditText>().single()
    private fun findSend(v: View): View = all(v).filterIsInstance<ImageButton>().single()
    private fun texts(v: View) = all(v).filterIsInstance<TextView>().map { it.text.toString() }
    /**
     * A pre-order walk: the view itself, then each child's subtree in index order. A view that is
     * no ViewGroup yields only itself.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun titleAndStatusFollowTheRoom() {
        // online = 1 is expected to show as the online status.
        val room = ChatPrivateRoom.Room(roomCode = "r1", chatUserId = 7, nickName = "alice", online = 1)
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatPrivateMessageActivity::class.java)
            .putExtra("org.sytavik.wbpalmstar.uex11818.base.ARG_CHAT_ROOM", room)
        val activity = Robolectric.buildActivity(ChatPrivateMessageActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.chat_private_message_title)
        val status = activity.findViewById<TextView>(R.id.chat_private_message_status)
        assertEquals("alice", title.text.toString())
        assertEquals(activity.getString(R.string.chat_status_online), status.text.toString())

        // The chat service reports the partner muted: the page shows it blocked
        EventBus.getDefault().post(ChatPrivateUIEvent(ChatPrivateUIEvent.Type.UPDATE_TITLE_EVENT, ChatPrivateRoom.Room(roomCode = "r1", nickName = "alice", isMute = true)))
        // Runs what the post left on the main looper before the status is read.
        shadowOf(Looper.getMainLooper()).idle()
        // isMute true shows as blocked.
        assertEquals(activity.getString(R.string.chat_status_blocked), status.text.toString())
        // Gone offline: "Offline" stands apart from its pill
        EventBus.getDefault().post(ChatPrivateUIEvent(ChatPrivateUIEvent.Type.UPDATE_TITLE_EVENT, ChatPrivateRoom.Room(roomCode = "r1", nickName = "alice", online = 0)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.chat_status_offline), status.text.toString())
        // The status pill is held to a lower bar than the message text: a ratio of 3.0.
        assertTrue(contrastBehind(status) >= 3.0)

        activity.findViewById<android.view.View>(R.id.back).performClick()
        // Back finishes the page.
        assertEquals(true, activity.isFinishing)
    }
}
