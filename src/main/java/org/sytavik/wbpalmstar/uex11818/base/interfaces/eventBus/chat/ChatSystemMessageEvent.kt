package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage

/**
 * Posted on EventBus by the chat service with a system message: [type] is its chatType
 * (4 banned, 5 unbanned, 8 chat time, 13 chat closed).
 */
class ChatSystemMessageEvent(val type: Int, val message: ChatMessage)
