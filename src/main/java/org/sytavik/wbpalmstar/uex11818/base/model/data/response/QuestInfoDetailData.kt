package org.sytavik.wbpalmstar.uex11818.base.model.data.response

/** A quest of the mission centre; deliverStatus holds a [DeliverStatus.code]. */
class QuestInfoDetailData(
    var questId: String? = null,
    var questName: String? = null,
    var questLabel: String? = null,
    var introduction: String? = null,
    var rewardIdV2: String? = null,
    var rewardType: String? = null,
    var rewardValue: Double? = null,
    var deliverStatus: Int? = null,
    var taskType: TaskType? = null,
    var endDate: Long? = null,
    var expiredDate: Long? = null,
    var conditionValue: Double? = null,
    var gameId: String? = null,
    var gameCode: String? = null,
    var firmCode: String? = null,
    var firmType: String? = null,
    /** The user's state on the quest, by [TaskOverallStatus] name. */
    var taskOverallStatus: String? = null,
    var conditionSubTypeFund: String? = null,
    var redirectType: String? = null,
    /** The games a BET quest counts bets in. */
    var pelsaRa: List<PelsaRa>? = null,
) {
    // A quest without a known status is one the user has not taken yet.
    val taskOverallStatusType: TaskOverallStatus get() = taskOverallStatus?.let { t -> TaskOverallStatus.entries.firstOrNull { it.name == t.uppercase() } } ?: TaskOverallStatus.GET_TASK
    val conditionSubTypeFundEnum: ConditionSubType? get() = ConditionSubType.fromName(conditionSubTypeFund)
    val redirectTypeEnum: RedirectType? get() = RedirectType.fromName(redirectType)
    val deliverStatusEnum: DeliverStatus? get() = DeliverStatus.fromCode(deliverStatus)
    val rewardTypeEnum: RewardType? get() = rewardType?.let { t -> RewardType.entries.firstOrNull { it.name == t.uppercase() } }
}
