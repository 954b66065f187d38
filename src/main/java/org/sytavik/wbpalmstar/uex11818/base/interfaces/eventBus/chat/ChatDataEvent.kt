package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat

/**
 * Posted on EventBus by the chat service: a [DataType] change with its payload, or a new chat
 * payload (sign data, config, messages) with no type.
 */
class ChatDataEvent(val dataType: DataType?, val data: Any?) {

    constructor(dataType: DataType) : this(dataType, null)
    constructor(data: Any?) : this(null, data)

    enum class DataType {
        RED_PACKET,
        UPDATE_MSG,
        USER_ENTER_ANNOUNCE,
        USER_LEAVE_CHAT,
        REFRESH_MSG,
        DELETE_MSG,
        SHOW_WIN_INFO,
    }
}
