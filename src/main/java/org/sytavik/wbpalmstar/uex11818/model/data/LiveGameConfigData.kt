package org.sytavik.wbpalmstar.uex11818.model.data

import com.squareup.moshi.JsonClass

/** 直播游戏的玩法配置 */
@JsonClass(generateAdapter = true)
data class LiveGameConfigData(
    val playCates: List<LiveGamePlayCateData> = emptyList(),
)
