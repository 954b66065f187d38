package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat

import java.io.Serializable

/**
 * A plan pushed into the chat (the content of a PLAN_MSG message): the game, the play category
 * and play it is for, and its projects.
 */
class ChatPlanPushOutput(
    var gameId: String? = null,
    var gameName: String? = null,
    var playCate: String? = null,
    var play: String? = null,
    var lotteryProjects: ArrayList<LotteryProject> = arrayListOf(),
) : Serializable
