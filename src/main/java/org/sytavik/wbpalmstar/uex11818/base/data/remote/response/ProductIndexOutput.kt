package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import com.squareup.moshi.Json
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * The answer of the points-mall index (/api/front/product/index, or /api/front/product/guest/index
 * for guests): everything the mall's home page shows, in t.
 */
class ProductIndexOutput(var t: Data? = null) : BaseResponseData() {

    /**
     * The earning rules, the user's points and those about to expire, the banners, the limited-sale
     * products, the redeem ticker, whether the user is blocked from redeeming (blocked == 1), the
     * categories and every product.
     */
    data class Data(
        val pointRule: PointRule? = null,
        val points: Double? = null,
        val expiredPoints: ExpiredPoints? = null,
        val images: List<Image>? = null,
        val limitProducts: List<Product>? = null,
        @Json(name = "redeemNotifies") private val redeemNotifyList: List<RedeemNotify>? = null,
        val blocked: Int? = null,
        val productCateVO: List<ProductCateVO>? = null,
        val products: List<Product>? = null,
    ) {
        /** The redeem ticker as the list its adapter takes (JSON gives a list, which Moshi reads as List only). */
        val redeemNotifies: ArrayList<RedeemNotify>? get() = redeemNotifyList?.let { ArrayList(it) }
    }

    /** A product category as the server sends it. */
    data class ProductCateVO(
        val id: Int? = null,
        val name: String? = null,
    )
}
