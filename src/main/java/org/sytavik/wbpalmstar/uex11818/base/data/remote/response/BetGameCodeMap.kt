package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import com.squareup.moshi.Json

/** Per game category (the server's category codes), the comma-separated codes of the games that count. */
class BetGameCodeMap(
    @Json(name = "DJ") val dJ: String? = null,
    @Json(name = "DZ") val dZ: String? = null,
    @Json(name = "BY") val bY: String? = null,
    @Json(name = "ESPORT") val eSPORT: String? = null,
    @Json(name = "SP") val sP: String? = null,
    @Json(name = "CP") val cP: String? = null,
    @Json(name = "LIVE") val lIVE: String? = null,
    @Json(name = "QP") val qP: String? = null,
)
