package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPrivateRoom

/**
 * Posted on EventBus by the chat service with what the private-chat topics sent: a room list, a
 * room's message list, or a [Type] change with its payload (a room, a message).
 */
class ChatPrivateReceiveEvent(val type: Type?, val data: Any?) {

    constructor(roomList: ChatPrivateRoom?) : this(Type.ROOM_LIST, roomList)
    constructor(messageList: ChatPrivateMessage?) : this(Type.MESSAGE_LIST, messageList)

    enum class Type {
        ROOM_LIST,
        MESSAGE_LIST,
        UPDATE_ROOM,
        UPDATE_MSG,
        SERVICE_OFF_LINE,
    }
}
