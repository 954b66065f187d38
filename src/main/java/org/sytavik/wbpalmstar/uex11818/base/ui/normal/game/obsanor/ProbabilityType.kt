package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.obsanor

/** How often a result came out in the counted draws: among the most (HOT), the least (COLD), or neither (IDLE). */
enum class ProbabilityType {
    HOT,
    COLD,
    IDLE,
}
