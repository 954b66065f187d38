package app.mission.card

import android.content.Context
import android.graphics.Color
import app.registry.AppContextHolder
import res.ColorRes

/**
 * The mission cards' colours: the tag chip of each quest label (as "#RRGGBB" for Color.parseColor),
 * the card's border, header and title gradients (the skin's main gradient when highlighted, a light
 * grey otherwise) and the claim buttons' reward gradient. Gradients run left to right.
 */
class GradientColors {

    fun tagColor(label: String): String = TAG_COLORS[label] ?: DEFAULT_TAG_COLOR

    fun borderColors(): IntArray = skinGradient(AppContextHolder.getContext())

    fun headerColors(highlighted: Boolean): IntArray =
        if (highlighted) skinGradient(AppContextHolder.getContext()) else intArrayOf(PLAIN_START, PLAIN_END)

    fun titleColors(highlighted: Boolean): IntArray = headerColors(highlighted)

    /** A claimable quest's button. */
    fun claimableColors(context: Context): IntArray =
        intArrayOf(context.getColor(ColorRes.reward_gradient_start), context.getColor(ColorRes.reward_gradient_end))

    /** A reward's claim button. */
    fun rewardColors(context: Context): IntArray = claimableColors(context)

    private fun skinGradient(context: Context): IntArray =
        intArrayOf(context.getColor(ColorRes.colorGradientStart), context.getColor(ColorRes.colorGradientEnd))

    private companion object {
        const val DEFAULT_TAG_COLOR = "#8A94A6"
        val PLAIN_START = Color.parseColor("#F3F5F8")
        val PLAIN_END = Color.parseColor("#E9EDF3")

        // Quest labels are the game menus' names (SP, DZ ...), RECHARGE, OTHER and ES.
        val TAG_COLORS = mapOf(
            "SP" to "#3880E5",
            "DZ" to "#EA5651",
            "LIVE" to "#D69F52",
            "MINI" to "#4FB56F",
            "QP" to "#4B4FE7",
            "CP" to "#E5484D",
            "BY" to "#1FA2C4",
            "DJ" to "#9B51E0",
            "ES" to "#7A5AF8",
            "RECHARGE" to "#F08A24",
            "OTHER" to "#8A94A6",
        )
    }
}
