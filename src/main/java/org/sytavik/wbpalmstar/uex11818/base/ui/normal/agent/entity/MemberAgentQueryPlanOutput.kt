package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * The answer of AgentApi.queryPlan (the agent plan): code, msg and the success flag; its payload comes with
 * the screen that reads it.
 */
class MemberAgentQueryPlanOutput : BaseResponseData()
