package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.jackpot

/** Where a jackpot banner is shown. */
enum class JackpotType {
    HOME
}
