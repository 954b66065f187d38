package extensions

import android.view.View
import app.coroutines.setViewSize

/** Sets the layout size of [view] in px: [size] for both sides unless [width] / [height] say otherwise; null keeps a side. */
fun <T : View> resizeView(view: T, size: Int? = null, width: Int? = size, height: Int? = size): T =
    view.setViewSize(width, height)
