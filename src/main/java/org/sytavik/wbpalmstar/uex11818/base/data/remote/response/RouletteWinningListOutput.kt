/*
 * Models a Moshi-parsed response that extends BaseResponseData, whose rows default to an empty
 * list; each row holds an optional phone and an optional activityReachMoney.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import com.squareup.moshi.JsonClass
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

@JsonClass(generateAdapter = true)
data class RouletteWinningListOutput(
    val rows: List<Data> = emptyList()
) : BaseResponseData() {
    @JsonClass(generateAdapter = true)
    data class Data(
        val phone: String? = null,
        val activityReachMoney: Int? = null
    )
}
