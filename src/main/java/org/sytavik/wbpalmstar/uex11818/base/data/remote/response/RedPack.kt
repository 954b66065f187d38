package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import java.io.Serializable

/** A chat red packet, parsed from a RED_PACKET_SYSTEM message's content; id identifies the packet. */
class RedPack(
    var id: Int? = null,
) : Serializable
