package org.sytavik.wbpalmstar.uex11818.base.data.manager

import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * The names of the agent settlement cycles the server sends as codes: 1 daily, 2 weekly, 3 half-monthly,
 * 4 monthly; another code reads as an unknown cycle.
 */
object AgentManager {

    fun getNegativeProfitSettlementPeriodName(cycle: Int): Int = cycleName(cycle)

    fun getValidBetSettlementPeriodName(cycle: Int): Int = cycleName(cycle)

    private fun cycleName(cycle: Int): Int = when (cycle) {
        1 -> R.string.settlement_cycle_day
        2 -> R.string.settlement_cycle_week
        3 -> R.string.settlement_cycle_half_month
        4 -> R.string.settlement_cycle_month
        else -> R.string.settlement_cycle_unknown
    }
}
