package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette

/** What the roulette result dialog announces: a prize won by a draw, or the reward goal reached. */
enum class WinPrizeType {
    PRIZE,
    REACHED_GOAL,
}
