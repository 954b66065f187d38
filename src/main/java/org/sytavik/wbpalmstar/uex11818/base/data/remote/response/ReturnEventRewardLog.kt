package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * One level of the return event's reward list: its id (sent when the level's reward is claimed),
 * the reward amount as numeric text, and the level's claim state.
 */
data class ReturnEventRewardLog(
    val id: String? = null,
    val prizeSpec: String? = null,
    val returnEventStatus: ReturnEventStatus? = null,
)
