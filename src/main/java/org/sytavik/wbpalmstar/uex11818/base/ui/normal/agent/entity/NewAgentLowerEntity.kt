package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity

/**
 * One row of the agent's commission table (one statistics day): the new registrations, the valid
 * bet amount of the lower members, the commission rate and what the commission is made of
 * (net commission, additions / deductions, first-deposit and deposit commission, total).
 */
class NewAgentLowerEntity(
    val statDate: String? = null,
    val regNumber: Int? = null,
    val totalValidAmount: Double? = null,
    val commRate: Double? = null,
    val netCommission: Double? = null,
    val addDeduct: Double? = null,
    val firstRechComm: Double? = null,
    val rechComm: Double? = null,
    val totalComm: Double? = null,
)
