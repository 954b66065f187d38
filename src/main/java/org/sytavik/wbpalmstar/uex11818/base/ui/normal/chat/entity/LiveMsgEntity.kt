package org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity

/** A live-game chat message, sent to /app/liveGameChat/{gameCode}/send: [chatType] as ChatMessageType, [content] its text. */
class LiveMsgEntity(
    var chatType: Int? = null,
    var content: String? = null,
)
