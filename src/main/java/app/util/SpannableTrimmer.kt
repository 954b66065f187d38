/*
 * Strips leading and trailing newline characters from a SpannableStringBuilder in place, keeping
 * spans on the remaining text, and returns the same builder.
 */
package app.util

import android.text.SpannableStringBuilder

object SpannableTrimmer {
    fun trimNewlines(spannable: SpannableStringBuilder): SpannableStringBuilder {
        var str = spannable.toString()
        var start = 0
        while (str.isNotEmpty() && str.startsWith("\n")) {
            str = str.substring(1)
            start++
        }

        var end = 0
        while (str.isNotEmpty() && str.endsWith("\n")) {
            str = str.substring(0, str.length - 1)
            end++
        }

        // Length is read after the first delete, so "\n\nab\n" gives start 2, end 1, and leaves
        // "ab".
        return spannable.delete(0, start).delete(spannable.length - end, spannable.length)
    }
}
