package style

import res.DrawableRes

/**
 * Result icons of the funny games (fish-prawn-crab, dice, xoc dia, colour, dragon-tiger): each
 * drawn value maps to the drawable that shows it; an unknown value gets the default result
 * background (0 where the caller loads the id into an image).
 */
class FgBetResultStyleRule {

    private fun dice(data: String): Int? = when (data.trim().toIntOrNull()) {
        1 -> DrawableRes.ck3_dice_1
        2 -> DrawableRes.ck3_dice_2
        3 -> DrawableRes.ck3_dice_3
        4 -> DrawableRes.ck3_dice_4
        5 -> DrawableRes.ck3_dice_5
        6 -> DrawableRes.ck3_dice_6
        else -> null
    }

    /** Xoc dia coin: 1 (red side) or 0 (white side). */
    private fun coin(data: String): Int? = when (data.trim().lowercase()) {
        "1", "red", "r" -> DrawableRes.resultHigh
        "0", "white", "w" -> DrawableRes.resultLow
        else -> null
    }

    /** Colour game: odd numbers and red show the high ball, even numbers and green the low one. */
    private fun colour(data: String): Int? {
        val value = data.trim().lowercase()
        value.toIntOrNull()?.let { return if (it % 2 == 1) DrawableRes.resultHigh else DrawableRes.resultLow }
        return when (value) {
            "red" -> DrawableRes.resultHigh
            "green" -> DrawableRes.resultLow
            "violet", "purple" -> DrawableRes.betResultTie
            else -> null
        }
    }

    /** Dragon-tiger: d / t / h (tie), also 龙 / 虎 / 和. */
    fun getDrawableRes(data: String): Int = when (data.trim().lowercase()) {
        "d", "dragon", "龙" -> DrawableRes.animalDragon
        "t", "tiger", "虎" -> DrawableRes.animalTiger
        "h", "tie", "和" -> DrawableRes.betResultTie
        else -> DrawableRes.defaultResultBg
    }

    fun parseBetResultToK3(data: String): Int = dice(data) ?: DrawableRes.defaultResultBg

    fun parseBetResultToFsc(data: String): Int = dice(data) ?: DrawableRes.defaultResultBg

    fun parseBetResultToXodi(data: String): Int = coin(data) ?: DrawableRes.defaultResultBg

    fun parseBetResultToColor(data: String): Int = colour(data) ?: DrawableRes.defaultResultBg

    fun getK3Image(data: String): Int = dice(data) ?: 0

    fun getFscImage(data: String): Int = dice(data) ?: 0

    fun getXodiImage(data: String): Int = coin(data) ?: 0

    fun getPhXodiImage(data: String): Int = coin(data) ?: 0

    fun getColorImage(data: String): Int = colour(data) ?: 0

    fun getDtImage(data: String): Int = getDrawableRes(data)
}
