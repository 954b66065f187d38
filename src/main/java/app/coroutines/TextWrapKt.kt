package app.coroutines

import android.view.ViewTreeObserver
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Left-pads the number with zeros, optionally grouped by commas, up to [maxLength] digits.
 */
fun String.padNumber(maxLength: Int, fillCommas: Boolean): String {
    val cleaned = this.replace(",", "")
    val numericValue = cleaned.toDoubleOrNull() ?: return this
    val number = numericValue.toInt().toString()

    // Example: "12".padNumber(5, false) gives "00012"; "3.75" with 4 gives "0003.75", since the
    // length comes from the integer part.
    if (number.length >= maxLength) return this

    val remainder = maxLength % 3
    return buildString {
        for (i in number.length until maxLength) {
            append("0")
            if (fillCommas && i % 3 == remainder) append(",")
        }
        append(this@padNumber)
    }
}

private fun measureTextWidth(view: TextView, text: CharSequence): Float {
    val paint = view.paint
    return paint.measureText(text, 0, text.length)
}

fun TextView.wrapTextOnLayout(
    source: CharSequence,
    separator: String = " ",
    widthMultiplier: Float = 0.99f
) {
    val view = this
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed first so this runs once; setting the text below triggers another layout,
            // which would otherwise wrap again.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // Without a lifecycle scope the text is left unchanged.
            val scope = ViewLayoutUtils.findLifecycleScope(view) ?: return

            scope.launch(Dispatchers.Default + DispatcherHolder.context()) {
                val linesList = mutableListOf<CharSequence>()
                // Example: width 500 with 20 px padding on each side gives 460 × 0.99 = 455.4 px.
                val availableWidth = (view.width - view.paddingStart - view.paddingEnd) * widthMultiplier

                source.split(separator).flatMap { word ->
                    if (measureTextWidth(view, word) < availableWidth) {
                        listOf(word)
                    } else {
                        splitToFit(view, word, availableWidth)
                    }
                }.fold(mutableListOf<CharSequence>()) { currentLine, nextItem ->
                    currentLine.add(nextItem)
                    val lineText = currentLine.joinToString(separator)
                    // Greedy fill: when adding a piece reaches the width, that piece moves to
                    // start a fresh line.
                    if (measureTextWidth(view, lineText) >= availableWidth) {
                        currentLine.removeAt(currentLine.lastIndex)
                        linesList.add(currentLine.joinToString(separator))
                        currentLine.clear()
                        currentLine.add(nextItem)
                    }
                    currentLine
                }.let { remaining ->
                    if (remaining.isNotEmpty()) {
                        linesList.add(remaining.joinToString(separator))
                    }
                }

                // Never empty, since split always yields at least one piece; every line but the
                // last keeps a trailing separator before the newline.
                val linesText: CharSequence =
                    linesList.reduce { acc, s -> "$acc${separator}\n$s" }

                withContext(Dispatchers.Main) {
                    view.text = linesText
                }
            }
        }
    }
    view.viewTreeObserver.addOnGlobalLayoutListener(listener)
}

/**
 * Splits a text string into individual lines based on visual width constraints
 *
 * @param text Input text to wrap
 * @param targetWidth Target line width in pixels
 * @return the pieces of the text, cut where they reach the target width
 */
private fun splitToFit(
    view: TextView,
    text: CharSequence,
    targetWidth: Float
): List<CharSequence> {
    // Empty input is returned as a single item
    if (text.isEmpty()) return listOf(text)

    val paint = view.paint
    // Return early if entire text fits within target width
    if(paint.measureText(text, 0, text.length) <= targetWidth)
        return listOf(text)

    val lines = mutableListOf<String>()

    (1 .. text.length).fold(0) { start, i ->

        val currentWidth = measureTextWidth(view, text.subSequence(start, i).toString())

        // When current substring reaches the available width
        val nextStart = if (currentWidth >= targetWidth) {
            // The cut falls before the character that reached the width, and that character starts
            // the next piece.
            val newEnd = i - 1
            lines.add(text.subSequence(start, newEnd).toString())
            newEnd
        } else start
        // The last pass adds whatever remains after the final cut.
        if(i == text.length)
            lines.add(text.subSequence(nextStart, i).toString())
        nextStart
    }
    return lines
}

private val suffixRegex = "(_s\$)|(_S\$)".toRegex()

/**
 * Removes a trailing "_s" or "_S", lowercasing the value first when [toLowerCase] is set.
 */
fun stripSizeSuffix(value: String?, toLowerCase: Boolean = true): String = suffixRegex.replace(
    when {
        // Lowercasing first means an "_S" suffix is matched as "_s"; null becomes "".
        toLowerCase -> value?.lowercase()
        else -> value
    } ?: "",
    ""
)
