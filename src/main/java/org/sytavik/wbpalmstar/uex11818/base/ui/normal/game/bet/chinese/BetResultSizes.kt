package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import app.registry.AppContextHolder
import app.util.display.TypefaceUtils
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.R

// Sizes of the result rows are designed for the 390-wide screen (TypefaceUtils' scale).

/** A design size scaled to this screen, as Int (rounded, at least 1 px when positive) or Float. */
internal inline fun <reified T : Number> Number.fixSize(): T = TypefaceUtils.scaledSp(this)

/** A design size scaled to this screen, in px; [convert] rounds it for layout params. */
internal fun Number.scaleIt(): Float = toFloat() * TypefaceUtils.getScale()

internal fun Float.convert(): Int = (if (this > 0f && this < 1f) 1f else this).roundToInt()

/** The orange round badge the result numbers and special results sit on. */
internal fun TextView.setGradientStyle() {
    background = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(
            AppContextHolder.getAppContext().getColor(R.color.c_f15225),
            AppContextHolder.getAppContext().getColor(R.color.c_fe6703),
        ),
    ).apply { shape = GradientDrawable.OVAL }
}

/** The rows one item stands for, as BetResultViewHolder.setDatas hands them to the adapter. */
internal val BetResultViewHolder.BetResultNumberItem.betResult: List<BetResultViewHolder.BetResultNumberItem>
    get() = listOf(this)
