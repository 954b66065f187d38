package extensions

import android.view.View

/** Sets the given paddings (pixels) of this view; a side left out keeps its padding. */
fun View.applyPadding(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    setPadding(left ?: paddingLeft, top ?: paddingTop, right ?: paddingRight, bottom ?: paddingBottom)
}
