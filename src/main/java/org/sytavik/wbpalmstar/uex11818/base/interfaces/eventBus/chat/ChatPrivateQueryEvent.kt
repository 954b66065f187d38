package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat

import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.ChatMessagePreviewInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.ChatPrivateSendMsgInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.ChatPrivateStartMsgInput

/**
 * Posted on EventBus to ask the chat service for a private-chat action ([Type]) on a room; the
 * input the action sends rides along.
 */
class ChatPrivateQueryEvent(val type: Type?, val roomCode: String = "") {
    var chatPrivateStartMsgInput: ChatPrivateStartMsgInput? = null
    var chatPrivateSendMsgInput: ChatPrivateSendMsgInput? = null
    var chatMessagePreviewInput: ChatMessagePreviewInput? = null

    enum class Type {
        GET_ROOM_LIST,
        START_MESSAGE,
        TO_PRIVATE_MESSAGE,
        SEND_MESSAGE,
        SEND_READ,
        MESSAGE_PREVIEW,
    }
}
