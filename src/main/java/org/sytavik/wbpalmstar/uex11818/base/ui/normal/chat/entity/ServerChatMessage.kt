package org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage

/** The chat room's initial message history, sent once when the app joins the room. */
class ServerChatMessage(
    var messageList: MutableList<ChatMessage>? = null,
)
