package org.sytavik.wbpalmstar.uex11818.ui.money.record

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.lottery.repoCall
import app.net.ApiClient
import app.promotion.remote.FundsApi
import app.util.formatNumber
import base.ui.activity.BaseActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.FundTypeOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult

/**
 * 资金明细: the user's bills, newest first, each with its time, its kind's name (the server's kinds), its amount
 * and the balance after it; a kind picked in the row above the list shows only its bills, "All" every kind.
 */
class FundingDetailActivity : BaseActivity() {

    private val fundsApi by lazy { ApiClient.instance.create(FundsApi::class.java, null, true) }
    private var types: List<FundTypeOutput.Type> = emptyList()
    private var loading: Job? = null
    private val adapter = FundRecordAdapter(
        { record -> types.firstOrNull { it.tranType == record.tranType }?.tranName },
        { getString(R.string.money_get_balance, it.balance.formatNumber()) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpRecordPage(R.string.fundingDetailTitle, adapter)
        lifecycleScope.launch {
            when (val result = repoCall { fundsApi.getTranTypes() }) {
                is RepoApiResult.Success -> types = result.data.rows.orEmpty()
                is RepoApiResult.Error -> showError(result.error)
                RepoApiResult.Loading -> Unit
            }
            showTypes()
        }
    }

    /** Lists "All" and the kinds to pick from, "All" picked, and shows every bill. */
    private fun showTypes() {
        findViewById<View>(R.id.hsvFundTypes).visibility = View.VISIBLE
        val row = findViewById<LinearLayout>(R.id.llFundTypes)
        val pad = (12 * resources.displayMetrics.density).toInt()
        (listOf(null) + types).forEach { type ->
            row.addView(TextView(this).apply {
                text = type?.tranName ?: getString(R.string.category_all)
                gravity = Gravity.CENTER
                setPadding(pad, 0, pad, 0)
                setOnClickListener { pick(this, type?.tranType) }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        pick(row.getChildAt(0) as TextView, null)
    }

    /** Marks [tab] as the picked kind (light text on the title colour) and shows the bills of [tranType], every kind when null. */
    private fun pick(tab: TextView, tranType: Int?) {
        val row = findViewById<LinearLayout>(R.id.llFundTypes)
        val titleColor = ContextCompat.getColor(this, R.color.title)
        for (i in 0 until row.childCount) (row.getChildAt(i) as TextView).apply {
            setTextColor(if (this == tab) Color.WHITE else titleColor)
            setBackgroundColor(if (this == tab) titleColor else Color.TRANSPARENT)
        }
        loading?.cancel()
        loading = loadRecords(adapter) {
            fundsApi.getUserBills(mapOf<String, Any>("page" to 1, "pageSize" to PAGE_SIZE) + listOfNotNull(tranType?.let { "tranType" to it }))
        }
    }
}
