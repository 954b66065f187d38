package org.sytavik.wbpalmstar.uex11818.base.model.data.response

/**
 * One negative-profit settlement cycle an agent may register with, and the valid-bet settlement cycles
 * allowed under it (codes read by AgentManager).
 */
class AgentNegativeProfitData(
    var negProfitCycle: Int = 0,
    var validBetCycleList: List<Int>? = null,
)
