package org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat

/** One group message, sent to /app/groupChat/{groupId}/sendMessage: [chatType] as ChatMessageType, [content] its text. */
class SendGroupMessageEntity(
    var chatType: Int? = null,
    var content: String? = null,
)
