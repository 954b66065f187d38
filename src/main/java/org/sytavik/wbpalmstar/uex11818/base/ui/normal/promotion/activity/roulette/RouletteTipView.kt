package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * The roulette page's tip bubble: hidden until [showAt] places it at a point of its parent and
 * shows it; a tap on it hides it again.
 */
class RouletteTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        if (background == null) {
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 8 * resources.displayMetrics.density
            }
        }
        setOnClickListener { hide() }
    }

    /** Shows the tip with its top-left corner at ([x], [y]) in its parent's coordinates. */
    fun showAt(x: Int, y: Int) {
        translationX = x.toFloat()
        translationY = y.toFloat()
        visibility = View.VISIBLE
        bringToFront()
    }

    fun hide() {
        visibility = View.GONE
    }
}
