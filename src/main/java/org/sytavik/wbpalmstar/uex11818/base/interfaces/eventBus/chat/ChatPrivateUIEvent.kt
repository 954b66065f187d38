package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateRoom

/** Posted on EventBus to update the private chat page ([Type]) with a room's current state. */
class ChatPrivateUIEvent(val type: Type, val room: ChatPrivateRoom.Room?) {

    enum class Type {
        UPDATE_TITLE_EVENT,
    }
}
