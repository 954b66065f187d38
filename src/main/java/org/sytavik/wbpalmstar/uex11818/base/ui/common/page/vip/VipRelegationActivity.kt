/*
 * Builds the relegation page in code, with no layout file: a padded vertical list inside a
 * ScrollView. The list starts with a header line that closes the page when tapped, followed by one
 * line per VIP level taken from UserDataManager.vipData.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import base.ui.activity.BaseActivity
import format.toAmountText
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager

/**
 * The VIP relegation rules (opened from the VIP page's relegation button): for each level in use,
 * the growth the user must keep to stay at that level.
 */
class VipRelegationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16 dp in pixels, e.g. 44 px at density 2.75.
        val pad = (16 * resources.displayMetrics.density).toInt()
        val list = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        list.addView(TextView(this).apply {
            text = getString(R.string.vip_relegation_require)
            setOnClickListener { finish() }
        })
        // With no vipData or no list, only the header shows. The filter drops level "0" and any
        // level whose status is not "1". Sorting is numeric, so "10" comes after "9", and an id
        // that is not a number sorts as 0.
        UserDataManager.vipData?.vipPrivilegeList.orEmpty()
            .filter { it.vipId != "0" && it.status == "1" }
            .sortedBy { it.vipId.toLongOrNull() ?: 0L }
            .forEach { privilege ->
                list.addView(TextView(this).apply {
                    text = getString(
                        R.string.c6_vip_relegation_row,
                        privilege.vipId,
                        (privilege.relegationRequireValue ?: "0").toAmountText(stripTrailingZeros = false)
                    )
                    // Half the padding above each row, to space the rows apart.
                    setPadding(0, pad / 2, 0, 0)
                })
            }
        setContentView(ScrollView(this).apply { addView(list) })
    }
}
