package helper

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateRoom

/**
 * The private chat page's status texts: whether the user's chat profile is set (config setted
 * "1"), and the other side's room state (muted: blocked; online 1: online; otherwise offline).
 */
class ChatStatusHelper {

    fun bindSignStatus(config: ChatConfigOutput?, onSigned: () -> Unit, onUnsigned: () -> Unit) {
        if (config?.setted == "1") onSigned() else onUnsigned()
    }

    fun bindRoomStatus(
        room: ChatPrivateRoom.Room?,
        onOffline: () -> Unit,
        onOnline: () -> Unit,
        onBlocked: () -> Unit,
    ) {
        when {
            room?.isMute == true -> onBlocked()
            room?.online == 1 -> onOnline()
            else -> onOffline()
        }
    }
}
