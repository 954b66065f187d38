package extensions

import android.view.View
import app.coroutines.setMargins

/** Sets the margins given in px; sides left null keep their margin. */
fun <T : View> T.setMarginsPx(
    leftMargin: Int? = null,
    topMargin: Int? = null,
    rightMargin: Int? = null,
    bottomMargin: Int? = null,
): T = setMargins(left = leftMargin, top = topMargin, right = rightMargin, bottom = bottomMargin)
