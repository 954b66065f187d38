/*
 * Lists the chase plans from ChaseRecordViewModel and routes row taps. onCreate wires the
 * RecyclerView and two adapter callbacks, then collects chaseListFlow and cancelResultFlow, and
 * finally asks for the list. chaseListFlow drives the loading state, the list with an appended
 * footer element, or an error; cancelResultFlow only shows errors. A plan tap opens
 * ChaseRecordDetailActivity with its id, and a cancel tap passes an Int to cancelChase.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.chase_record

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppViewModelFactory
import app.lottery.ChaseRecordViewModel
import base.ui.activity.BaseActivity
import to.CancelListener
import ext.launchInCollectLatestLifecycleScope
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ChaseRecordOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.chase_record_detail.ChaseRecordDetailActivity

/**
 * 追号记录: the user's chase (follow-number) plans, newest first; a plan opens its details, and a
 * plan still chasing can be stopped with its cancel button. The list ends with the adapter's footer row.
 */
class ChaseRecordActivity : BaseActivity() {

    /**
     * Lazy, so the provider is only built once the activity exists; being scoped to this activity,
     * it is a separate instance from the one the detail page gets from the same factory.
     */
    private val viewModel: ChaseRecordViewModel by lazy {
        ViewModelProvider(this, AppViewModelFactory.instance)[ChaseRecordViewModel::class.java]
    }
    private val adapter = ChaseRecordListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chase_record)
        findViewById<View>(R.id.ivChaseRecordBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rvChaseRecord).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChaseRecordActivity.adapter
        }
        adapter.setOnSelectItemListener(object : CancelListener<Long?> {
            override fun onSelected(data: Long?) {
                data?.let { startActivity(ChaseRecordDetailActivity.intent(this@ChaseRecordActivity, it)) }
            }
        })
        adapter.setOnSelectItemListenerCancelOrder(object : CancelListener<Int?> {
            override fun onSelected(data: Int?) {
                // A null from the adapter is ignored; the outcome comes back through
                // cancelResultFlow, where only errors are shown.
                data?.let { viewModel.cancelChase(it) }
            }
        })
        val empty = findViewById<TextView>(R.id.tvChaseRecordEmpty)
        viewModel.chaseListFlow.launchInCollectLatestLifecycleScope(this) { result ->
            when (result) {
                RepoApiResult.Loading -> setLoading(true)
                is RepoApiResult.Success -> {
                    setLoading(false)
                    val rows = result.data.t?.rows.orEmpty()
                    // The adapter shows its last element as the footer.
                    adapter.submitList(if (rows.isEmpty()) emptyList() else rows + ChaseRecordOutput.RowsData())
                    empty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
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
        viewModel.loadChaseList()
    }
}
