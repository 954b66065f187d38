package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity

/**
 * One game product that earns the agent commission: its category (cateCode, a GameMenu name such as
 * DZ or LIVE, anything else a lottery), the firm that runs it and, for a lottery, its game id.
 */
class CommissionGameProductEntity(
    val cateCode: String? = null,
    val firmType: String? = null,
    val lottoGameId: String? = null,
)
