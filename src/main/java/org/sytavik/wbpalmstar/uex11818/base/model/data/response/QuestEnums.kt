package org.sytavik.wbpalmstar.uex11818.base.model.data.response

/** The period a quest belongs to. */
enum class TaskType {
    BASIC, DAILY, WEEKLY, MONTHLY, LIMITED_TIME
}

/** Where the user stands on a quest, as the mission centre shows it. */
enum class TaskOverallStatus {
    GET_TASK, TODO, IN_PROGRESS, CLAIMABLE, COMPLETED, EXPIRED, REJECTED
}

/** Delivery state of a quest reward; [code] is the value the server sends in deliverStatus. */
enum class DeliverStatus(val code: Int) {
    DELIVERING(0), CLAIMABLE(1), COMPLETED(2);

    companion object {
        fun fromCode(code: Int?): DeliverStatus? = entries.firstOrNull { it.code == code }
    }
}

/** What a quest rewards: an award, a bonus, or both. */
enum class RewardType {
    AWARD, BONUS, BOTH
}
