package org.sytavik.wbpalmstar.uex11818.base.model.data.response

import android.graphics.drawable.Drawable

/** One tier of a first-recharge quest: recharge [amount] to get [reward] (both decimal text). */
class FirstRech(
    var amount: String? = null,
    var reward: String? = null,
) {
    /** The tier's icon on the reward row; set by the screen that prepares it, none while null. */
    @Transient
    var sprite: Drawable? = null
}

/** A quest's extra parameters: the tiers of a first-recharge quest. */
class QuestExtParams(
    var firstRech: List<FirstRech>? = null,
)
