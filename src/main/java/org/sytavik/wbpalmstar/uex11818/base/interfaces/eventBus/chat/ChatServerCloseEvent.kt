package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat

/** Posted on EventBus by the chat service once its socket is released. */
class ChatServerCloseEvent
