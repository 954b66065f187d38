package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All fields are nullable and default to null, so any subset of keys may be missing from the JSON.
 * TaldaTorCardDataJsonAdapter depends on this parameter order and count: the option indexes, mask
 * bits and reflective constructor signature there must all change together with any edit here.
 */
@JsonClass(generateAdapter = true)
data class TaldaTorCardData(

    /** 馆名 **/
    @Json(name = "firmName")
    val firmName: String? = null,

    /** 馆类型 **/
    @Json(name = "firmType")
    val firmType: String? = null,

    /** 订单号 **/
    @Json(name = "orderNo")
    val orderNo: String? = null,

    /** 投注金额 **/
    @Json(name = "betAmount")
    val betAmount: Double? = null,

    /** 派奖金额 **/
    @Json(name = "netAmount")
    val netAmount: Double? = null,

    /** 可赢金额 **/
    @Json(name = "winnable")
    val winnable: Double? = null,

    /** 游戏id **/
    @Json(name = "gameId")
    val gameId: Int? = null,

    /** 游戏名 **/
    @Json(name = "gameName")
    val gameName: String? = null,

    /** 游戏类型 **/
    @Json(name = "gameCode")
    val gameCode: String? = null,

    /** 游戏分类代码 **/
    @Json(name = "gameCateCode")
    val gameCateCode: String? = null,

    @Json(name = "turnNum")
    val turnNum: String? = null,

    /** 玩法id **/
    @Json(name = "play")
    val play: String? = null,

    /** 玩法名 **/
    @Json(name = "playName")
    val playName: String? = null,

    /** 玩法分类id **/
    @Json(name = "playCate")
    val playCate: String? = null,

    /** 玩法分类名 **/
    @Json(name = "playCateName")
    val playCateName: String? = null,

    /** 有效投注金额 **/
    @Json(name = "validBetAmount")
    val validBetAmount: Double? = null,

    /** 游戏详情类型code 用于获取详情 **/
    @Json(name = "betInfoCode")
    val betInfoCode: String? = null,

    /** 注单状态类型 **/
    @Json(name = "itemType")
    val itemType: Int? = null,

)
