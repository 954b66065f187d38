package ext

import android.view.View

/** Gives the toolbar a top padding of [height] px (the room above its buttons), keeping the other paddings. */
fun View.applyTopPaddingToToolbar(height: Int) {
    setPadding(paddingLeft, height, paddingRight, paddingBottom)
}
