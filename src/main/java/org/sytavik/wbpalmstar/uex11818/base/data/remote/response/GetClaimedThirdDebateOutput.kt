package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The rebate already claimed (API_GET_CLAIMED_THIRD_DEBATE), as GalroLinViewModel reads it: the base reply's code, msg and success flag.
 */
open class GetClaimedThirdDebateOutput : BaseOutput()
