package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/** One line of the points-mall redeem ticker: who (userName) redeemed what (productName). */
data class RedeemNotify(
    val userName: String? = null,
    val productName: String? = null,
)
