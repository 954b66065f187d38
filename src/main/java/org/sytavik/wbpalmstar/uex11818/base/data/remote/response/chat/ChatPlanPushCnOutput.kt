package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A plan pushed into the chat (the content of a PLAN_MSG_CN message): the game and period it is
 * for, when betting on it closes, and its projects. Read and written by
 * [ChatPlanPushCnOutputJsonAdapter].
 */
@JsonClass(generateAdapter = true)
data class ChatPlanPushCnOutput(
    val gameId: String = "",
    val gameName: String = "",
    val gameCateCode: String = "",
    val turnDate: String = "",
    val turnNum: String = "",
    val betEndTime: String = "",
    val lotteryProjects: List<LotteryCnProject> = emptyList(),
) : Serializable
