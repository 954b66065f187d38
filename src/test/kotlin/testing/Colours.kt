package testing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * How far [text]'s words stand apart from what is drawn behind them on its window (native graphics): the contrast
 * ratio, 1 (none: not drawn, or the colour of what lies behind) to 21, of the text's colour, with its own and its
 * parents' alpha, to the pixel behind the middle of the text, drawn once with the words hidden.
 */
fun contrastBehind(text: TextView): Double {
    val colour = text.currentTextColor
    val colours = text.textColors
    text.setTextColor(Color.TRANSPARENT)
    val behind = drawnMiddle(text)
    text.setTextColor(colours)
    val alpha = Color.alpha(colour) / 255f * generateSequence(text as View) { it.parent as? View }.fold(1f) { a, v -> a * v.alpha }
    fun mix(c: (Int) -> Int) = (c(colour) * alpha + c(behind) * (1 - alpha)).toInt()
    fun luminance(c: Int) = listOf(Color.red(c), Color.green(c), Color.blue(c)).map { it / 255.0 }
        .map { if (it <= 0.03928) it / 12.92 else ((it + 0.055) / 1.055).pow(2.4) }.let { 0.2126 * it[0] + 0.7152 * it[1] + 0.0722 * it[2] }
    val drawn = luminance(Color.rgb(mix(Color::red), mix(Color::green), mix(Color::blue)))
    return (max(drawn, luminance(behind)) + 0.05) / (min(drawn, luminance(behind)) + 0.05)
}

/** The colour drawn at the middle of [view] on its window (native graphics), with all that lies over and under it. */
fun drawnMiddle(view: View): Int {
    val root = view.rootView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    return bitmap.getPixel(at[0] + view.width / 2, at[1] + view.height / 2)
}
