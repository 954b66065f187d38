package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat

/**
 * Posted on EventBus by the chat service with a group-chat frame: [resType] is the frame's resType
 * (ChatService.CHAT_GROUP_*), [message] the raw frame JSON.
 */
class ChatGroupReceiveEvent(val resType: Int, val message: String?)
