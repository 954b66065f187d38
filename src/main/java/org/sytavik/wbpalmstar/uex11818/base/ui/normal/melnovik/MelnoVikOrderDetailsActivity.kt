package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.OrderDetailsPage
import app.binding.OrderProgressBinding
import app.melnovik.ui.RedeemRecordAdapter
import app.orderprogress.OrderProgressRenderer
import base.ui.activity.BaseActivity
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductRedeemData
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductStatus
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil

/**
 * The details of one redeem record (the "productRedeemData" extra the reward history passes): the
 * product, the points paid, the status and when it was redeemed, above the order's progress track.
 */
class MelnoVikOrderDetailsActivity : BaseActivity() {

    lateinit var detailsView: TextView
        private set

    lateinit var progress: OrderDetailsPage
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val record = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("productRedeemData", ProductRedeemData::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra("productRedeemData")
        }
        detailsView = TextView(this).apply {
            textSize = 16f
            text = record?.let {
                listOf(
                    it.productName.orEmpty(),
                    it.points.orEmpty(),
                    getString(RedeemRecordAdapter.redeemStatusLabel(it.status)),
                    it.addTime?.let { time -> TimeUtil.formatDate(time) }.orEmpty(),
                ).joinToString("\n")
            }.orEmpty()
        }
        progress = OrderProgressBinding.inflate(layoutInflater)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(detailsView)
            addView(progress.root)
        })
        // The order's progress track: its steps follow the product type and the record's status.
        OrderProgressRenderer(progress).updateOrderProgress(record?.productType, ProductStatus.toEnum(record?.status))
    }
}
