package org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity

/**
 * The chatType of a [org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage].
 * type 1 is a user's normal message; the system types match the numbers the chat service posts
 * with ChatSystemMessageEvent (4 banned, 5 unbanned, 8 chat time, 13 chat closed).
 * SYSTEM_PRIVATE_MSG is only added on the client (the private-chat notice) and has no server value.
 */
enum class ChatMessageType(val type: Int) {
    SYSTEM_PRIVATE_MSG(-1),
    TEXT_IMAGE_VOICE(1),
    USER_ENTER_CHAT(2),
    USER_LEAVE_CHAT(3),
    SPEAKING_BANNED(4),
    CANCEL_SPEAKING_BANNED(5),
    BET_FOLLOWED(6),
    PLAN_ADMIN_MSG(7),
    CHAT_TIME(8),
    CANCEL_SYSTEM_MSG(9),
    RED_PACKET_SYSTEM(10),
    RED_PACKET_RESULT(11),
    RED_PACKET_RESULT_SINGLE(12),
    CLOSE_CHAT(13),
    PLAN_MSG(14),
    PLAN_MSG_CN(15),
    BET_FOLLOWED_RESULT(16),
    WIN_INFO(17),
    ROBOT_BET(18),
    BET_RECORD(19),
    UPDATE_ROLE(20),
}
