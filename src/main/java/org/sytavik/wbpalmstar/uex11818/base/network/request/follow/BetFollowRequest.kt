package org.sytavik.wbpalmstar.uex11818.base.network.request.follow

/**
 * The body of BetFollowApi.submitFollow: a follow bet on a plan pushed into the chat (the plan's chat message id as
 * projectId), for the plan's game and turn, on the project's play category and numbers ("," between them) at the
 * project's stake a number.
 */
class BetFollowRequest(
    val projectId: String? = null,
    val gameId: Long? = null,
    val turnNum: String? = null,
    val playCateCode: String? = null,
    val betNumber: String? = null,
    val money: String? = null,
)
