package org.sytavik.wbpalmstar.uex11818.base.model.data.bet

/**
 * How a play area takes its picks: by choosing among the listed options, or by typing the numbers in
 * (the bet list shows an input row for INPUT).
 */
enum class PlayItemModeType {
    CHOOSE,
    INPUT
}
