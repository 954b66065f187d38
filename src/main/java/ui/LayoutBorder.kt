package ui

import android.view.View

/** Sizes the view's box (a ball of the last-result row) to [width] x [height] pixels. */
fun View.setLayoutBorder(width: Int, height: Int) {
    val params = layoutParams
    if (params == null) {
        layoutParams = android.view.ViewGroup.LayoutParams(width, height)
    } else {
        params.width = width
        params.height = height
        layoutParams = params
    }
}
