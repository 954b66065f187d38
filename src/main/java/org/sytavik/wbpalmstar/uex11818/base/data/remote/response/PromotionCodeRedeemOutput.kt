/*
 * Models the Moshi-parsed reply to a promotion code redemption, which wraps an optional payload
 * and exposes the inherited msg field as message.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import com.squareup.moshi.JsonClass
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

@JsonClass(generateAdapter = true)
data class PromotionCodeRedeemOutput(
    val t: Data? = null
) : BaseResponseData() {
    /** The server's message (msg), shown when the code is rejected. */
    val message: String? get() = msg

    /**
     * Every field defaults to null, so keys missing from the JSON decode as null.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        val platformId: String? = null,
        val promoCode: String? = null,
        val prizeTotal: Double? = null,
    )
}
