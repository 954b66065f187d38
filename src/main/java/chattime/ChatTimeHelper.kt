package chattime

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage
import java.util.Calendar

/**
 * Reads a chat-time message (ChatMessageType.CHAT_TIME): its content is "1" while speaking is open,
 * "0" while it is closed, or the open hours as "HH:mm-HH:mm" (a range may run past midnight), which
 * are compared with the current time.
 */
class ChatTimeHelper {

    fun getCurrentDateTimeInfo(chatMessage: ChatMessage?, onOpen: () -> Unit, onClosed: () -> Unit) {
        if (isOpen(chatMessage?.content?.trim().orEmpty(), Calendar.getInstance())) onOpen() else onClosed()
    }

    private fun isOpen(content: String, now: Calendar): Boolean {
        if (content == "1") return true
        val range = content.split("-", "~").map { it.trim() }
        if (range.size != 2) return false
        val start = minutesOf(range[0]) ?: return false
        val end = minutesOf(range[1]) ?: return false
        val current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        return if (start <= end) current in start until end else current >= start || current < end
    }

    private fun minutesOf(time: String): Int? {
        val parts = time.split(":")
        val hour = parts.getOrNull(0)?.toIntOrNull() ?: return null
        val minute = parts.getOrNull(1)?.toIntOrNull() ?: 0
        return hour * 60 + minute
    }
}
