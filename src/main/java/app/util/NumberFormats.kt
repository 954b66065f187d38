package app.util

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

// 统一的数字格式化工具：金额等显示统一入口。逗号分隔，默认最多 currencyDecimals 位小数。

// One per thread: a DecimalFormat is not safe to share, and amounts and odds are formatted off the main thread too.
private val defaultFormats = ThreadLocal.withInitial { createDefaultFormat() }
private val defaultFormat: DecimalFormat get() = defaultFormats.get()

/**
 * 创建默认格式化器，供延迟初始化。
 */
private fun createDefaultFormat(): DecimalFormat = newDecimalFormat()

/**
 * 创建 DecimalFormat。
 *
 * @param decimals 最多小数位
 * @param zeroPad true 用 "0" 不足补零，false 用 "#" 少于不足
 * @param roundingMode 舍入方式
 */
fun newDecimalFormat(
    decimals: Int = AppConfigManager.currencyDecimals,
    zeroPad: Boolean = true,
    roundingMode: RoundingMode = RoundingMode.FLOOR
): DecimalFormat {
    // Builds the pattern. For example, decimals=2 gives ",##0.00" with zeroPad and ",##0.##"
    // without it; decimals=0 gives ",##0" with no point. Grouping is by 3 digits.
    val sb = StringBuilder(",##0")
    for (i in 0 until decimals) {
        if (i == 0) sb.append(".")
        sb.append(if (zeroPad) "0" else "#")
    }
    val pattern = sb.toString()
    // US symbols keep "." as the decimal point and "," for grouping whatever the device locale is.
    val symbols = DecimalFormatSymbols(Locale.US)
    return DecimalFormat().apply {
        decimalFormatSymbols = symbols
        // FLOOR rounds toward negative infinity. With 2 decimals, 1.239 becomes "1.23" and -1.231
        // becomes "-1.24".
        this.roundingMode = roundingMode
        applyPattern(pattern)
    }
}

/**
 * 将数字格式化为带逗号的统一格式，null 按 0 处理。
 *
 * @param decimals 最多小数位，默认见 AppConfigManager.getCurrencyDecimals()
 * @param zeroPad true 用 "0" 不足补零（保持小数位数），false 用 "#" 少于不足
 * @param roundingMode 舍入方式，默认 FLOOR（截断）
 * @return 格式化后的字符串，中间用逗号
 */
fun formatNumber(
    value: Number?,
    decimals: Int = AppConfigManager.currencyDecimals,
    zeroPad: Boolean = true,
    roundingMode: RoundingMode = RoundingMode.FLOOR
): String {
    // The thread's default formatter is reused only when every argument equals its default. Any other
    // combination builds a new formatter.
    val fmt = if (decimals == defaultFormat.maximumFractionDigits && zeroPad && roundingMode == RoundingMode.FLOOR) {
        defaultFormat
    } else {
        newDecimalFormat(decimals, zeroPad, roundingMode)
    }
    // A null value formats as zero, for example "0.00" with 2 decimals.
    return fmt.format(value ?: 0)
}


// 去掉逗号后能解析为数字则重新格式化，否则原样返回；null 返回 "-"
fun parseAndFormat(
    value: String?,
    decimals: Int = AppConfigManager.currencyDecimals,
    zeroPad: Boolean = true,
    roundingMode: RoundingMode = RoundingMode.FLOOR
): String {
    // A blank string comes back unchanged, and only null becomes "-".
    if (value.isNullOrBlank()) {
        return value ?: "-"
    }
    // For example, "1,234.567" is cleaned to "1234.567" and, with 2 decimals, formats as
    // "1,234.56".
    val cleaned = value.trim().replace(",", "")
    return if (cleaned.toDoubleOrNull() != null) {
        formatNumber(defaultFormat.parse(cleaned) ?: 0, decimals, zeroPad, roundingMode)
    } else {
        value
    }

}

/**
 * Does the same as formatNumber; a null receiver formats as zero.
 */
fun Number?.formatAmount(
    decimals: Int = AppConfigManager.currencyDecimals,
    zeroPad: Boolean = true,
    roundingMode: RoundingMode = RoundingMode.FLOOR
): String {
    val fmt = if (decimals == defaultFormat.maximumFractionDigits && zeroPad && roundingMode == RoundingMode.FLOOR) {
        defaultFormat
    } else {
        newDecimalFormat(decimals, zeroPad, roundingMode)
    }
    return fmt.format(this ?: 0)
}
