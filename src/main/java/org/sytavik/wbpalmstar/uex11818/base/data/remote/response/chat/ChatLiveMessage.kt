package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat

import java.io.Serializable

/** The live-game chat history, as the live-game topic sends it (resType 2). */
class ChatLiveMessage(
    var messageList: List<Msg>? = null,
) : Serializable {

    /** One live-game chat message (a user's, or a system one with resType 3). */
    class Msg(
        var resType: Int? = null,
        var chatType: Int? = null,
        var content: String? = null,
        var chatUserId: Int? = null,
        var nickName: String? = null,
        var curTime: Long? = null,
    ) : Serializable
}
