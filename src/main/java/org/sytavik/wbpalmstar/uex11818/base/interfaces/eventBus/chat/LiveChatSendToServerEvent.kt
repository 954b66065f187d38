package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat

/**
 * Posted on EventBus by the live-game chat to have the chat service send. [eventType] is the
 * ordinal of a [DataType]; [content] is the message JSON for SEND_MSG.
 */
class LiveChatSendToServerEvent(val eventType: Int, val content: String? = null) {

    constructor(dataType: DataType, content: String? = null) : this(dataType.ordinal, content)

    enum class DataType {
        SEND_MSG,
        SEND_STICKER,
    }
}
