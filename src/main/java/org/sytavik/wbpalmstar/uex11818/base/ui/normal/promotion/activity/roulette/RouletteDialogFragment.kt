/*
 * Shows a promotion roulette as a full-screen dialog whose binding holds two pages: the wheel
 * (clRoulette) and a record/detail page (clDetail). initView lays out both pages, overwrites them
 * with placeholder values, subscribes to the view model's flows and then asks it to load data. A
 * pointer tap checks login and the remaining draws, starts the wheel spinning and calls
 * viewModel.draw(). The draw result adds the won amount to a running total and tells the wheel
 * where to stop. When the wheel stops, the total counts up, and the dialog swaps to the detail
 * page once no draws remain or the roulette data's status is 2.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseBindingDialogFragment
import viewbinding.ViewBindingMode
import databinding.DialogRouletteBinding
import delegate.lazyViewModel
import delegate.viewBinding
import app.util.display.TypefaceUtils
import app.coroutines.collectIn
import app.util.loadImage
import ext.mainContext
import app.coroutines.margin
import app.coroutines.size
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RoulettePrizeOutput
import promotion.roulette.RouletteAdapter
import promotion.roulette.RouletteRecord
import promotion.roulette.RouletteViewModel
import org.sytavik.wbpalmstar.uex11818.base.R
import util.click
import util.formatMoney
import util.popupLogin
import kotlin.math.roundToInt

class RouletteDialogFragment : BaseBindingDialogFragment<DialogRouletteBinding>() {

    companion object {
        /**
         * Eight default prize entries, used so the wheel still has slots to draw when the prize
         * flow emits an empty list.
         */
        private val PLACEHOLDERS = List(8) { RoulettePrizeOutput.Data() }
    }

    private val viewModel: RouletteViewModel by lazyViewModel()

    override val binding: DialogRouletteBinding by viewBinding(ViewBindingMode.INFLATE)

    private val adapter: RouletteAdapter by lazy { RouletteAdapter() }
    private val smoothScroller: androidx.recyclerview.widget.LinearSmoothScroller by lazy {
        object : androidx.recyclerview.widget.LinearSmoothScroller(context) {}
    }

    private var job: Job? = null

    private var rollAnimator: ValueAnimator? = null
    private var rewardAnimator: ValueAnimator? = null

    var onCloseListener: () -> Unit = { }
    var onDismissListener: () -> Unit = { }

    /**
     * Scales a design size by TypefaceUtils.getScale() and rounds it to whole pixels. Any result
     * strictly between 0 and 1 becomes 1, so a tiny nonzero size never collapses to 0. For
     * example, 24f at scale 1.5 gives 36, and 0.5f at scale 1.5 gives 1 (0.75 raised to 1). Zero
     * stays 0.
     */
    private fun dp(float: Float): Int {
        val scale = float * TypefaceUtils.getScale()
        return (if (scale > 0f && scale < 1f) 1f else scale).roundToInt()
    }

    /**
     * Counts the reward text up from previousRewardMoney to rewardMoney over two seconds. For
     * example, 10 to 35 shows the intermediate amounts as it goes.
     */
    fun showRewardAnimation() {
        val binding = binding
        binding.tvRewardMoneySign.isVisible = true
        binding.tvRewardMoney.isVisible = true

        // A running animator is cancelled first so two animators never write to the same TextView.
        rewardAnimator?.cancel()
        rewardAnimator = null

        val animator = ValueAnimator.ofFloat(viewModel.previousRewardMoney, viewModel.rewardMoney).apply {
            duration = 2000
            addUpdateListener { animator -> updateRewardText(binding, animator) }
        }
        rewardAnimator = animator
        animator.start()
    }

    private fun updateRewardText(binding: DialogRouletteBinding, animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        binding.tvRewardMoney.text = value.formatMoney()
    }

    //关闭按钮点击事件
    private fun onCloseButtonClick(view: View) {
        onCloseListener()
        dismiss()
    }

    //活动详情按钮点击事件
    private fun onDetailClick(view: View) {
        // Both this button and the record button open the same detail activity and close the
        // dialog.
        view.click()
        startActivity(Intent(requireContext(), RouletteDetailActivity::class.java))
        dismiss()
    }

    //中奖详情按钮点击事件
    private fun onRecordClick(view: View) {
        view.click()
        startActivity(Intent(requireContext(), RouletteDetailActivity::class.java))
        dismiss()
    }

    //转盘指针点击事件
    private fun onPrizeClick(
        view: RouletteActivityView,
        binding: DialogRouletteBinding,
        v: View
    ) {
        v.click()
        // The checks run in order: a logged-out user gets the login popup and the dialog closes. A
        // user for whom isUserLogin() is false only triggers the close callback, and the dialog
        // stays open.
        if (!LoginManager.isLogin()) {
            view.context.popupLogin()
            dismiss()
            return
        }

        if (!LoginManager.isUserLogin()) {
            onCloseListener()
            return
        }

        // A null draw count also passes this check, and the counter then shows 0.
        if (PromotionManager.getDrawTimes() != 0L) {
            // The counter is lowered by one before the draw request returns, so the wheel shows
            // the spin as used at once.
            view.setRouletteCounter(PromotionManager.getDrawTimes()?.minus(1) ?: 0L)
            binding.rouletteView.startScroll()
            viewModel.draw()
        } else {
            onCloseListener()
        }
    }

    //转盘转动结束后事件
    private fun onScrollFinished() {
        // Runs when the wheel stops, after drawResult has already raised rewardMoney, so the
        // count-up runs from the old total to the new one.
        viewModel.finishDraw()
        showRewardAnimation()
    }

    //转盘转动停止后事件
    private fun onAfterScrollFinished(binding: DialogRouletteBinding) {
        try {
            // While draws remain, the dialog stays on the wheel page unless the roulette data's
            // status is 2.
            if (this.binding.rouletteView.getTimes().toInt() > 0) {
                val data = PromotionManager.getRouletteData()
                if (data?.status != 2) {
                    return
                }
            }
            // Auto-scrolling of the winners list only starts when there are more records than one
            // page holds.
            if (adapter.items.size > adapter.pagination.pageSize) {
                collectWhenStarted(binding)
            }
            // Restores the record and detail buttons that the placeholder state dimmed and
            // disabled.
            binding.btnRecord.alpha = 1f
            binding.btnRecord.isClickable = true
            binding.btnDetail.isClickable = true
            binding.clRoulette.isGone = true
            binding.clDetail.isVisible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //设置默认数据
    fun showPlaceholderState(binding: DialogRouletteBinding) {
        // The title uses a fixed amount of 100 in the configured currency. Dashes stand in for the
        // prize and description until real data arrives.
        binding.tvTitle.text = getString(
            R.string.win_the_big_prize_to_enjoy_xxx,
            "100 ${AppConfigManager.currency}"
        )

        binding.tvSecondaryTitle.isInvisible = true

        binding.tvSign.text = AppConfigManager.currencySign
        binding.tvSign.alpha = 0.6f

        binding.tvPrize.text = "----------"
        binding.tvPrize.alpha = 0.6f

        binding.tvDesc.text = "--------"

        binding.btnRecord.alpha = 0.4f
        binding.btnRecord.isClickable = false

        binding.btnDetail.isClickable = false

        // Progress is reset to 0 without animation, so the later animated update starts from
        // empty.
        binding.progressIndicator.setProgressCompat(0, false)

        // A single dashed record fills the winners list until a non-empty winning list arrives.
        adapter.submit(listOf(RouletteRecord("------", "------", "------")))
    }

    /**
     * Sizes and margins for the detail page, all in design units passed through dp(). The winners
     * adapter is attached here.
     */
    fun layoutRecordPage(binding: DialogRouletteBinding) {

        binding.ivDetailBg.apply {
            loadImage(
                OnlineResourceManager.staticRouletteUrl(
                    OnlineResourceManager.RouletteType.DETAIL,
                    "bg_roulette_result_detail"
                )
            )
            size(dp(286f), dp(392f))
        }

        binding.btnDetailClose.apply {
            size(dp(36f), dp(36f))
            margin(top = dp(6f))
            val padding = dp(13f)
            setPadding(padding, padding, padding, padding)
            setOnClickListener { onCloseButtonClick(it) }
        }

        binding.ivMoney.apply {
            size(dp(16f), dp(16f))
            margin(top = dp(60f))
        }

        binding.tvMoneyDesc.apply {
            margin(start = dp(4f))
        }

        binding.tvSecondaryTitle.apply {
            margin(top = dp(92f))
        }

        binding.tvSign.apply {
            margin(start = dp(8f), top = dp(8f))
        }

        binding.tvPrize.apply {
            margin(start = dp(3f), top = dp(4f))
        }

        binding.btnDetail.apply {
            size(dp(144f), dp(60f))
            margin(top = dp(192f))
            setOnClickListener { onDetailClick(it) }
        }

        binding.btnRecord.apply {
            margin(bottom = dp(10f))
            setOnClickListener { onRecordClick(it) }
        }

        binding.progressIndicator.apply {
            size(dp(228f), dp(6f))
            margin(top = dp(24f))
            trackThickness = dp(6f)
            trackCornerRadius = dp(4f)
        }

        binding.tvDesc.apply {
            margin(start = dp(12f), top = dp(10f), end = dp(12f))
        }

        binding.cvWinners.apply {
            size(dp(260f), dp(140f))
            margin(top = dp(245f))
        }

        binding.ivWinnersTitle.apply {
            size(dp(240f), dp(49f))
            margin(top = dp(16f))
        }

        binding.rvWinners.adapter = adapter
    }

    fun layoutMainPage(binding: DialogRouletteBinding) {
        binding.ivBg4.apply {
            size(dp(452f), dp(452f))
        }

        binding.ivClose.apply {
            loadImage(OnlineResourceManager.staticImgUrl("ic_close", "png"))
            size(dp(32f), dp(32f))
            setOnClickListener { onCloseButtonClick(it) }
        }

        // Captured now so the one-shot listener below works on this same binding.
        val currentBinding = this.binding
        val ivBg4 = currentBinding.ivBg4
        val offset = dp(24f)
        // 布局完成后调整转盘位置
        ivBg4.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ivBg4.viewTreeObserver.removeOnGlobalLayoutListener(this)
                currentBinding.rouletteView.margin(top = ivBg4.top + offset)
            }
        })

        binding.rouletteView.run {
            setType(RouletteType.DIALOG)
            setWhenScrollFinish { onScrollFinished() }
            setAfterScrollFinish { onAfterScrollFinished(binding) }
            // Inside run, this is the roulette view itself, passed on as the view whose counter is
            // updated.
            setOnPointerClick { onPrizeClick(this, binding, it) }
        }

        binding.tvRewardMoneySign.apply {
            margin(end = dp(4f), bottom = dp(113f))
            text = AppConfigManager.currencySign
        }

        binding.tvRewardMoney.apply {
            margin(bottom = dp(110f))
        }

        // Seeds the running total from the stored roulette data. A nonzero value animates at once
        // from whatever previousRewardMoney holds.
        viewModel.rewardMoney = PromotionManager.getRouletteData()?.rewardMoney?.toFloat() ?: 0f

        if (viewModel.rewardMoney != 0f) {
            showRewardAnimation()
        }
    }

    override fun DialogRouletteBinding.initView() {
        layoutMainPage(this)
        layoutRecordPage(this)
        // Placeholder state is applied after both layouts, so it overrides their initial values.
        // It also keeps the record and detail buttons unclickable until the detail page is shown.
        showPlaceholderState(this)

        // Each emitted draw count replaces the optimistic counter value set in onPrizeClick.
        viewModel.drawTimes.collectIn(viewLifecycleOwner) {
            rouletteView.setRouletteCounter(it)
        }

        viewModel.drawResult.collectIn(viewLifecycleOwner) { result ->
            viewModel.onDrawResult()
            // Only a non-null amount changes the total. The old total is kept as the start of the
            // count-up. For example, a total of 10 and a win of 25 make previous 10 and reward 35.
            result.second?.let { money ->
                tvSecondaryTitle.isVisible = true
                tvSign.alpha = 1f
                viewModel.previousRewardMoney = viewModel.rewardMoney
                viewModel.rewardMoney = money.toFloat() + viewModel.previousRewardMoney
            }
            // The wheel stops on this prize whether or not money was won, and stopping triggers
            // the two scroll-finish callbacks.
            rouletteView.scrollToPrize(result.first)
        }

        viewModel.prizes.collectIn(viewLifecycleOwner) {
            rouletteView.setPrizes(it.ifEmpty { PLACEHOLDERS })
        }

        // An empty list is ignored, so the dashed placeholder record stays visible. A null phone
        // or amount becomes an empty string.
        viewModel.winningList.collectIn(viewLifecycleOwner) { list ->
            if (list.isEmpty()) return@collectIn
            adapter.submit(list.map { data ->
                RouletteRecord(
                    data.phone ?: "",
                    getString(R.string.winning_prize),
                    data.activityReachMoney?.formatMoney()?.toString() ?: ""
                )
            })
        }

        viewModel.progress.collectIn(viewLifecycleOwner) {
            progressIndicator.setProgressCompat(it, true)
        }

        // Called last, so every collector above is already subscribed when data loads.
        viewModel.loadData()
    }

    /**
     * Launches a coroutine that scrolls the winners list to its last item each time the fragment
     * reaches STARTED again. Each call launches a new coroutine in lifecycleScope.
     */
    fun collectWhenStarted(binding: DialogRouletteBinding) {
        lifecycleScope.launch(mainContext()) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                binding.rvWinners.smoothScrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the ones where onCloseListener has already fired,
        // such as the close buttons.
        onDismissListener()
    }

    /**
     * Applied on every start: the dialog fills the screen on a transparent background with a 0.6
     * dim, and a touch outside does not close it.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        dialog?.window?.setDimAmount(0.6f)
    }

    override fun onDetach() {
        job?.cancel()
        job = null

        // Animators are cancelled here so their update listeners stop writing to the binding once
        // the fragment detaches.
        rollAnimator?.cancel()
        rollAnimator = null

        rewardAnimator?.cancel()
        rewardAnimator = null

        super.onDetach()
    }
}
