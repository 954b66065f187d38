package org.sytavik.wbpalmstar.uex11818.base.model.data.response

import android.graphics.drawable.Drawable

/** A reward of a quest; deliverStatus holds a [DeliverStatus.code]. */
class QuestRewardData(
    var rewardIdV2: String? = null,
    var questId: String? = null,
    var questName: String? = null,
    var questLabel: String? = null,
    var rewardType: String? = null,
    var rewardValue: Double? = null,
    var deliverStatus: Int? = null,
    var expiredDate: Long? = null,
    var endDate: Long? = null,
    var introduction: String? = null,
    /** 1 when the reward's quest has an introduction to show (the card's info icon). */
    var showIntroduction: Int? = null,
) {
    /** The card's status animation; set by the screen that prepares it, none while null. */
    @Transient
    var animationDrawable: Drawable? = null

    val deliverStatusEnum: DeliverStatus? get() = DeliverStatus.fromCode(deliverStatus)
    val rewardTypeEnum: RewardType? get() = rewardType?.let { t -> RewardType.entries.firstOrNull { it.name == t.uppercase() } }
}
