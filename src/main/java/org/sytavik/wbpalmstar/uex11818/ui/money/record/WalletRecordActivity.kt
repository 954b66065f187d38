package org.sytavik.wbpalmstar.uex11818.ui.money.record

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lottery.repoCall
import app.net.ApiClient
import app.promotion.remote.FundsApi
import app.registry.ThemeManager
import base.ui.activity.BaseActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.MoneyManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.FundRecordOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage.Companion.WalletRecordPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult

/**
 * 钱包记录: the shared wallet record screen; the page-type extra ("key-page-type") picks the records: the red
 * envelopes or the rebates collected (the reward log of that kind) or the transfers with the third-party
 * wallets. The first page, newest first: each record's time, what it was, its amount and its status where it
 * has one; an empty hint when there are none.
 */
class WalletRecordActivity : BaseActivity() {

    private val fundsApi by lazy { ApiClient.instance.create(FundsApi::class.java, null, true) }
    private val adapter = FundRecordAdapter({ it.remark }, { record -> record.status?.let { MoneyManager.getRechargeStatus(it) }.orEmpty() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val pageType = intent.getSerializableExtra("key-page-type") as? WalletRecordPage ?: WalletRecordPage.RED_PACKET
        // The title is the money tab's row that opened the page
        setUpRecordPage(when (pageType) {
            WalletRecordPage.RECHARGE -> R.string.rechargeTitle
            WalletRecordPage.RED_PACKET -> if (ThemeManager.region == "ph") R.string.redPacketTitlePh else R.string.redPacketTitle
            WalletRecordPage.CONVERSION -> R.string.conversionTitle
            WalletRecordPage.REBATE -> R.string.rebateTitle
        }, adapter)
        val body = mapOf<String, Any>("page" to 1, "pageSize" to PAGE_SIZE)
        loadRecords(adapter) {
            if (pageType == WalletRecordPage.CONVERSION) fundsApi.getTransfers(body)
            else fundsApi.getRewardLogs(body + ("rewardType" to pageType.name))
        }
    }
}

/** The records a page asks for: the first page only. */
internal const val PAGE_SIZE = 50

/** Sets up a record page: its layout, the back button, [title] and the list of [adapter]. */
internal fun BaseActivity.setUpRecordPage(title: Int, adapter: FundRecordAdapter) {
    setContentView(R.layout.activity_fund_records)
    findViewById<View>(R.id.ivFundRecordsBack).setOnClickListener { finish() }
    findViewById<TextView>(R.id.tvFundRecordsTitle).setText(title)
    findViewById<RecyclerView>(R.id.rvFundRecords).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
    }
}

/** Shows the records [call] answers in [adapter], in the server's order (newest first), or the empty hint when there are none. */
internal fun BaseActivity.loadRecords(adapter: FundRecordAdapter, call: suspend () -> FundRecordOutput): Job =
    lifecycleScope.launch {
        setLoading(true)
        val result = repoCall { call() }
        setLoading(false)
        when (result) {
            is RepoApiResult.Success -> {
                val rows = result.data.rows.orEmpty()
                adapter.setData(rows)
                findViewById<View>(R.id.tvFundRecordsEmpty).visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            }
            is RepoApiResult.Error -> showError(result.error)
            RepoApiResult.Loading -> Unit
        }
    }
