package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat

import java.io.Serializable

/** A private room's messages, as the private-chat topic sends them (resType 3). */
class ChatPrivateMessage(
    var roomCode: String? = null,
    var messageList: List<Msg>? = null,
) : Serializable {

    /**
     * One private message (resType 2 and 5 frames carry one alone). role is filled in on the
     * client from the config's roleList by roleId; dateMsgType marks a date header the client
     * inserts before each day's messages (msgDate), carrying the first message's curTime.
     */
    class Msg(
        var id: Int? = null,
        var chatType: Int? = null,
        var content: String? = null,
        var chatUserId: Int? = null,
        var nickName: String? = null,
        var roleId: Int? = null,
        var role: ChatConfigOutput.Role? = null,
        var curTime: Long? = null,
        var msgDate: String? = null,
        var dateMsgType: Boolean = false,
    ) : Serializable
}
