package app.ui

/**
 * The week tabs that [CategoryAdapter] lists: the listener hears which week (its index and label)
 * was picked.
 */
object WeekSelector {
    interface OnWeekChangeListener {
        fun onWeekChange(index: Int, week: String)
    }
}
