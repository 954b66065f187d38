package helper

import android.view.View
import app.coroutines.setSize

/** Sets the layout width and/or height in px; a null leaves that side as it is. */
fun <T : View> T.updateLayoutSize(width: Int? = null, height: Int? = null): T = setSize(width, height)
