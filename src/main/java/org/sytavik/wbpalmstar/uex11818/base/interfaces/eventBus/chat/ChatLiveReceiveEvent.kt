package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatLiveMessage

/**
 * Posted on EventBus by the chat service with what the live-game chat topics sent: the history
 * (a [ChatLiveMessage]) or a [Type] change with one message.
 */
class ChatLiveReceiveEvent(val type: Type?, val data: Any?) {

    constructor(history: ChatLiveMessage?) : this(Type.HISTORY, history)

    enum class Type {
        HISTORY,
        UPDATE_MSG,
        SYSTEM_MSG,
    }
}
