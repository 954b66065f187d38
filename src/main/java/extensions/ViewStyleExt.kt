package extensions

import android.view.View
import android.widget.TextView
import app.coroutines.setMargins

/** Sets the given margins in pixels, start and end following the layout direction; null keeps a margin. */
fun <T : View> T.setMarginsRelative(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null): T =
    setMargins(top = top, bottom = bottom, start = start, end = end)

/** Sets this text's colour (a colour int, not a resource id). */
fun <T : TextView> T.applyTextColor(color: Int): T = apply { setTextColor(color) }
