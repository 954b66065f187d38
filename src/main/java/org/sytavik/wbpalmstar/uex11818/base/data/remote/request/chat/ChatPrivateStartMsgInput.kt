package org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat

/**
 * Opens (or re-opens) a private chat with the chat user [chatUserId]; sent to /pm/startmessage or
 * /pm/toPrivateMessage. [isMute] is the room's mute state, copied onto a room already known.
 */
class ChatPrivateStartMsgInput(
    var chatUserId: Int? = null,
    var isMute: Boolean? = null,
)
