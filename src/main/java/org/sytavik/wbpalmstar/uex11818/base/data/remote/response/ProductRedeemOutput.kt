package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/** The answer of /api/front/product/redeemList: one page of the user's redeem records in rows. */
class ProductRedeemOutput(var rows: List<ProductRedeemData>? = null, var total: Int? = null) : BaseResponseData()

/**
 * One redeem record: the product redeemed (and its type), the points paid, when (addTime, epoch
 * milliseconds) and its status (ProductStatus code); the record screen passes it to the order details as the "productRedeemData" extra.
 */
@Parcelize
data class ProductRedeemData(
    val id: Int? = null,
    val productId: Int? = null,
    val productName: String? = null,
    val points: String? = null,
    val status: Int? = null,
    val addTime: Long? = null,
    val productType: ProductType? = null,
) : Parcelable
