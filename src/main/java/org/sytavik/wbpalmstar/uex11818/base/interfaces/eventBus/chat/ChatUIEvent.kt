package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat

/** Posted on EventBus by the chat service to show or hide the chat-closed notice ([message]). */
class ChatUIEvent(val dataType: DataType, val message: String? = null) {

    enum class DataType {
        SHOW_DIALOG_CLOSED,
        HIDE_DIALOG_CLOSED,
    }
}
