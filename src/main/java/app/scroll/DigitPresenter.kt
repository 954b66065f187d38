package app.scroll

import android.view.View
import android.view.ViewGroup

/**
 * Draws one digit ("0" to "9") of a rolling jackpot digit column; the registry's
 * jackpotNumManagerClass names the subclass.
 */
abstract class DigitPresenter {
    /** The view of one digit, [size] px tall (the column's row height). */
    abstract fun createView(parent: ViewGroup, size: Int): View

    abstract fun bindText(data: String)

    fun bind(data: String) = bindText(data)
}
