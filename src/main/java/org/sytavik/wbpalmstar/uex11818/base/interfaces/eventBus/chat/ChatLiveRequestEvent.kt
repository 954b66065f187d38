package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat

import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.LiveMsgEntity

/** Posted on EventBus to ask the chat service for a live-game chat action ([Type]). */
class ChatLiveRequestEvent(val type: Type?, val mLiveMsgEntity: LiveMsgEntity? = null) {

    enum class Type {
        SEND_MESSAGE,
        UNSUBSCRIBE_LIVE,
        DISCONNECT,
    }
}
