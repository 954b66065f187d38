package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette

/**
 * The list a roulette table shows, with the rows one page of it holds: the winners of the
 * activity, the rewards, or the user's own award record.
 */
enum class RouletteActivityInformationType(val pageSize: Int) {
    ACTIVITY_INFORMATION(5),
    REWARD(5),
    AWARD_RECORD(10),
}
