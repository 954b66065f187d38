package app.network.result

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Marks a matched number (ColorSpanBuilder's compare list): the text drawn in white at [textSize]
 * px on a [color] background whose corners round by [roundPercent] % of half its height (100: a
 * pill).
 */
class HighlightSpan(
    private val color: Int,
    private val roundPercent: Int,
    private val textSize: Int,
) : ReplacementSpan() {

    private val padding get() = textSize / 4f

    private fun textPaint(paint: Paint) = Paint(paint).apply {
        textSize = this@HighlightSpan.textSize.toFloat()
        color = Color.WHITE
        isAntiAlias = true
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (textPaint(paint).measureText(text, start, end) + padding * 2).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val fore = textPaint(paint)
        val width = fore.measureText(text, start, end) + padding * 2
        val rect = RectF(x, top.toFloat(), x + width, bottom.toFloat())
        val radius = rect.height() / 2f * roundPercent.coerceIn(0, 100) / 100f
        canvas.drawRoundRect(rect, radius, radius, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = this@HighlightSpan.color })
        val baseline = rect.centerY() - (fore.descent() + fore.ascent()) / 2f
        canvas.drawText(text ?: "", start, end, x + padding, baseline, fore)
    }
}
