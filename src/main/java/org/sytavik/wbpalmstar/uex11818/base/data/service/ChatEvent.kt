package org.sytavik.wbpalmstar.uex11818.base.data.service

/**
 * The steps [ChatService] runs through [ChatStepManager.changeState]: sign exchange, config load,
 * socket connect, then the token checks, reconnects and the stop.
 */
sealed class ChatEvent(val nextState: ChatState) {
    object CreateService : ChatEvent(ChatState.CREATED)
    object ExchangeToken : ChatEvent(ChatState.SIGNED)
    object InitChatConfig : ChatEvent(ChatState.INITIALIZED)
    object ConnectSocket : ChatEvent(ChatState.CONNECTING)
    object ResetRetry : ChatEvent(ChatState.CONNECTED)
    object CheckTokenWhileConnected : ChatEvent(ChatState.CONNECTED)
    object DisconnectSocket : ChatEvent(ChatState.DISCONNECTED)
    object ReconnectSocket : ChatEvent(ChatState.RECONNECTING)
    object CheckTokenWhenReconnect : ChatEvent(ChatState.RECONNECTING)
    object DestroyService : ChatEvent(ChatState.DESTROYED)

    override fun toString(): String = javaClass.simpleName
}
