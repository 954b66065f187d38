package textformat

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import app.obsanor.result.BetResult
import app.obsanor.result.ChipBackgroundDrawable
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.obsanor.ProbabilityType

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

    /** The image of a drawn Obsanor number (0-9), as the draw panel shows it. */
    fun getObsaNorImage(number: String): String =
        org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager.staticObsanor("ic_open_lottery_${number.trim()}")

    /**
     * The colour results of counted draws ([stats]: drawn number 0..9 to how many of the draws
     * gave it), GREEN, VIOLET and RED in that order: odd numbers count for GREEN, even ones for
     * RED, and 0 and 5 for VIOLET as well. The most frequent colour is HOT, the least COLD (none
     * when all are equal); total is the number of draws.
     */
    fun buildResultItems(stats: Map<Int, Int>): Map<String, BetResult> {
        val total = stats.values.sum()
        val counts = linkedMapOf(
            "GREEN" to stats.filterKeys { it % 2 == 1 }.values.sum(),
            "VIOLET" to (stats[0] ?: 0) + (stats[5] ?: 0),
            "RED" to stats.filterKeys { it % 2 == 0 }.values.sum(),
        )
        return counts.mapValues { (result, count) ->
            BetResult(result = result, count = count, total = total, type = probabilityType(count, counts.values))
        }
    }

    /**
     * One tag per number 0..9 with how many of the counted draws ([stats]) gave it; the most
     * frequent numbers are HOT, the least COLD (none when all are equal).
     */
    fun buildTagItems(stats: Map<Int, Int>): Map<Int, BetResult> {
        val total = stats.values.sum()
        val counts = (0..9).associateWith { stats[it] ?: 0 }
        return counts.mapValues { (number, count) ->
            BetResult(number = number.toString(), count = count, total = total, type = probabilityType(count, counts.values))
        }
    }

    private fun probabilityType(count: Int, all: Collection<Int>): ProbabilityType {
        val max = all.maxOrNull() ?: 0
        val min = all.minOrNull() ?: 0
        return when {
            max == min -> ProbabilityType.IDLE
            count == max -> ProbabilityType.HOT
            count == min -> ProbabilityType.COLD
            else -> ProbabilityType.IDLE
        }
    }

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
