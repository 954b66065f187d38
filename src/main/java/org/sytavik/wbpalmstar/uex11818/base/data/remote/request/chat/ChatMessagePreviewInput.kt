package org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat

/** The text being typed in a private room, sent to /pm/{roomCode}/preview for the other side to see. */
class ChatMessagePreviewInput(
    var content: String? = null,
)
