package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RedPack
import java.io.Serializable

/**
 * The chat room config for the signed-in user (ChatManager keeps it and stores it as JSON).
 * status is "1" while the user is banned from speaking; servicePrvChatOpen is "1" when private
 * chat with customer service is open; chatSpeak is false outside the speaking hours.
 * token and sid authenticate the chat socket; chatUserId and fk identify the user in the chat
 * (fk as messages name their sender); pushBet is "1" while the user shares their bets; setted is
 * "1" once the user set their chat profile; roleList holds every role by id (messages name
 * theirs by roleId); packetList the red packets open in the room.
 */
class ChatConfigOutput(
    var role: Role? = null,
    var status: String? = null,
    var chatSpeak: Boolean? = null,
    var servicePrvChatOpen: String? = null,
    var token: String? = null,
    var sid: String? = null,
    var chatUserId: Int? = null,
    var fk: String? = null,
    var pushBet: String? = null,
    var setted: String? = null,
    var room: Room? = null,
    var roleList: List<Role>? = null,
    var packetList: MutableList<RedPack>? = null,
) : Serializable {

    /**
     * A chat role: type "0" guest, "1" member, "2" room manager; level the member level;
     * bgColor ("start;end" gradient) and textColor the colours of its name tag.
     */
    class Role(
        var type: String? = null,
        var id: Int? = null,
        var level: String? = null,
        var bgColor: String? = null,
        var textColor: String? = null,
    ) : Serializable

    /** The public room: isSpeak is "1" when the room lets members speak. */
    class Room(
        var id: Int? = null,
        var isSpeak: String? = null,
    ) : Serializable
}
