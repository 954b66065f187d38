package extensions

import android.view.View
import android.view.ViewGroup

/** Sets this view's start margin (pixels); a view without margin layout params is left as it is. */
fun View.setStartMargin(margin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginStart = margin
    layoutParams = params
}
