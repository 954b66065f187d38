package app.coroutines

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** Sets this view's start margin in pixels (null keeps it). */
fun <T : View> T.setLayoutParams(marginStart: Int? = null): T = apply {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return@apply
    marginStart?.let { params.marginStart = it }
    layoutParams = params
}

/** Sets this view's margins in pixels; a null argument keeps that margin (see setMargins). */
fun <T : View> T.layoutMargin(top: Int? = null, bottom: Int? = null, start: Int? = null, end: Int? = null): T =
    setMargins(null, top, null, bottom, start, end)

/** The navigation bar height of the screen this view is on (see Activity.getNavigationBarHeight). */
fun View.getNavigationBarHeight(): Int = (context as? Activity).getNavigationBarHeight()

/** Sets this view's margins in pixels; a null argument keeps that margin (see setMargins). */
fun <T : View> T.setLayoutMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null): T =
    setMargins(left, top, right, bottom, null, null)
