package coroutines

import android.view.View
import app.coroutines.setMargins
import app.coroutines.setSize

// The quest card's px forms of the view size helpers: values are already in px (hdp), a null
// side stays as it is.

fun <T : View> T.setMarginPx(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null, start: Int? = null, end: Int? = null): T =
    setMargins(left, top, right, bottom, start, end)

fun <T : View> T.setSizePx(width: Int? = null, height: Int? = null): T = setSize(width, height)

fun <T : View> T.setMinHeightPx(height: Int): T = apply { minimumHeight = height }

/** Sets the start and/or end margin in px; a null side stays as it is. */
fun <T : View> T.setMarginHorizontal(start: Int? = null, end: Int? = null): T = setMargins(start = start, end = end)
