package org.sytavik.wbpalmstar.uex11818.base.network.request.pointmall

/**
 * The body of /api/front/product/redeem: the product, where an item is sent (address, receiver and
 * receiverPhone; null for a fund) and how many are redeemed.
 */
data class RedeemRequest(
    val productId: Int?,
    val address: String?,
    val receiver: String?,
    val receiverPhone: String?,
    val num: Int,
)
