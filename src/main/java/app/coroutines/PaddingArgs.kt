package app.coroutines

import android.view.View

/** Sets the same padding on the left and right (horizontal) and on the top and bottom (vertical). */
fun <T : View> setPadding(view: T, horizontal: Int, vertical: Int): T =
    view.apply { setPadding(horizontal, vertical, horizontal, vertical) }
