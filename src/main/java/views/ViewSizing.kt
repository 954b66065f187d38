package views

import android.view.View
import android.view.ViewGroup

/**
 * Makes this view a [size] x [size] square with [spacing] px between it and its neighbours in a
 * row (half of it on each side); keeps the other margins it had.
 */
fun View.setSizeAndSpacing(size: Int, spacing: Int) {
    val params = (layoutParams as? ViewGroup.MarginLayoutParams)
        ?: ViewGroup.MarginLayoutParams(size, size)
    params.width = size
    params.height = size
    params.leftMargin = spacing / 2
    params.rightMargin = spacing - spacing / 2
    layoutParams = params
}

/** Changes the given margins (px) of this view, keeping the others; no-op without margin params. */
fun View.updateLayoutMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    left?.let { params.leftMargin = it }
    top?.let { params.topMargin = it }
    right?.let { params.rightMargin = it }
    bottom?.let { params.bottomMargin = it }
    layoutParams = params
}

/** Sets this view's minimum width and/or height (px); a size left out keeps its minimum. */
fun View.setMinSize(minWidth: Int? = null, minHeight: Int? = null) {
    minWidth?.let { minimumWidth = it }
    minHeight?.let { minimumHeight = it }
}
