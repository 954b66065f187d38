package views

import android.view.View
import app.coroutines.setWidth
import app.coroutines.updateMargins

/** Sets the layout width in px (app.coroutines.setWidth). */
fun <T : View> T.setLayoutWidth(width: Int): T = setWidth(width)

/** Sets the four layout margins in px (app.coroutines.updateMargins). */
fun <T : View> T.setLayoutMargin(left: Int, top: Int, right: Int, bottom: Int): T = updateMargins(left, top, right, bottom)
