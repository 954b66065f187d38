package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat

import java.io.Serializable

/** The user's private chat rooms, as the private-chat topic sends them (resType 0). */
class ChatPrivateRoom(
    var roomList: List<Room>? = null,
) : Serializable {

    /**
     * One private room with another chat user. online is 1 while that user is in the chat and 0
     * after they left; isMute is the user's mute setting for the room; role is filled in on the
     * client from the config's roleList by roleId.
     */
    class Room(
        var roomCode: String = "",
        var chatUserId: Int? = null,
        var nickName: String? = null,
        var online: Int? = null,
        var isMute: Boolean? = null,
        var roleId: Int? = null,
        var role: ChatConfigOutput.Role? = null,
    ) : Serializable
}
