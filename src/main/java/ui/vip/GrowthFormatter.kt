package ui.vip

import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import java.text.NumberFormat
import java.util.Locale

/** VIP growth values as the VIP screens show them, and the look of a level's tag. */
object GrowthFormatter {

    // One style per ten levels, as the level tag images are cut: 0-10, 11-20, 21-30, 31-40, 41-50+.
    private val tagBackgrounds = intArrayOf(
        R.drawable.bg_vip_level_tag_1, R.drawable.bg_vip_level_tag_2, R.drawable.bg_vip_level_tag_3,
        R.drawable.bg_vip_level_tag_4, R.drawable.bg_vip_level_tag_5,
    )
    private val tagTextColors = intArrayOf(
        R.color.vip_level_text_1, R.color.vip_level_text_2, R.color.vip_level_text_3,
        R.color.vip_level_text_4, R.color.vip_level_text_5,
    )
    private val medals = intArrayOf(
        R.drawable.ic_vip_level_medal_1, R.drawable.ic_vip_level_medal_2, R.drawable.ic_vip_level_medal_3,
        R.drawable.ic_vip_level_medal_4, R.drawable.ic_vip_level_medal_5,
    )

    /** A growth value with thousands separators: 12345 -> "12,345". */
    fun format(growth: Long): String = NumberFormat.getIntegerInstance(Locale.US).format(growth)

    fun formatGrowth(growth: Long): String = format(growth)

    fun formatGrowth(growth: Int): String = format(growth.toLong())

    /** Hands [apply] the tag background, tag text colour and medal resources of [level]'s range. */
    fun applyLevelStyle(level: Long, apply: (bgRes: Int, textColorRes: Int, medalRes: Int) -> Unit) {
        val range = (if (level <= 10L) 0L else (level - 1L) / 10L).coerceIn(0L, 4L).toInt()
        apply(tagBackgrounds[range], tagTextColors[range], medals[range])
    }

    /** Hands [apply] the medal icon of [level]'s range. */
    fun showLevelIcon(level: Number, apply: (iconRes: Int) -> Unit) {
        applyLevelStyle(level.toLong()) { _, _, medalRes -> apply(medalRes) }
    }

    /**
     * Hands [apply] the look of a reward's receive button for [status]: 1 = ready to claim (full
     * opacity), 2 = claimed, anything else = not available yet (both dimmed).
     */
    fun showStatus(status: Int, apply: (textRes: Int, bgRes: Int, colorRes: Int, alpha: Float) -> Unit) {
        when (status) {
            1 -> apply(R.string.claim, R.drawable.bg_vip_status_claim, R.color.vip_status_claim_text, 1f)
            2 -> apply(R.string.claimed, R.drawable.bg_vip_status_claimed, R.color.vip_status_claimed_text, 0.5f)
            else -> apply(R.string.claim_unavailable, R.drawable.bg_vip_status_unavailable, R.color.vip_status_unavailable_text, 0.5f)
        }
    }

    fun resolveStatusStyle(status: Int, apply: (textRes: Int, bgRes: Int, colorRes: Int, alpha: Float) -> Unit) =
        showStatus(status, apply)

    /** Relegation is in force when a VIP level of the user's VIP data asks a relegation value above zero. */
    fun isRelegationEnabled(): Boolean =
        UserDataManager.vipData?.vipPrivilegeList.orEmpty().any {
            (it.relegationRequireValue?.toBigDecimalOrNull()?.signum() ?: 0) > 0
        }
}
