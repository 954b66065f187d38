package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * One project of a pushed plan ([ChatPlanPushCnOutput]): the plan's number type, the play category,
 * the numbers, the minimum stake and the most numbers a follow may take. Read and written by
 * [LotteryCnProjectJsonAdapter].
 */
@JsonClass(generateAdapter = true)
data class LotteryCnProject(
    val planNumberType: String = "",
    val playCateCode: String = "",
    val planNumber: String = "",
    val minMoney: String = "",
    val maxNum: Int = 0,
) : Serializable
