/*
 * Starts ChatService for a signed-in user against the local server's chat host. It first waits for
 * the room's history to arrive as a ChatDataEvent on EventBus. It then posts a send event and
 * waits for an update event. Events arrive through the listener and are read by the test thread,
 * so both sides lock the list. tearDown unregisters the listener, destroys the service and resets
 * login and config.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.os.Looper
import app.lottery.AppContainer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ChatManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatDataEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatSendToServerEvent
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.ServerChatMessage
import standin.GameServerStandIn

/** ChatService's setup (sign, config, STOMP connect) and a sent message, against the stand-in's chat host. */
@RunWith(RobolectricTestRunner::class)
class ChatServiceConnectTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var service: ServiceController<ChatService>? = null
    /**
     * Filled by EventBus deliveries and read by await; every access locks this list.
     */
    private val events = mutableListOf<ChatDataEvent>()
    private val listener = object {
        @Subscribe
        fun onEvent(event: ChatDataEvent) {
            synchronized(events) { events += event }
        }
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(listener)
        // Its socket, reconnects and ChatManager's room data end with it
        service?.destroy()
        UserDataManager.setLoginData(null)
        AppConfigManager.setAppConfig(null)
        server.stop()
    }

    /**
     * Idles the main looper on each round so posted work runs, and returns the first non-null
     * read. It sleeps 20 ms between rounds. After 15 seconds it throws with the request log and
     * the chat frame log.
     */
    private fun <T> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no result within 15 s; requests: ${server.requestLog}; frames: ${server.chat.frameLog}")
    }

    @Test
    fun aSignedInUserJoinsTheRoomAndItsMessageComesBack() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        // The chat host comes from the app config, so it is pointed at the server's chat endpoint.
        AppConfigManager.setAppConfig(ConfigOutput.Data(chatHost = server.chat.baseUrl))
        // One earlier message of chatType 1 from another fk; the room should show it as its only
        // chatType 1 message.
        server.chat.history += mapOf("id" to 7, "chatType" to 1, "content" to "welcome", "fk" to "other")
        // Token "tok" belongs to user "demo", which is why the chat config's fk is expected to be
        // "demo".
        server.tokens["tok"] = "demo"
        UserDataManager.setLoginData(LoginOutput.Data(token = "tok"))
        // The listener is registered before the service starts, so no early event is missed.
        EventBus.getDefault().register(listener)

        service = Robolectric.buildService(ChatService::class.java).create().startCommand(0, 1)

        // Takes the first event whose data is a ServerChatMessage, that is, the room with its
        // history.
        val room = await { synchronized(events) { events.firstNotNullOfOrNull { it.data as? ServerChatMessage } } }
        assertEquals(listOf("welcome"), room.messageList?.filter { it.chatType == 1 }?.map { it.content })
        assertEquals("demo", ChatManager.chatConfigOutput?.fk)

        // The message goes out as raw JSON text through a SEND_MSG event.
        EventBus.getDefault().post(ChatSendToServerEvent(ChatSendToServerEvent.DataType.SEND_MSG, """{"content":"hello"}"""))

        val update = await {
            synchronized(events) { events.firstOrNull { it.dataType == ChatDataEvent.DataType.UPDATE_MSG } }
        }
        assertEquals(1, update.data)
        // The server's history now ends with the sent content.
        assertEquals("hello", (server.chat.history.last()["content"]))
        // Read again from the room captured above, its last ChatMessage must be the sent text.
        assertEquals("hello", room.messageList?.filterIsInstance<ChatMessage>()?.last()?.content)
    }
}
