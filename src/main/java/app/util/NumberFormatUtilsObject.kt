package app.util

/** The number-text helpers of NumberFormatUtils.kt in the object form the deposit promotions call. */
object NumberFormatUtils {
    fun removeCommas(numberString: String?): String = app.util.removeCommas(numberString)

    fun isPositiveNumber(number: String?): Boolean = app.util.isPositiveNumber(number)
}
