package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * The answer of AgentApi.queryPlan (the agent plan): code, msg and the success flag, and in [t] the
 * game products that earn commission.
 */
class MemberAgentQueryPlanOutput(val t: Data? = null) : BaseResponseData() {
    class Data(val commissionGameProductList: List<CommissionGameProductEntity>? = null)
}
