package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat

/**
 * Posted on EventBus to have the chat service send to the public chat room. [eventType] is the
 * ordinal of a [DataType]; [content] is the message JSON for SEND_MSG.
 */
class ChatSendToServerEvent(val eventType: Int, val content: String? = null) {

    constructor(dataType: DataType, content: String? = null) : this(dataType.ordinal, content)

    enum class DataType {
        SEND_MSG,
        PUSH_BET_OPEN,
        PUSH_BET_CLOSED,
    }
}
