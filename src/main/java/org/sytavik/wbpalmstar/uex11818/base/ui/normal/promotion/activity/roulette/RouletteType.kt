package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette

/** Where a roulette wheel is shown: the roulette dialog or the roulette detail page. */
enum class RouletteType {
    DIALOG,
    DETAIL_ACTIVITY,
}
