/*
 * Shows one chase plan's details on the chase record page's layout with its title swapped. The id
 * comes from the extra that intent() puts, and a success from chaseDetailFlow hands the response
 * body's t to the adapter. A cancel from a row sends the plan id with the row's params to
 * cancelChaseBet, and its failures show through cancelResultFlow.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.chase_record_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppViewModelFactory
import app.lottery.ChaseRecordViewModel
import base.ui.activity.BaseActivity
import callback.ChaseCancelListener
import ext.launchInCollectLatestLifecycleScope
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult

/**
 * 追号详情: one chase plan (the extra [EXTRA_CHASE_ID]) with its periods' bets; a period still
 * waiting can be cancelled.
 */
class ChaseRecordDetailActivity : BaseActivity() {

    private val viewModel: ChaseRecordViewModel by lazy {
        ViewModelProvider(this, AppViewModelFactory.instance)[ChaseRecordViewModel::class.java]
    }
    private val adapter = ChaseRecordDetailAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chase_record)
        // Without the extra the id is -1, and that value is still passed to loadChaseDetail and to
        // every cancel.
        val chaseId = intent.getLongExtra(EXTRA_CHASE_ID, -1L)
        findViewById<TextView>(R.id.tvChaseRecordTitle).setText(R.string.chase_record_detail_title)
        findViewById<View>(R.id.ivChaseRecordBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rvChaseRecord).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChaseRecordDetailActivity.adapter
        }
        adapter.setListener(object : ChaseCancelListener {
            override fun onCancel(params: ChaseRecordDetailAdapter.ChaseCancelParams) {
                // chaseId is captured when onCreate runs, so every cancel refers to the plan this
                // page was opened for.
                viewModel.cancelChaseBet(chaseId, params)
            }
        })
        viewModel.chaseDetailFlow.launchInCollectLatestLifecycleScope(this) { result ->
            when (result) {
                RepoApiResult.Loading -> setLoading(true)
                is RepoApiResult.Success -> {
                    setLoading(false)
                    adapter.setRowsData(result.data.t)
                }
                is RepoApiResult.Error -> {
                    setLoading(false)
                    showError(result.error)
                }
            }
        }
        viewModel.cancelResultFlow.launchInCollectLatestLifecycleScope(this) { result ->
            if (result is RepoApiResult.Error) showError(result.error)
        }
        viewModel.loadChaseDetail(chaseId)
    }

    companion object {
        const val EXTRA_CHASE_ID = "chaseId"

        /**
         * Builds the launch intent with the same key that onCreate reads; ChaseRecordActivity
         * opens the details through it.
         */
        fun intent(context: Context, chaseId: Long): Intent =
            Intent(context, ChaseRecordDetailActivity::class.java).putExtra(EXTRA_CHASE_ID, chaseId)
    }
}
