package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RedPack
import java.io.Serializable

/**
 * One message of the public chat room, as the chat socket sends it (a single object or a list).
 * chatType is a [org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.ChatMessageType] value;
 * fk identifies the sender's account and chatUserId the sender's chat user; content carries the
 * text, or the JSON of a plan, a red packet or a role for the matching types.
 * role and packet are filled in on the client (role from the config's roleList by roleId, packet
 * from content); isOutOfDate is set by the plan holders once the plan's bet time has passed.
 */
class ChatMessage(
    var id: Int? = null,
    var chatType: Int? = null,
    var content: String? = null,
    var fk: String? = null,
    var chatUserId: Int? = null,
    var nickName: String? = null,
    var roleId: Int? = null,
    var role: ChatConfigOutput.Role? = null,
    var packet: RedPack? = null,
    var isOutOfDate: Boolean? = null,
) : Serializable
