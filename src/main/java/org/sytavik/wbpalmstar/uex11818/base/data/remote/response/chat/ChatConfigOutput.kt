package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat

import java.io.Serializable

/**
 * The chat room config for the signed-in user (ChatManager keeps it and stores it as JSON).
 * status is "1" while the user is banned from speaking; servicePrvChatOpen is "1" when private
 * chat with customer service is open; chatSpeak is false outside the speaking hours.
 */
class ChatConfigOutput(
    var role: Role? = null,
    var status: String? = null,
    var chatSpeak: Boolean? = null,
    var servicePrvChatOpen: String? = null,
) : Serializable {

    /** The user's role in the room: type "0" guest, "1" member, "2" room manager. */
    class Role(
        var type: String? = null,
    ) : Serializable
}
