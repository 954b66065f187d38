package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat

/** Posted on EventBus when the "show win banners" chat setting changes (ChatManager.saveIsShowWinBet). */
class ChatWinInfoEvent
