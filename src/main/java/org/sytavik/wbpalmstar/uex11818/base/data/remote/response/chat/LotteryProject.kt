package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat

import java.io.Serializable

/**
 * One project of a pushed plan ([ChatPlanPushOutput]): its id, the period it is for and when
 * betting on it closes, the plan's number type and period type, its numbers (comma separated) and
 * isLong "1" for a long plan (shown with its sub-plan).
 */
class LotteryProject(
    var id: String? = null,
    var turnNum: String? = null,
    var turnNumType: String = "",
    var planNumberType: String = "",
    var planNumber: String = "",
    var betEndTime: String? = null,
    var isLong: String? = null,
) : Serializable
