package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.member_popularize.data.entity

/** One team member's rebate row: the member and the rebate set for them (compared by value). */
data class UserMemberRebate(
    val userId: Long? = null,
    val rebate: String? = null,
)
