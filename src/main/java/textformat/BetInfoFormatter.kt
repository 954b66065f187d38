package textformat

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import app.obsanor.result.ChipBackgroundDrawable

/**
 * Turns a bet's play text ("1/3/5", "RED", "0,BIG" ...) into a line of chips as the bet lists show
 * them: numbers in round chips (0 and 5 half red or green and half violet, other even numbers red,
 * odd ones green), RED/GREEN/VIOLET and other words in a pill of that colour.
 */
object BetInfoFormatter {

    private const val RED = "#FF5050"
    private const val GREEN = "#3CC878"
    private const val VIOLET = "#7864FF"
    private const val GREY = "#B5C0E2"

    /**
     * @param textSize the chip text size in px
     * @param height the chip height (a number chip's diameter) in px
     * @param gap the space after each chip in px
     */
    fun format(betInfo: String, textSize: Int, height: Float, gap: Float): CharSequence {
        val builder = SpannableStringBuilder()
        betInfo.split('/', ',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { token ->
            val start = builder.length
            builder.append(token)
            builder.setSpan(ChipSpan(token, textSize.toFloat(), height, gap), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    fun formatBetInfo(betInfo: String, textSize: Int, height: Float, gap: Float): CharSequence =
        format(betInfo, textSize, height, gap)

    private class ChipSpan(
        private val token: String,
        private val textSize: Float,
        private val height: Float,
        private val gap: Float,
    ) : ReplacementSpan() {

        private val number = token.toIntOrNull()
        private val chipPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            textSize = this@ChipSpan.textSize
        }

        private fun chipWidth(): Float =
            if (number != null) height else maxOf(height, textPaint.measureText(token) + height / 2f)

        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            if (fm != null) {
                val half = (height / 2f).toInt() + 1
                fm.ascent = -half
                fm.top = -half
                fm.descent = half
                fm.bottom = half
            }
            return (chipWidth() + gap).toInt()
        }

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val centerY = (top + bottom) / 2f
            val rect = RectF(x, centerY - height / 2f, x + chipWidth(), centerY + height / 2f)
            when {
                number == 0 || number == 5 -> ChipBackgroundDrawable(
                    Color.parseColor(if (number == 0) RED else GREEN), Color.parseColor(VIOLET)
                ).apply {
                    setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
                }.draw(canvas)
                else -> {
                    chipPaint.color = Color.parseColor(
                        when {
                            number != null && number % 2 == 0 -> RED
                            number != null && number % 2 == 1 -> GREEN
                            token.equals("RED", true) -> RED
                            token.equals("GREEN", true) -> GREEN
                            token.equals("VIOLET", true) -> VIOLET
                            else -> GREY
                        }
                    )
                    canvas.drawRoundRect(rect, height / 2f, height / 2f, chipPaint)
                }
            }
            val baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f
            canvas.drawText(token, rect.centerX(), baseline, textPaint)
        }
    }
}
