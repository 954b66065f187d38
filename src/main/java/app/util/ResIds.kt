package app.util

import org.sytavik.wbpalmstar.uex11818.base.R

/** Resource ids the game category lists read: the week-day labels of the lottery day filter. */
object ResIds {
    /** The day labels shown on a category's filter (Monday first; TimeUtil.dayIndex indexes it). */
    @JvmField val dateArray = R.array.week_day_array

    /** The day options the filter popup lists (the same labels, in the same order). */
    @JvmField val dateFilterDays = R.array.week_day_array
}
