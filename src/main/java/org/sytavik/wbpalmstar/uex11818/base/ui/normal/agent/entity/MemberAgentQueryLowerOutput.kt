package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * The answer of the AgentApi queries of the lower members (friends, recharge, bet commission): code, msg and the success flag; its payload comes with
 * the screen that reads it.
 */
class MemberAgentQueryLowerOutput : BaseResponseData()
