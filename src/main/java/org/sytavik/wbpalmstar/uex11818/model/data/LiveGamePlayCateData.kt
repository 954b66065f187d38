package org.sytavik.wbpalmstar.uex11818.model.data

import com.squareup.moshi.JsonClass
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.GamePlayCateData

/** 直播游戏的玩法分类 */
@JsonClass(generateAdapter = true)
data class LiveGamePlayCateData(
    /** 分类唯一标识, 也是分类名称的字符串资源名 */
    val uniqueId: String = "",
    val name: String = "",
    val plays: List<LiveGamePlayData> = emptyList(),
) : GamePlayCateData()
