package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat

/** Posted on EventBus by the chat service when the user [chatUserId] is banned or unbanned. */
class ChatPrivateBannedEvent(val isBanned: Boolean, val chatUserId: Int?)
