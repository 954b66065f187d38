package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * The answer of AgentApi.queryMonth (the lower members by month): code, msg and the success flag,
 * the commission table's rows (one a statistics day) and the commission totals in [other].
 */
class MemberAgentQueryLowerByMonthOutput(
    val rows: List<NewAgentLowerEntity>? = null,
    val other: Other? = null,
) : BaseResponseData() {
    /**
     * The commission totals: all commission earned, the commission that can be transferred now, and
     * the least amount a transfer takes (0 for no least amount).
     */
    class Other(
        val totalCommission: Double? = null,
        val withdrawnComm: Double? = null,
        val minCommissionTransfer: Double? = null,
    )
}
