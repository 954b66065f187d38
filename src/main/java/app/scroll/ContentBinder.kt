package app.scroll

import android.view.View
import android.view.ViewGroup

/**
 * Draws a non-digit character of a rolling jackpot amount (a separator such as "," or "."); the
 * registry's jackpotSignManagerClass names the subclass.
 */
abstract class ContentBinder {
    /** The view of one character, [size] px tall like the digit columns beside it. */
    abstract fun createView(parent: ViewGroup, size: Int): View

    abstract fun bindSeparator(data: ScrollInfo)

    fun bind(data: ScrollInfo) = bindSeparator(data)
}
