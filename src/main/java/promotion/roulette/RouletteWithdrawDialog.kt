/*
 * A two-panel dialog: a withdraw panel whose prize text counts up toward the roulette reward
 * limit, and a success panel shown once a withdraw request stops loading. onBind sizes both panels
 * in dp, dims the prize placeholder, then fills the texts from PromotionManager's roulette data.
 * It then collects two RouletteViewModel flows, one for load state and one for dismissal. The
 * withdraw button only sends the request; the load-state collector swaps the panels. Both
 * success-panel buttons restart the roulette before closing, and the single ValueAnimator field is
 * cancelled before it is replaced and again on detach.
 */
package promotion.roulette

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import org.sytavik.wbpalmstar.uex11818.base.R
import base.BaseBindingDialogFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.binding.DialogRouletteWithdrawBinding
import app.coroutines.collectWithLifecycle
import app.coroutines.padding
import app.coroutines.size
import delegate.ViewBindingProperty
import delegate.getValue
import app.lottery.AppViewModelFactory
import app.lottery.MainViewModel
import app.util.display.dp2px
import app.util.formatNumber
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteOutput

class RouletteWithdrawDialog : BaseBindingDialogFragment<DialogRouletteWithdrawBinding>() {

    /**
     * Both view models come from the host activity's ViewModelProvider, so the dialog works on the
     * same instances the activity holds rather than on copies of its own.
     */
    private val rouletteViewModel: RouletteViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty {
            ViewModelProvider(requireActivity(), factory)[RouletteViewModel::class.java]
        }
    }

    private val mainViewModel: MainViewModel by ViewBindingProperty {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }

    override val binding: DialogRouletteWithdrawBinding by ViewBindingProperty {
        BindingFactory.create(this, DialogRouletteWithdrawBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    private var animator: ValueAnimator? = null

    override fun DialogRouletteWithdrawBinding.onBind() {
        val dialogBinding = binding

        layoutWithdrawView(dialogBinding)
        layoutSuccessView(dialogBinding)

        // Must run before showRewardData: that method raises the alpha to 1 only when a reward
        // limit exists, so with null data the dimmed dashes stay visible.
        resetPrizeViews(dialogBinding)

        showRewardData(dialogBinding, PromotionManager.getRouletteData())

        // Loading drives the shared loader. Any other state, including one already held when
        // collection starts, counts as finished and switches to the success panel.
        rouletteViewModel.stateFlow().collectWithLifecycle(viewLifecycleOwner) { state ->
            if (state == LoadState.Loading) {
                mainViewModel.loading(true)
            } else {
                mainViewModel.loading(false)
                // Rewards are cleared and the step is reset to 1 before loadData, so the reload
                // starts from an empty list at the first step.
                rouletteViewModel.rewardList().clear()
                rouletteViewModel.setStep(1)

                rouletteViewModel.loadData()

                dialogBinding.clWithdraw.isVisible = false
                dialogBinding.clSuccess.isVisible = true
            }
        }

        rouletteViewModel.dismissFlow().collectWithLifecycle(viewLifecycleOwner) {
            dismiss()
        }
    }

    fun resetPrizeViews(binding: DialogRouletteWithdrawBinding) {
        binding.tvSign.run {
            alpha = 0.4f
            text = AppConfigManager.currencySign
        }

        binding.tvPrize.run {
            alpha = 0.4f
            text = "----------"
        }
    }

    fun layoutSuccessView(binding: DialogRouletteWithdrawBinding) {
        binding.ivBgWithdrawSuccess.size(dp2px(284f), dp2px(280f))
        binding.tvWithdrawSuccessTitle.padding(top = dp2px(17f))

        binding.btnCloseSuccess.apply {
            size(dp2px(38f), dp2px(38f))
            val padding = dp2px(14f)
            setPadding(padding, padding, padding, padding)
            setOnClickListener(::onCancelClicked)
        }

        binding.tvWithdrawSuccessDesc.padding(dp2px(16f), dp2px(158f), dp2px(16f))

        binding.tvConfirm.apply {
            size(dp2px(150f), dp2px(56f))
            padding(top = dp2px(12f))
            setPadding(0, 0, 0, dp2px(14f))
            setOnClickListener(::onConfirmClicked)
        }
    }

    fun layoutWithdrawView(binding: DialogRouletteWithdrawBinding) {

        binding.ivBgWithdraw.size(dp2px(284f), dp2px(280f))
        binding.tvWithdrawTitle.padding(top = dp2px(13f))

        binding.btnCloseWithdraw.apply {
            size(dp2px(38f), dp2px(38f))
            val padding = dp2px(14f)
            setPadding(padding, padding, padding, padding)
            // Closing the withdraw panel only dismisses, while the success panel's close button
            // also restarts the roulette.
            setOnClickListener(::onDismissClicked)
        }

        binding.tvSecondaryTitle.padding(dp2px(32f), dp2px(77f), dp2px(100f))

        binding.ivIcon.size(dp2px(30f), dp2px(30f))
        binding.ivIcon.padding(top = dp2px(12f))

        binding.tvSign.padding(dp2px(8f), dp2px(16f))
        binding.tvPrize.padding(dp2px(3f), dp2px(11f))

        binding.progressWithdraw.apply {
            size(dp2px(236f), dp2px(6f))
            padding(top = dp2px(165f))
            trackThickness = dp2px(6f)
            trackCornerRadius = dp2px(4f)
            // The bar is always drawn full, with no animation.
            setProgressCompat(100, false)
        }

        binding.tvProgressHint.padding(bottom = dp2px(4f))
        binding.tvWithdraw.apply {
            size(dp2px(182f), dp2px(56f))
            padding(bottom = dp2px(33f))
            setPadding(0, 0, 0, dp2px(14f))
            setOnClickListener(::onWithdrawClicked)
        }
    }

    fun showRewardData(
        binding: DialogRouletteWithdrawBinding,
        data: RouletteOutput.Data?
    ) {
        // A missing data object or limit falls back to 100. A limit of 500 reads as "500" followed
        // by the currency code, with zero decimals.
        binding.tvWithdrawTitle.text =
            getString(
                R.string.user_balance_reach_d,
                "${(data?.rewardMoneyLimit ?: 100).formatNumber(0)} ${AppConfigManager.currency}"
            )
        binding.tvWithdrawSuccessDesc.text =
            getString(
                R.string.try_win_money,
                "${(data?.rewardMoneyLimit ?: 100).formatNumber(0)} ${AppConfigManager.currency}"
            )
        data?.rewardMoneyLimit?.let {
            binding.apply {
                tvSign.alpha = 1f
                tvPrize.alpha = 1f

                // The old animator is cancelled first so that two animators never write into
                // tvPrize at once.
                animator?.cancel()
                animator = null

                // The animation counts from 0 up to the limit over 2000 ms. For a limit of 500,
                // the last update shows 500.
                animator = ValueAnimator.ofFloat(0f, it.toFloat()).apply {
                    duration = 2000
                    addUpdateListener { animator: ValueAnimator -> updateAnimatedText(tvPrize, animator) }

                }.also(ValueAnimator::start)
            }
        }
    }


    private fun updateAnimatedText(view: TextView, animator: ValueAnimator) {
        val value = animator.animatedValue as Float

        // Each frame overwrites the text with the current float, formatted by formatNumber's
        // default settings.
        view.text = value.formatNumber()
    }

    /**
     * The order matters here: the spin starts and the withdraw is sent before the dialog closes,
     * while the view models are still reachable.
     */
    private fun onConfirmClicked(view: View) {
        startRoulette()
        rouletteViewModel.withdraw()
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        startRoulette()
        dismiss()
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    private fun onWithdrawClicked(view: View) {
        rouletteViewModel.requestWithdraw()
    }

    /**
     * The shared loader is shown before the reset and spin calls; this method does not hide it.
     */
    fun startRoulette() {
        mainViewModel.loading(true)
        rouletteViewModel.reset()
        rouletteViewModel.spin()
    }

    /**
     * Cancelling here stops the update listener from writing into tvPrize after the fragment
     * leaves its activity.
     */
    override fun onDetach() {
        animator?.cancel()
        animator = null
        super.onDetach()
    }
}
