package org.sytavik.wbpalmstar.uex11818.base.data.local.entity

/** The agent a user came through: the superior's user id and the invite code, "" when none. */
data class AgentInfo(
    val superUserID: String = "",
    val inviteCode: String = "",
)
