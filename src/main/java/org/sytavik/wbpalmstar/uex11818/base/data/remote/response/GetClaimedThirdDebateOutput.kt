package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The rebate already claimed (API_GET_CLAIMED_THIRD_DEBATE), as GalroLinViewModel reads it: the base reply's code, msg and success flag,
 * and in t the amount claimed and the seconds left before the next claim.
 */
open class GetClaimedThirdDebateOutput : BaseOutput() {
    var t: ClaimedThirdDebate? = null

    class ClaimedThirdDebate(
        var claimedRebate: String? = null,
        var trialRemainingTime: Int? = null,
    )
}
