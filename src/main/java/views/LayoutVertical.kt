package views

import android.view.View
import android.view.ViewGroup

/**
 * Sets the margins given (px) on the view's layout params and leaves the others as they are; no
 * change when the params carry no margins.
 */
fun View.updateLayoutVertical(
    marginStart: Int? = null,
    marginTop: Int? = null,
    marginEnd: Int? = null,
    marginBottom: Int? = null
) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    marginStart?.let { params.marginStart = it }
    marginTop?.let { params.topMargin = it }
    marginEnd?.let { params.marginEnd = it }
    marginBottom?.let { params.bottomMargin = it }
    layoutParams = params
}
