package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.obsanor.play

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

/**
 * The tag over a bet option: how often it came out in the recent draws, red for the most frequent
 * option (hot), blue for the least (cold), grey otherwise; hidden without a figure.
 */
class HotColdTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }

    fun show(count: Int?, counts: Collection<Int>) {
        isVisible = count != null
        if (count == null) return
        text = count.toString()
        background = GradientDrawable().apply {
            cornerRadius = height / 2f
            setColor(
                when (count) {
                    counts.maxOrNull() -> Color.parseColor("#FF5050")
                    counts.minOrNull() -> Color.parseColor("#5A81FA")
                    else -> Color.parseColor("#B4B4B4")
                }
            )
        }
    }
}
