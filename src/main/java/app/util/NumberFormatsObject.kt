package app.util

import java.math.RoundingMode
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

/**
 * The number formats of NumberFormats.kt under the object name the screens call them by
 * (NumberFormats.formatNumber(...)); each member does what the top-level function of the same name does.
 */
object NumberFormats {

    /** Comma grouping with at most [decimals] decimals; null formats as zero. */
    fun formatNumber(
        value: Number?,
        decimals: Int = AppConfigManager.currencyDecimals,
        zeroPad: Boolean = true,
        roundingMode: RoundingMode = RoundingMode.FLOOR
    ): String = app.util.formatNumber(value, decimals, zeroPad, roundingMode)

    /** A numeric string (commas allowed) formatted again; other text as it is, null as "-". */
    fun parseAndFormat(
        value: String?,
        decimals: Int = AppConfigManager.currencyDecimals,
        zeroPad: Boolean = true,
        roundingMode: RoundingMode = RoundingMode.FLOOR
    ): String = app.util.parseAndFormat(value, decimals, zeroPad, roundingMode)

    /**
     * A number for a short label: with [abbreviate], thousands and millions as "1.5K" / "2M" (one
     * decimal at most); without, the same as [formatNumber].
     */
    fun formatNumber(value: Number?, abbreviate: Boolean): String {
        val number = value?.toDouble() ?: 0.0
        if (!abbreviate || kotlin.math.abs(number) < 1_000) return app.util.formatNumber(value)
        val (scaled, unit) = if (kotlin.math.abs(number) >= 1_000_000) number / 1_000_000 to "M" else number / 1_000 to "K"
        return app.util.formatNumber(scaled, 1, false, RoundingMode.FLOOR) + unit
    }

    /** An amount: the same as [formatNumber]. */
    fun formatAmount(
        value: Number?,
        decimals: Int = AppConfigManager.currencyDecimals,
        zeroPad: Boolean = true,
        roundingMode: RoundingMode = RoundingMode.FLOOR
    ): String = app.util.formatNumber(value, decimals, zeroPad, roundingMode)

    /** An amount given as numeric text (commas allowed): the same as [parseAndFormat]. */
    fun formatAmount(
        value: String?,
        decimals: Int = AppConfigManager.currencyDecimals,
        zeroPad: Boolean = true,
        roundingMode: RoundingMode = RoundingMode.FLOOR
    ): String = app.util.parseAndFormat(value, decimals, zeroPad, roundingMode)

    /** A number value for display: the same as [formatNumber]. */
    fun formatValue(
        value: Number?,
        decimals: Int = AppConfigManager.currencyDecimals,
        zeroPad: Boolean = true,
        roundingMode: RoundingMode = RoundingMode.FLOOR
    ): String = app.util.formatNumber(value, decimals, zeroPad, roundingMode)

    /** A numeric text for display: the same as [parseAndFormat], rounded with [rounding]. */
    fun formatText(
        value: String?,
        decimals: Int = AppConfigManager.currencyDecimals,
        zeroPad: Boolean = true,
        rounding: RoundingMode = RoundingMode.FLOOR
    ): String = app.util.parseAndFormat(value, decimals, zeroPad, rounding)

    /** An amount typed as text (the bet multiple): the same as [parseAndFormat] with [decimals] decimals. */
    fun formatAmountText(value: String?, decimals: Int): String = app.util.parseAndFormat(value, decimals)

    /** A total amount (the rebate list's sum): the same as [formatNumber]. */
    fun formatTotal(value: Number?): String = app.util.formatNumber(value)

    /** A rebate amount given as numeric text: the same as [parseAndFormat]. */
    fun formatDebate(value: String?): String = app.util.parseAndFormat(value)
}
