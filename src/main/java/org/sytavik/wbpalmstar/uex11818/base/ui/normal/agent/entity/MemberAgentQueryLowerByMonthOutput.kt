package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * The answer of AgentApi.queryMonth (the lower members by month): code, msg and the success flag; its payload comes with
 * the screen that reads it.
 */
class MemberAgentQueryLowerByMonthOutput : BaseResponseData()
