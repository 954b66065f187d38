/*
 * Builds a styled line of numbers from text whose entries are separated by " - ". Each entry gets
 * a coloured segment at its start or end, and entries ending with a compare-list value get a
 * HighlightSpan. The joined result is then wrapped by overwriting one character with a line break
 * every spanCount positions.
 */
package app.network.result

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.SubPlayNameCode

object ColorSpanBuilder {

    fun buildColoredText(
        defaultColor: Int,
        highlightColor: Int,
        textSize: Int,
        symbolColor: Int,
        compareList: List<String>,
        textLength: Int,
        totalText: String,
        spanCount: Int,
        isPreColor: Boolean,
        code: Int,
        subPlayNameCode: SubPlayNameCode
    ): SpannableStringBuilder {

        // A four-character text that starts with a space has every space removed, so " 1 2"
        // becomes "12" and then takes the two-character path below.
        val text = if (totalText.length == 4 && totalText[0].toString() == " ") {
            totalText.replace(" ", "")
        } else totalText

        return SpannableStringBuilder().apply {
            val numbers = text.replace("\n", " ").split(" - ")
            numbers.forEachIndexed { index, number ->

                var startIndex: Int
                var endIndex: Int

                // The coloured range is the first textLength characters, or else the last
                // textLength characters clamped at 0. For example, textLength 2 on "123" colours
                // "23".
                if (isPreColor) {
                    startIndex = 0
                    endIndex = textLength
                } else {
                    startIndex =
                        if (number.length - textLength < 0) 0 else number.length - textLength
                    endIndex = number.length
                }

                // A two-character text is padded to " 12 ", and its range moves to 1..3 so that
                // only the digits are coloured.
                val realNumText = if (text.length == 2) {
                    startIndex = 1
                    endIndex = 3
                    " $number "
                } else number

                val spannableString = SpannableString(realNumText)

                // 颜色替换
                val textColor =
                    if (subPlayNameCode.changeColorList!!.contains(code)) highlightColor else defaultColor
                spannableString.setSpan(
                    ForegroundColorSpan(textColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // 与对比列表匹配的号码单独设置样式
                compareList.forEach { filterNum ->
                    if (filterNum.length >= 2) {
                        if (text.length == 2 && realNumText.substring(1, 3) == filterNum) {
                            spannableString.setSpan(
                                HighlightSpan(symbolColor, 100, textSize),
                                startIndex,
                                endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        } else if (realNumText.substring(realNumText.length - filterNum.length) == filterNum) {
                            spannableString.setSpan(
                                HighlightSpan(symbolColor, 100, textSize),
                                realNumText.length - filterNum.length,
                                realNumText.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }

                append(spannableString)
                if (index != numbers.lastIndex) {
                    append(" - ")
                }
            }

            // length is fixed when the range is built, and each replace swaps one character for
            // one, so the indices stay valid. With spanCount 5, "12 - 34 - 56" becomes "12 -\n34
            // -\n56".
            for (i in 0 until length) {
                if (i != 0 && i % spanCount == 0 && text.length != spanCount) {
                    replace(i - 1, i, "\n")
                }
            }
        }
    }
}
