package org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity

/** A like ("good") or gift ("give") on a bet shared in the chat room; likeCount is the bet's like total. */
class WebSocketChatGoodAndGiveInput(
    var betId: String? = null,
    var likeCount: Int? = null,
)
