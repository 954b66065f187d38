/*
 * Shows a relief-fund promotion screen for the activity whose id comes from the intent. onCreate
 * sets placeholder values, which also starts the info and refresh requests, and then collects the
 * view model's flows. Each non-null output is drawn by bindDranoDorData into the header, the
 * countdown or next-start panel, the level table and the claim button. The claim button shows
 * full-screen progress and calls load, and the refresh icon starts a countdown and calls refresh.
 * Two separate timer fields exist, and onDestroy cancels both of them.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.relief_fund

import android.os.CountDownTimer
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import delegate.appViewModel
import delegate.viewBinding
import java.util.Locale
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityDranoDorBinding
import base.ui.activity.BaseActivity3
import viewbinding.ViewBindingMode
import android.graphics.Color
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintSet
import app.coroutines.launchCollect
import app.util.display.pixel
import app.util.formatAmount
import util.navigateTo
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RescueFundOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.dranodor.DranoDorAdapter
import app.dranodor.DranoDorViewModel

class DranoDorActivity : BaseActivity3() {

    /**
     * Read once from the "activity_id" extra, then passed unchanged to every view model request.
     */
    private val activityId: String by lazy {
        intent?.getStringExtra("activity_id") ?: ""
    }

    /**
     * Holds the period countdown created in bindDranoDorData, which is replaced on each bind while
     * the activity is running.
     */
    private var countdownTimer: CountDownTimer? = null

    private val viewModel: DranoDorViewModel by appViewModel()

    private val binding: ActivityDranoDorBinding by viewBinding(createMethod = ViewBindingMode.INFLATE)

    private val presenter: DranoDorAdapter by lazy {
        DranoDorAdapter()
    }

    /**
     * Holds the refresh-button countdown started by onRefreshClicked, which is separate from the
     * period countdown above.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Lowercases with Locale.ROOT so matching ignores case: "Friday" resolves to weekday_friday,
     * while null, "sunday" or any unknown text resolves to weekday_default.
     */
    private fun getWeekdayLabel(type: String?): String =
        getString(
            when (type?.lowercase(Locale.ROOT)) {
                "monday" -> R.string.weekday_monday
                "tuesday" -> R.string.weekday_tuesday
                "wednesday" -> R.string.weekday_wednesday
                "thursday" -> R.string.weekday_thursday
                "friday" -> R.string.weekday_friday
                "saturday" -> R.string.weekday_saturday
                else -> R.string.weekday_default
            },
        )

    /**
     * Fills in placeholder values and also fires loadInfo and refresh, whose results arrive
     * through the collectors registered later in onCreate.
     */
    private fun showEmptyValues(binding: ActivityDranoDorBinding) {
        binding.tvPeriod.text = "--"
        binding.tvDay.text = "--"

        binding.tvLoss.text = "--"
        binding.tvRate.text = "--"
        binding.tvAmount.text = "--"

        binding.tvTotalBet.text = "0"
        binding.tvTotalWin.text = "0"
        binding.tvTotalReceived.text = "0"

        viewModel.loadInfo(activityId)
        viewModel.refresh(activityId)
    }

    /** The back, refresh and claim buttons (the companion's handlers) and the level table's list. */
    private fun layoutViews(binding: ActivityDranoDorBinding) {
        binding.ivBack.setOnClickListener { onBackClicked(this, it) }
        binding.ivRefresh.setOnClickListener { onRefreshClicked(binding, this, it) }
        binding.tvClaim.setOnClickListener { onLoadClicked(this, it) }
        binding.rvLevel.layoutManager = LinearLayoutManager(this)
        // The adapter stays empty until bindDranoDorData calls setData on it.
        binding.rvLevel.adapter = presenter
    }

    companion object {
        // 按鈕：返回
        @JvmStatic
        fun onBackClicked(ref: DranoDorActivity, v: View) = ref.onBackPressed()

        // 按鈕：讀取
        @JvmStatic
        fun onLoadClicked(ref: DranoDorActivity, v: View) {
            // Progress is shown first so it covers the screen while load runs for this activity
            // id.
            ref.progressController.showFullScreenProgress(true)
            ref.viewModel.load(ref.activityId)
        }

        // 按鈕：重新整理，倒數期間隱藏按鈕
        @JvmStatic
        fun onRefreshClicked(binding: ActivityDranoDorBinding,ref: DranoDorActivity, v: View) {
            // isInvisible keeps the icon's space in the layout, so tvCountDown can take its place
            // without the row shifting.
            binding.ivRefresh.isInvisible = true
            binding.tvCountDown.isVisible = true
            // The timer is stored in countDownTimer so that onDestroy can cancel it.
            ref.countDownTimer = CountdownTimerImpl(binding,ref).apply {
                start()
            }
            ref.viewModel.refresh(ref.activityId)
        }
    }

    fun bindDranoDorData(binding: ActivityDranoDorBinding, data: RescueFundOutput.Data) {
        binding.tvActivityName.text = data.activity?.name
        // A missing beginAt or endAt is formatted as time 0 rather than skipped.
        binding.tvActivityTime.text =
            (TimeUtil.formatDate(data.activity?.beginAt?.toLong() ?: 0L) + " - " + TimeUtil.formatDate(data.activity?.endAt?.toLong() ?: 0L))

        run {
            val showCycleDay = data.rescueFundActivityInfo?.showCycleDay
            // The countdown branch is taken unless showCycleDay is exactly 1. If periodEndTime is
            // null, return@run leaves this whole block without touching either group.
            if (data.rescueFundActivityInfo == null || showCycleDay == null || showCycleDay != 1L) {
                val periodEndTime = data.rescueFundActivityInfo?.periodEndTime ?: return@run

                // 显示倒计时
                binding.groupCountdown.visibility = View.VISIBLE
                binding.groupNextStart.visibility = View.GONE

                // The period countdown only runs while now falls within [beginAt, endAt]. A
                // missing endAt counts as 0, so the check fails and placeholders are shown.
                if (System.currentTimeMillis() >= (data.activity?.beginAt?.toLong() ?: 0L) &&
                    System.currentTimeMillis() <= (data.activity?.endAt?.toLong() ?: 0L)
                ) {
                    // 清除旧的倒计时
                    countdownTimer?.cancel()
                    countdownTimer = null

                    // The remaining time is in milliseconds; for example, periodEndTime 1,000,000
                    // and a current time of 400,000 give 600,000.
                    val period = periodEndTime.toLong() - System.currentTimeMillis()
                    // CountDownTimer.start() returns the same timer, so the running instance is
                    // what gets stored.
                    countdownTimer = DranoDorCountdownTimer(binding, this, period).start()
                } else {
                    binding.tvCountdownDays.text = "--"
                    binding.tvCountdownHours.text = "--"
                    binding.tvCountdownMinutes.text = "--"
                    binding.tvNextStartDate.text = "--"
                    binding.tvNextStartTime.text = "--"
                }
            } else {
                // 显示下次开始时间
                binding.groupCountdown.visibility = View.GONE
                binding.groupNextStart.visibility = View.VISIBLE

                val cycleDays = data.rescueFundActivityInfo?.nextCycleDay

                // The last 9 characters are treated as the time and the rest as the weekday. For
                // "monday 10:00:00", lastIndex 14 gives "monday" and " 10:00:00". The string must
                // be at least 9 characters long.
                binding.tvNextStartDate.text = getWeekdayLabel(cycleDays?.substring(0, cycleDays.lastIndex - 8))
                binding.tvNextStartTime.text = cycleDays?.substring(cycleDays.lastIndex - 8, cycleDays.length)
            }
        }

        // 表头
        val tableType = if (data.rescueFundActivityInfo?.rescueAmountType == "1") {
            TableType.PERCENTAGE
        } else {
            TableType.FIXED
        }

        when (tableType) {
            TableType.PERCENTAGE -> {
                // The percentage layout narrows the level column and the title column so the limit
                // column can fit; the fixed layout gives both columns 167 and hides the limit.
                binding.tvTableTitleLevel.width = 134.pixel()
                binding.tvTableTitleDranoDor.width = 75.pixel()
                binding.tvTableTitleDranoDor.text = getString(R.string.relief_fund)
                binding.vBorderDranoDor.visibility = View.VISIBLE
                binding.tvTableTitleDranoDorLimit.visibility = View.VISIBLE
                binding.tvTableTitleDranoDorLimit.text = getString(R.string.relief_fund_limit)
                binding.tvDranoDorLimit.visibility = View.VISIBLE
                binding.tvDranoDorLimit.text = (data.rescueFundActivityInfo?.rescueAmountLimit ?: "0").formatAmount(0, false)
            }
            TableType.FIXED -> {
                binding.tvTableTitleLevel.width = 167.pixel()
                binding.tvTableTitleDranoDor.width = 167.pixel()
                binding.tvTableTitleDranoDor.text = getString(R.string.relief_fund)
                binding.vBorderDranoDor.visibility = View.GONE
                binding.tvTableTitleDranoDorLimit.visibility = View.GONE
                binding.tvDranoDorLimit.visibility = View.GONE
            }
        }
        // The adapter receives the table type along with the rows, and a null list is passed as
        // empty.
        presenter.setData(tableType, data.rescueFundActivityInfo?.levelSettings ?: listOf())

        // Missing times count as 0. For example, periodEndTime 5000 and nextPeriodStartTime 3000
        // give true, which shows the waiting "next period" button whatever the record status is.
        val isCurrentPeriod = (data.rescueFundActivityInfo?.periodEndTime?.toLong() ?: 0L) > (data.rescueFundActivityInfo?.nextPeriodStartTime?.toLong() ?: 0L)

        // With no records, the button is always disabled, and only its style and label depend on
        // isCurrentPeriod.
        if (data.drawStatusVOS.isEmpty()) {
            binding.tvNetAmount.setTextColor(binding.root.context.getColor(R.color.net_amount_empty))
            binding.tvNetAmount.text = getString(R.string.net_loss_none)
            binding.tvDranoDorAmount.text = "0"
            binding.tvClaim.isEnabled = false
            if (isCurrentPeriod) {
                binding.tvClaim.setBackgroundResource(R.drawable.bg_claim_button_waiting)
                binding.tvClaim.setTextColor(binding.tvClaim.context.getColor(R.color.claim_button_text_disabled))
                binding.tvClaim.alpha = 1f
                binding.tvClaim.text = getString(R.string.claim_next_period)
            } else {
                binding.tvClaim.setBackgroundResource(R.drawable.bg_claim_button_disabled)
                binding.tvClaim.setTextColor(binding.tvClaim.context.getColor(R.color.claim_button_text_disabled))
                binding.tvClaim.alpha = 1f
                binding.tvClaim.text = getString(R.string.claim_unavailable)
            }
        } else {
            // 只处理第一条记录
            val drawStatusVO = data.drawStatusVOS[0]

            binding.tvNetAmount.setTextColor(binding.root.context.getColor(R.color.net_amount))
            // Drops a leading minus sign before formatting, so "-120" displays as "120".
            binding.tvNetAmount.text = (drawStatusVO.netAmount?.removePrefix("-") ?: "0").formatAmount(trimZeros = false)
            // The rescue amount is formatted with different arguments from the net amount above.
            binding.tvDranoDorAmount.text = (drawStatusVO.rescueAmount ?: "0").formatAmount(3, false)
            // This branch applies the same waiting style as the empty-records case but leaves
            // isEnabled unchanged.
            if (isCurrentPeriod) {
                binding.tvClaim.setBackgroundResource(R.drawable.bg_claim_button_waiting)
                binding.tvClaim.setTextColor(binding.tvClaim.context.getColor(R.color.claim_button_text_disabled))
                binding.tvClaim.alpha = 1f
                binding.tvClaim.text = getString(R.string.claim_next_period)
            } else {
                // Status 1 enables claiming, 2 shows a disabled "claimed" button at half opacity,
                // and 3 shows it unavailable. Any other status leaves the button as the previous
                // bind or refresh left it.
                when (drawStatusVO.status) {
                    1 -> {
                        binding.tvClaim.isEnabled = true
                        binding.tvClaim.setBackgroundResource(R.drawable.bg_claim_button)
                        binding.tvClaim.setTextColor(binding.tvClaim.context.getColor(R.color.claim_button_text))
                        binding.tvClaim.alpha = 1f
                        binding.tvClaim.text = getString(R.string.claim)
                    }
                    2 -> {
                        binding.tvClaim.isEnabled = false
                        binding.tvClaim.setBackgroundResource(R.drawable.bg_claim_button)
                        binding.tvClaim.setTextColor(binding.tvClaim.context.getColor(R.color.claim_button_text))
                        binding.tvClaim.alpha = 0.5f
                        binding.tvClaim.text = getString(R.string.claimed)
                    }
                    3 -> {
                        binding.tvClaim.isEnabled = false
                        binding.tvClaim.setBackgroundResource(R.drawable.bg_claim_button_disabled)
                        binding.tvClaim.setTextColor(binding.tvClaim.context.getColor(R.color.claim_button_text_disabled))
                        binding.tvClaim.alpha = 1f
                        binding.tvClaim.text = getString(R.string.claim_unavailable)
                    }
                }
            }
        }

        // 根据 activityDesc 是否为空，控制说明区域是否展示
        val hasDesc = !data.activity?.activityDesc.isNullOrEmpty()
        // The info section is hidden only when the description is null or empty.
        setInfoSectionVisible(binding, hasDesc)

        // 活动说明
        binding.tvInfoContent.text = data.activity?.activityDesc?.replace("\\n", "\n")
    }

    /**
     * 控制说明区域（vInfoMiddle 与 tvInfoContent）是否展示的公共方法。
     * - isVisible=false 时：将这两个视图的可见性设为 GONE，
     * 并把 vInfoBottom 的顶部约束到 vInfoTop 的底部。
     * - isVisible=true 时：可见性设为 VISIBLE。
     */
    fun setInfoSectionVisible(binding: ActivityDranoDorBinding, isVisible: Boolean) {
        // 直接修改可见性
        binding.vInfoMiddle.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.tvInfoContent.visibility = if (isVisible) View.VISIBLE else View.GONE

        // 隐藏时把 vInfoBottom 接到 vInfoTop 下方
        if (!isVisible) {
            // The constraint set copies clInfo's current constraints, pins vInfoBottom's top to
            // vInfoTop's bottom so the gap left by the hidden views closes, and then writes the
            // result back.
            ConstraintSet().apply {
                clone(binding.clInfo)
                connect(
                    binding.vInfoBottom.id, ConstraintSet.TOP,
                    binding.vInfoTop.id, ConstraintSet.BOTTOM
                )
                applyTo(binding.clInfo)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content must be set before any code below touches the bound views.
        setContentView(binding.root)
        // Together with the transparent status bar, this lets the layout draw behind the status
        // bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        // A local copy is captured by the collector lambdas below.
        val binding = this.binding
        // 显示加载
        mainViewModel.setLoading(true)

        // 设置
        layoutViews(binding)

        // 初始化空值显示
        showEmptyValues(binding)

        // Data is bound only when t is non-null, but loading is cleared on every emission.
        viewModel.output.launchCollect(this) { output ->
            output.t?.let { data ->
                bindDranoDorData(binding, data)
            }
            // 数据返回后关闭加载状态
            mainViewModel.setLoading(false)
        }
        // The view model's loading state is mirrored to the shared main loading indicator.
        viewModel.loading.launchCollect(this) { isLoading ->
            mainViewModel.setLoading(isLoading)
        }
        // Each refresh emission disables claiming until a later bind with status 1 enables it
        // again.
        viewModel.refresh.launchCollect(this) {
            binding.tvClaim.isEnabled = false
        }

        // 公共错误
        viewModel.error.launchCollect(this) { error ->
            mainViewModel.setLoading(false)
            // Dismissing the error dialog always navigates to the home page.
            showErrorDialog(error?.msg, onDismiss = { navigateTo(NavPage.Main.Home()) })
        }
    }

    // 需要释放定时器引用，避免内存泄露
    override fun onDestroy() {
        // Both timers are cancelled before super.onDestroy, so no tick writes to views of the
        // destroyed activity.
        countDownTimer?.cancel()
        countDownTimer = null
        countdownTimer?.cancel()
        countdownTimer = null
        super.onDestroy()
    }

}
