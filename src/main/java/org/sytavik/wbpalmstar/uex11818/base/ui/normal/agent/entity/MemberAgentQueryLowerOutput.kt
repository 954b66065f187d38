package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * The answer of the AgentApi queries of the lower members (friends, recharge, bet commission): code, msg and the success flag, and
 * the number of lower members found ([total]).
 */
class MemberAgentQueryLowerOutput(val total: Int? = null) : BaseResponseData()
