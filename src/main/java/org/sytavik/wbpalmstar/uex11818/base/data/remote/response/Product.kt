package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A points-mall product. points is the original price in points, realPoints the price after the
 * discount (percent), both as the server's number text; price is the cash value of a fund product.
 * cateId lists the ids of its categories, comma-separated (for example "3,17"). A limited-sale product is on sale
 * between limitSaleStart and limitSaleEnd (epoch milliseconds).
 */
@Parcelize
data class Product(
    val id: Int? = null,
    val name: String? = null,
    /** The description the product sheet shows. */
    val desc: String? = null,
    val productType: ProductType? = null,
    val cateId: String? = null,
    val points: String? = null,
    val realPoints: String? = null,
    val price: String? = null,
    val discount: Double? = null,
    val stock: Int? = null,
    val imgList: List<Image>? = null,
    val isOnSale: Boolean = false,
    val isLimitPurchase: Boolean = false,
    val limitSaleStart: Long? = null,
    val limitSaleEnd: Long? = null,
    val validCheckPercentage: String? = null,
) : Parcelable {

    /** True once the sale has started: always for a product without a limited-sale start. */
    @get:JvmName("isStartValue")
    val isStart: Boolean
        get() = System.currentTimeMillis() >= (limitSaleStart ?: 0L)

    fun isStart(): Boolean = isStart
}
