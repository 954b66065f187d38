package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat

/** Posted on EventBus by the chat service at each step of its setup ([ChatStep]). */
class ChatStateEvent(val step: ChatStep) {

    enum class ChatStep {
        CHAT_SIGN,
        CHAT_CONFIG,
        CHAT_CONNECT,
        CHAT_CONNECTED,
        CHAT_RECONNECT,
        CHAT_DISCONNECT,
    }
}
