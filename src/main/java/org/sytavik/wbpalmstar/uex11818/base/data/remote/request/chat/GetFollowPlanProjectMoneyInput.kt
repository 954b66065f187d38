package org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat

/** Which followed plan and turn to ask the follow money of (BetFollowApi.getFollowPlanProjectMoney). */
data class GetFollowPlanProjectMoneyInput(
    val projectId: String? = null,
    val turnNum: String? = null,
)
