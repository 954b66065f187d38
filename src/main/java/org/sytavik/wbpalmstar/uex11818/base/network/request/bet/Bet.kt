package org.sytavik.wbpalmstar.uex11818.base.network.request.bet

import android.icu.math.BigDecimal
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 投注
 */

@JsonClass(generateAdapter = true)
data class Bet(
    @Json(name = "play") var play: String?,//玩法id
    @Json(name = "playCate") var playCate: String?,//主玩法标签
    @Json(name = "betInfo") var betInfo: String?,//投注内容
    @Json(name = "betNum") var betNum: Long?,//投注数量
    @Json(name = "multiple") var multiple: Int?,//倍数
    @Json(name = "money") var money: Double?,//投注单价（条注）
    @Json(name = "odds") var odds: String? = null,
    @Json(name = "remark") var remark: String? = null,
    @Json(name = "orderNo") var orderNo: String? = null,
    @Json(name = "chaseBetId") var chaseBetId: Long? = null,
    @Json(name = "source") var source: Int? = null,//来源
) {
    /** 直播玩法的投注: 号码, 分类, 内容, 注数, 倍数, 单注最小金额, 赔率 */
    constructor(
        playCode: String?, playCateCode: String?, betInfo: String?, amount: Int, multiple: Int,
        minBetMoneyOfEachStroke: Double, odd: String? = null,
    ) : this(playCode, playCateCode, betInfo, amount.toLong(), multiple, minBetMoneyOfEachStroke, odd)

    /**获取赔率*/
    @Transient
    var getOddsBlock: ((Boolean) -> String?)? = null
    /**投注标题*/
    @Transient
    var displayTitle=""
    /**投注内容*/
    @Transient
    var displayInfo=""
    /**投注赔率*/
    @Transient
    var displayOdd=""

    /** 单价 × 注数 × 倍数，缺失值按 0 计 */
    val betMoney: BigDecimal
        get() = BigDecimal.valueOf(money ?: 0.0).multiply(BigDecimal(betNum ?: 0L)).multiply(BigDecimal(multiple ?: 0))
}
