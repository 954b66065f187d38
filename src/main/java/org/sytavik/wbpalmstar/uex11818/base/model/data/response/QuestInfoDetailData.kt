package org.sytavik.wbpalmstar.uex11818.base.model.data.response

import android.graphics.drawable.Drawable

/** A quest of the mission centre; deliverStatus holds a [DeliverStatus.code]. */
class QuestInfoDetailData(
    var questId: Long? = null,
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
    /** The condition's target, as the server's decimal text. */
    var conditionValue: String? = null,
    /** How far the user got towards [conditionValue], as decimal text. */
    var progressValue: String? = null,
    /** The kind of condition, by [ConditionType] name. */
    var conditionType: String? = null,
    /** The quest's own state, by [TaskStatus] name. */
    var status: String? = null,
    /** 1 when the quest has an introduction to show (the card's info icon). */
    var showIntroduction: Int? = null,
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
    /** The tiers of a first-recharge quest. */
    var extParams: QuestExtParams? = null,
    /** The tier the user is on once a first-recharge quest is under way. */
    var firstRechTier: FirstRech? = null,
) {
    /** Set on the header rows the popup list puts before each group of quests (the group's title); null on quest rows. */
    @Transient
    var categoryHead: String? = null

    /** Whether the card shows its introduction panel (the list keeps one card open at a time). */
    @Transient
    var isExpand: Boolean = false

    /** The card's status animation, looping and single-run; set by the screen that prepares them, none while null. */
    @Transient
    var animationDrawable: Drawable? = null
    @Transient
    var singleAnimationDrawable: Drawable? = null

    val conditionTypeEnum: ConditionType? get() = ConditionType.fromName(conditionType)

    // A quest whose reward was delivered (as the popup marks a claimed one) is completed; one without a known status is
    // one the user has not taken yet.
    val taskOverallStatusType: TaskOverallStatus get() = if (deliverStatusEnum == DeliverStatus.COMPLETED) TaskOverallStatus.COMPLETED else taskOverallStatus?.let { t -> TaskOverallStatus.entries.firstOrNull { it.name == t.uppercase() } } ?: TaskOverallStatus.GET_TASK
    val conditionSubTypeFundEnum: ConditionSubType? get() = ConditionSubType.fromName(conditionSubTypeFund)
    val redirectTypeEnum: RedirectType? get() = RedirectType.fromName(redirectType)
    val deliverStatusEnum: DeliverStatus? get() = DeliverStatus.fromCode(deliverStatus)
    val rewardTypeEnum: RewardType? get() = rewardType?.let { t -> RewardType.entries.firstOrNull { it.name == t.uppercase() } }
}
