package calendar

/**
 * A date as year, month (1-12) and day of month, in the solar calendar or, as returned by
 * app.password.DialogHelper.cycleOf, in the Chinese lunar calendar.
 */
data class CalendarDate(
    val year: Int,
    val month: Int,
    val day: Int,
    val isLeapMonth: Boolean = false,
) {
    /** The year number; index() % 12 is the year's place in the twelve-year animal cycle (0 for a monkey year). */
    fun index(): Int = year
}
