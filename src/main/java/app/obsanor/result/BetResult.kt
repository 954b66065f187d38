package app.obsanor.result

import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.obsanor.ProbabilityType

/**
 * One counted result of the Obsanor probability page: a colour result ("RED", "GREEN", "VIOLET")
 * or a drawn number, how many of the [total] counted draws gave it, and whether that is hot, cold
 * or neither.
 */
data class BetResult(
    val result: String = "",
    val number: String = "",
    val count: Int = 0,
    val total: Int = 0,
    val type: ProbabilityType = ProbabilityType.IDLE,
)
