package org.sytavik.wbpalmstar.uex11818.ui.chat

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateRoom
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatPrivateUIEvent
import testing.contrastBehind

/** The private chat page shows the room's partner and status, and follows the chat service's room updates. */
@RunWith(RobolectricTestRunner::class)
class ChatPrivateMessageActivityTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun titleAndStatusFollowTheRoom() {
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
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.chat_status_blocked), status.text.toString())
        // Gone offline: "Offline" stands apart from its pill
        EventBus.getDefault().post(ChatPrivateUIEvent(ChatPrivateUIEvent.Type.UPDATE_TITLE_EVENT, ChatPrivateRoom.Room(roomCode = "r1", nickName = "alice", online = 0)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.chat_status_offline), status.text.toString())
        assertTrue(contrastBehind(status) >= 3.0)

        activity.findViewById<android.view.View>(R.id.back).performClick()
        assertEquals(true, activity.isFinishing)
    }
}
