package extensions

import android.view.View
import android.widget.TextView
import app.coroutines.setMargins
import app.coroutines.setPadding

/** Sets the given margins in pixels, start and end following the layout direction; null keeps a margin. */
fun <T : View> T.setMarginsRelative(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null): T =
    setMargins(top = top, bottom = bottom, start = start, end = end)

/** Sets this text's colour (a colour int, not a resource id). */
fun <T : TextView> T.applyTextColor(color: Int): T = apply { setTextColor(color) }

/** Sets the given paddings in pixels (start and end follow the layout direction); null keeps a padding. */
fun <T : View> T.applyPadding(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null,
    start: Int? = null,
    end: Int? = null,
): T = setPadding(left = left, top = top, right = right, bottom = bottom, start = start, end = end)
