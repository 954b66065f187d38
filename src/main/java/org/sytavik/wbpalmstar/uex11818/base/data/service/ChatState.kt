package org.sytavik.wbpalmstar.uex11818.base.data.service

/**
 * Where [ChatService]'s setup stands: CREATED until the first step, SIGNED while the sign is
 * exchanged, INITIALIZED while the config loads, CONNECTING until the init channel answers, then
 * CONNECTED. RECONNECTING, DISCONNECTED and DESTROYED follow a lost socket and the stop.
 */
enum class ChatState {
    CREATED,
    SIGNED,
    INITIALIZED,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTED,
    DESTROYED,
}
