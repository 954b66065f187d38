package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity

/**
 * The body of the AgentApi queries of the lower members (queryFriendComm, queryLowerRechComm,
 * queryLowerBetComm); no caller sets a field yet.
 */
class MemberAgentQueryLowerRequest
