package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus

/** Posted on EventBus with the chat messages that arrived while the chat room was closed. */
class ChatUnreadCountEvent {
    var messageList: List<Any?> = emptyList()

    /** The number of unread messages. */
    val counts: Int get() = messageList.size
}
