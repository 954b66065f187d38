package extensions

import android.view.View
import app.coroutines.size

/** Sets this view's layout size in pixels (width first); a null side keeps its size. */
fun <T : View> T.height(width: Int?, height: Int?): T = size(width, height)
