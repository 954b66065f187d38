package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The answer to a rebate claim (API_THIRD_DEBATE_CLAIM), as GalroLinViewModel reads it: the base reply's code, msg and success flag,
 * and in t the amount claimed.
 */
open class ThirdDebateClaimOutput : BaseOutput() {
    var t: String? = null

    /** The reply's message (msg). */
    val message: String? get() = msg
}
