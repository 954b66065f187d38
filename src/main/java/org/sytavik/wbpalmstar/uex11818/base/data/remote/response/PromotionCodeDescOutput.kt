package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import com.squareup.moshi.JsonClass
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * Moshi generates this adapter; keys absent from the JSON, including t, parse as null instead of
 * failing.
 */
@JsonClass(generateAdapter = true)
data class PromotionCodeDescOutput(
    val t: Data? = null
) : BaseResponseData() {
    /** The server's message (msg), shown when the description cannot be loaded. */
    val message: String? get() = msg

    @JsonClass(generateAdapter = true)
    data class Data(
        val platformId: String? = null,
        val activityDesc: String? = null
    )
}
