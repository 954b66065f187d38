package org.sytavik.wbpalmstar.uex11818.model.data

import com.squareup.moshi.JsonClass
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.GamePlayCateData

/** 直播游戏的玩法分类 */
@JsonClass(generateAdapter = true)
data class LiveGamePlayCateData(
    override val uniqueId: String = "",
    override val name: String = "",
    override val plays: List<LiveGamePlayData> = emptyList(),
) : GamePlayCateData(plays)
