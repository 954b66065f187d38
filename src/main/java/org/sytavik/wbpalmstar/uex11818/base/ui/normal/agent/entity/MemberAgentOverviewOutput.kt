package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * The answer of AgentApi.overview (the agent overview): code, msg and the success flag; its payload comes with
 * the screen that reads it.
 */
class MemberAgentOverviewOutput : BaseResponseData()
