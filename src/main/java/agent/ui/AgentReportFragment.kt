/*
 * Shows an agent commission report: a horizontally scrollable table whose header and body scroll
 * together, totals for total and withdrawn commission, and a withdraw button. onViewCreated sizes
 * the views, links the two scroll views, wires the button, attaches the list and starts collecting
 * two AgentViewModel flows. The details flow fills the table, the totals and the button state,
 * while the summary flow reports the outcome of a withdraw request. Both flows drive the loading
 * flag on the activity-scoped MainViewModel. Details are requested on view creation, on resume and
 * on pull-to-refresh, and only while a user is logged in.
 */
package agent.ui

import android.graphics.Color
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.registry.AppContextHolder
import app.binding.FragmentReportBinding
import delegate.ViewBindingProperty
import delegate.getValue
import app.servicedialog.RichMessageDialog
import app.util.display.dp
import app.coroutines.collectFlow
import app.coroutines.getFragmentScreenWidth
import app.util.loadImage
import app.coroutines.setHeight
import app.coroutines.setMargins
import app.coroutines.setWidth
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.MoneyManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import res.DrawableRes
import res.StringRes
import util.format
import util.hide
import util.show
import base.BaseBindingFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.lottery.AppViewModelFactory
import app.lottery.MainViewModel

class AgentReportFragment : BaseBindingFragment<FragmentReportBinding>() {

    /**
     * Scoped to the host activity, so the isLoading flag set here belongs to the activity rather
     * than to this fragment.
     */
    private val mainViewModel: MainViewModel by ViewBindingProperty {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }
    /**
     * Scoped to this fragment and built through the shared AppViewModelFactory; it owns the
     * summary and details requests and their flows.
     */
    private val viewModel: AgentViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { ViewModelProvider(this, factory).get(AgentViewModel::class.java) }
    }
    /**
     * The adapter's items decide both the list width and the column measuring in
     * updateColumnWidths.
     */
    private val adapter = CommissionAdapter()
    /**
     * Records the state last applied by setWithdrawEnabled.
     */
    private var withdrawEnabled = false
    /**
     * Side padding for each header cell, converted from dp once when the fragment is constructed.
     */
    private val padding: Int = 16.dp()
    override val binding: FragmentReportBinding by ViewBindingProperty {
        BindingFactory.create(this, FragmentReportBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    override fun FragmentReportBinding.onViewCreated() {
        applyLayoutSizes(this)
        setupScrollListeners(this)
        setupCommissionViews(this)
        setupRecycler(this)
        loadReportData(this)
        // The theme check picks the content background; setupCommissionViews makes the same check
        // for the withdraw button.
        if (AppContextHolder.currentTheme() == "ph") {
            binding.layoutContent.setBackgroundColor(Color.parseColor("#F6F6FF"))
        } else {
            binding.layoutContent.setBackgroundColor(Color.parseColor("#F0F0F0"))
        }
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated runs before onResume, so on first display details are requested both from
        // setupRecycler and from here.
        refreshAgentData()
    }

    /**
     * 设置报表视口、表头、分隔线的尺寸以及空数据图片
     */
    private fun applyLayoutSizes(binding: FragmentReportBinding) = with(binding) {
        // Starting width only; updateColumnWidths replaces it once a details result arrives.
        refreshLayout.setWidth(390.dp())

        layoutContent.setPadding(0, 16.dp(), 0, 0)

        lnTop.setHeight(48.dp())
        // Each header cell gets an 88dp floor width and 16dp side padding before the adapter
        // measures columns from these cells.
        tvRow1.setMinWidth(88.dp())
        tvRow2.setMinWidth(88.dp())
        tvRow3.setMinWidth(88.dp())
        tvRow4.setMinWidth(88.dp())
        tvRow5.setMinWidth(88.dp())
        tvRow7.setMinWidth(88.dp())
        tvRow8.setMinWidth(88.dp())
        tvRow9.setMinWidth(88.dp())
        tvRow10.setMinWidth(88.dp())

        tvRow1.setPadding(padding, 0, padding, 0)
        tvRow2.setPadding(padding, 0, padding, 0)
        tvRow3.setPadding(padding, 0, padding, 0)
        tvRow4.setPadding(padding, 0, padding, 0)
        tvRow5.setPadding(padding, 0, padding, 0)
        tvRow7.setPadding(padding, 0, padding, 0)
        tvRow8.setPadding(padding, 0, padding, 0)
        tvRow9.setPadding(padding, 0, padding, 0)
        tvRow10.setPadding(padding, 0, padding, 0)

        tvRow7.text = getString(StringRes.report_row7_title)

        // Every divider is 1dp wide and 16dp tall.
        vDivider1.setHeight(16.dp())
        vDivider1.setWidth(1.dp())
        vDivider2.setHeight(16.dp())
        vDivider2.setWidth(1.dp())
        vDivider3.setHeight(16.dp())
        vDivider3.setWidth(1.dp())
        vDivider4.setHeight(16.dp())
        vDivider4.setWidth(1.dp())
        vDivider5.setHeight(16.dp())
        vDivider5.setWidth(1.dp())
        vDivider6.setHeight(16.dp())
        vDivider6.setWidth(1.dp())
        vDivider7.setHeight(16.dp())
        vDivider7.setWidth(1.dp())
        vDivider8.setHeight(16.dp())
        vDivider8.setWidth(1.dp())

        // The empty-state image comes from the online static resource location.
        layoutEmpty.ivEmptyHint.loadImage(OnlineResourceManager.staticImgUrl("search_no_data", "png"))
    }

    private fun setupScrollListeners(binding: FragmentReportBinding) = with(binding) {
        // Mirrors horizontal scrolling between header and body. The inequality check ends the
        // echo: if the header moves to 120, the body is scrolled to 120, and the body's listener
        // then finds the header already at 120 and does nothing.
        nsTop.setOnScrollChangeListener { _, scrollX, _, _, _ ->
            if (nsContent.scrollX != scrollX) nsContent.scrollTo(scrollX, 0)
        }
        nsContent.setOnScrollChangeListener { _, scrollX, _, _, _ ->
            if (nsTop.scrollX != scrollX) nsTop.scrollTo(scrollX, 0)
        }
    }

    private fun setupCommissionViews(binding: FragmentReportBinding) = with(binding) {
        tvCommissionWithdrawn.setMargins(0, 12.dp(), 0, 0)
        tvTotalCommission.setMargins(0, 12.dp(), 0, 0)

        tvWithdraw.setMargins(0, 12.dp(), 0, 0)
        tvWithdraw.setPadding(12.dp(), 8.dp(), 12.dp(), 8.dp())
        if (AppContextHolder.currentTheme() == "ph") {
            tvWithdraw.setBackgroundResource(DrawableRes.bg_withdraw_button_ph)
        } else {
            tvWithdraw.setBackgroundResource(DrawableRes.bg_withdraw_button)
        }
        // The click only opens a confirmation; the request is sent from the dialog's positive
        // button.
        tvWithdraw.setOnClickListener {
            showAlertDialog(getString(StringRes.withdraw_title), getString(StringRes.withdraw_confirm_message))
        }
    }

    /**
     * 加载报表头部和佣金数据
     */
    private fun loadReportData(binding: FragmentReportBinding) = with(binding) {
        // Handles the withdraw request started in showAlertDialog. On success the fixed success
        // text is shown only when the response carries a non-null message; on error the server's
        // msg is shown if present.
        collectFlow(viewModel.summaryFlow, this@AgentReportFragment) { result ->
            when (result) {
                is RepoApiResult.Loading -> {
                    mainViewModel.isLoading = true
                }

                is RepoApiResult.Success -> {
                    mainViewModel.isLoading = false
                    if (result.data?.message != null) {
                        showMessageDialog(getString(StringRes.withdraw_title), getString(StringRes.withdraw_success_message))
                    }
                }

                is RepoApiResult.Error -> {
                    mainViewModel.isLoading = false
                    result.error.msg?.let { msg ->
                        showMessageDialog(getString(StringRes.withdraw_title), msg)
                    }
                }
            }
        }
        // Handles the report details that fill the table, the totals and the withdraw button.
        collectFlow(viewModel.detailsFlow, this@AgentReportFragment) { result ->
            when (result) {
                is RepoApiResult.Loading -> {
                    mainViewModel.isLoading = true
                }

                is RepoApiResult.Success -> {
                    // Stops the pull-to-refresh indicator; the error branch does the same.
                    refreshLayout.finishRefresh()
                    mainViewModel.isLoading = false
                    val data = result.data
                    val rows = data?.rows

                    // Null or empty rows switch to the empty view and clear the adapter.
                    if (!rows.isNullOrEmpty()) {
                        setLoadingState(binding, false)
                        adapter.submitData { rows }
                    } else {
                        setLoadingState(binding, true)
                        adapter.clear()
                    }

                    // Runs after the adapter has been filled or cleared, since it reads
                    // adapter.items to pick the list width.
                    updateColumnWidths(binding)
                    tvTotalCommissionValue.text = "${MoneyManager.DOLLAR_SIGN} ${data?.other?.totalCommission?.format()}"
                    tvCommissionWithdrawnValue.text = "${MoneyManager.DOLLAR_SIGN} ${data?.other?.withdrawnComm?.format()}"
                    // Missing amounts default to 0.0, which leaves the button disabled.
                    updateWithdrawState(
                        data?.other?.withdrawnComm ?: 0.0,
                        data?.other?.minCommissionTransfer ?: 0.0
                    )
                }

                is RepoApiResult.Error -> {
                    // An error shows the empty view with zero totals; the withdraw button keeps
                    // its previous state.
                    refreshLayout.finishRefresh()
                    mainViewModel.isLoading = false
                    setLoadingState(binding, true)
                    updateColumnWidths(binding)
                    adapter.clear()
                    tvTotalCommissionValue.text = "${MoneyManager.DOLLAR_SIGN} 0"
                    tvCommissionWithdrawnValue.text = "${MoneyManager.DOLLAR_SIGN} 0"
                }
            }
        }
    }

    /**
     * 根据表头宽度调整列表宽度，并同步各列宽度
     */
    private fun updateColumnWidths(binding: FragmentReportBinding) = with(binding) {
        val nameColWidth = lnTop.width
        // 如果数据行数为0，取屏幕宽度
        if (adapter.items.isEmpty()) {
            refreshLayout.setWidth(getFragmentScreenWidth())
        } else {
            // With rows present, the list takes the header row's current width so body columns
            // line up under the header.
            refreshLayout.setWidth(nameColWidth)
        }
        // Passes the header cells so the adapter can size its columns from them.
        adapter.measureColumns(tvRow1, tvRow2, tvRow3, tvRow4, tvRow5, tvRow7, tvRow8, tvRow9, tvRow10)
    }

    /**
     * Enables withdrawing only for a positive amount that meets the minimum; a minimum of 0.0
     * means no limit. For example, 50 against a minimum of 100 disables the button, 150 enables
     * it, and 0 disables it whatever the minimum.
     */
    private fun updateWithdrawState(withdrawnComm: Double, minCommissionTransfer: Double) {
        if (withdrawnComm <= 0.0) {
            setWithdrawEnabled(false)
        } else {
            if (minCommissionTransfer == 0.0) {
                setWithdrawEnabled(true)
            } else {
                if (withdrawnComm < minCommissionTransfer) {
                    setWithdrawEnabled(false)
                } else {
                    setWithdrawEnabled(true)
                }
            }
        }
    }

    /**
     * 设置可提现按钮的状态
     */
    private fun setWithdrawEnabled(enabled: Boolean) = with(binding) {
        this@AgentReportFragment.withdrawEnabled = enabled
        tvWithdraw.isEnabled = enabled
        if (enabled) {
            tvWithdraw.alpha = 1f
        } else {
            // A disabled button is shown at half opacity.
            tvWithdraw.alpha = 0.5f
        }
    }

    /**
     * 点击提现
     */
    private fun showAlertDialog(title: String?, content: String) {
        // Without an attached context no dialog is shown.
        context?.let { ctx ->
            val dialog = RichMessageDialog(ctx)
            // A null title falls back to the default dialog title.
            dialog.setTitleText(title ?: AppContextHolder.appContext().getString(StringRes.dialog_default_title))
            dialog.setMessage(content)
            dialog.setNegativeText(getString(StringRes.cancel))
            dialog.setNegativeClickListener { dialog.dismiss() }
            // Confirming sends the summary request; its result arrives on summaryFlow and is
            // handled in loadReportData.
            dialog.setPositiveClickListener {
                dialog.dismiss()
                viewModel.requestSummary()
            }
            // The dialog can only be closed through its buttons.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    private fun setLoadingState(binding: FragmentReportBinding, isEmpty: Boolean) {
        // The empty view takes the content area's current size so it covers the same space as the
        // table.
        this.binding.layoutEmpty.root.setHeight(this.binding.layoutContent.height)
        this.binding.layoutEmpty.root.setWidth(this.binding.layoutContent.width)
        // Empty hides the list, the header row and constraintLayout2 and shows the empty view;
        // otherwise the reverse.
        if (isEmpty) {
            binding.rvDepositHistory.hide()
            this.binding.nsTop.hide()
            this.binding.constraintLayout2.hide()
            this.binding.layoutEmpty.root.show()
        } else {
            binding.rvDepositHistory.show()
            this.binding.nsTop.show()
            this.binding.constraintLayout2.show()
            this.binding.layoutEmpty.root.hide()
        }
    }

    private fun showMessageDialog(title: String?, content: String) {
        context?.let { ctx ->
            val dialog = RichMessageDialog(ctx)
            dialog.setTitleText(title ?: AppContextHolder.appContext().getString(StringRes.dialog_default_title))
            // Strips the literal token "[3516]" from the message before showing it.
            dialog.setMessage(content.replace("[3516]", ""))
            // Passes null as the negative text; the positive button only dismisses.
            dialog.setNegativeText(null)
            dialog.setPositiveClickListener { dialog.dismiss() }
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    private fun refreshAgentData() {
        // Not logged in means no request is made.
        if (!LoginManager.isUserLogin()) return
        viewModel.requestDetails()
    }

    private fun setupRecycler(binding: FragmentReportBinding) = with(binding) {
        // The adapter and layout manager are attached before the first details request is sent.
        rvDepositHistory.setAdapter(adapter)
        rvDepositHistory.setLayoutManager(
            LinearLayoutManager(rvDepositHistory.context, LinearLayoutManager.VERTICAL, false)
        )
        refreshAgentData()
        // Pull-to-refresh goes through the same login check as the other requests.
        refreshLayout.setOnRefreshListener {
            refreshAgentData()
        }
    }
}
