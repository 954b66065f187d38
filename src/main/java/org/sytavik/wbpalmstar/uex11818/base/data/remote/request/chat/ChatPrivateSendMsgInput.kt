package org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat

/** One private-chat message, sent to /pm/{roomCode}/message: [chatType] as ChatMessageType, [content] its text. */
class ChatPrivateSendMsgInput(
    var chatType: Int? = null,
    var content: String? = null,
)
