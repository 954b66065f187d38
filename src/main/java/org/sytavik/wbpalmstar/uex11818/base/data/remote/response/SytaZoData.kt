package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * One VIP award (a level's promotion award or a monthly record): its id (what applyAward sends),
 * the VIP level, the amount, the period start (statDate, epoch millis), the growth reached against
 * the growth needed, whether it is the current period, and status 1 (can be claimed), 2 (claimed)
 * or other (not available).
 */
class SytaZoData(
    val id: Long? = null,
    val vipLevel: Int? = null,
    val amount: Double? = null,
    val statDate: String? = null,
    val currentGrowth: Int? = null,
    val achieveGrowth: Int? = null,
    val current: Boolean? = null,
    val status: Int? = null,
) {
    /** Set once the award's claim was sent from this screen, so a second tap sends nothing. */
    @Transient
    var isClickLock: Boolean = false
}
