package org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity

/** A "follow this bet" message sent in the chat room; betId names the followed bet. */
class WebSocketChatFallowInput(
    var betId: String? = null,
)
