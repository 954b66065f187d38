package extensions

import android.view.View
import app.coroutines.setMargins
import app.coroutines.setSize

/** Sets the layout width and height in px (sizes already scaled by the caller). */
fun <T : View> T.setSizeDpi(width: Int, height: Int): T = setSize(width, height)

/** Sets the same padding in px on all four sides. */
fun <T : View> T.setPaddingDpi(all: Int): T = apply { setPadding(all, all, all, all) }

/** Sets the padding in px; a null side keeps its padding. */
fun <T : View> T.setPaddingDpi(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null): T = apply {
    setPadding(left ?: paddingLeft, top ?: paddingTop, right ?: paddingRight, bottom ?: paddingBottom)
}

/** Sets the margins in px (sizes already scaled by the caller). */
fun <T : View> T.setMarginsDpi(left: Int, top: Int, right: Int, bottom: Int): T =
    setMargins(left = left, top = top, right = right, bottom = bottom)
