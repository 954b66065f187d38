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

class DranoDorActivity : BaseActivity3() {

    /**
     * A missing "activity_id" extra becomes an empty string, which is still passed to every view
     * model call.
     */
    private val activityId: String by lazy {
        intent?.getStringExtra("activity_id") ?: ""
    }

    private var countdownTimer: CountDownTimer? = null

    private val viewModel: DranoDorViewModel by appViewModel()

    private val binding: ActivityDranoDorBinding by viewBinding(createMethod = ViewBindingMode.INFLATE)

    private val presenter: DranoDorAdapter by lazy {
        DranoDorAdapter()
    }

    private var countDownTimer: CountDownTimer? = null

    /**
     * Matching ignores case by lowering with Locale.ROOT. Null, "sunday" or any unlisted value
     * shows weekday_default.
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
     * Period and amount fields get "--" placeholders and the totals start at "0" before info is
     * loaded and refreshed.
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

    companion object {
        // 按鈕：返回
        @JvmStatic
        fun onBackClicked(ref: DranoDorActivity, v: View) = ref.onBackPressed()

        // 按鈕：讀取
        @JvmStatic
        fun onLoadClicked(ref: DranoDorActivity, v: View) {
            ref.progressController.showFullScreenProgress(true)
            ref.viewModel.load(ref.activityId)
        }

        // 按鈕：重新整理，倒數期間隱藏按鈕
        @JvmStatic
        fun onRefreshClicked(binding: ActivityDranoDorBinding,ref: DranoDorActivity, v: View) {
            // isInvisible keeps the icon's layout space, so showing the countdown text does not
            // shift neighbouring views.
            binding.ivRefresh.isInvisible = true
            binding.tvCountDown.isVisible = true
            ref.countDownTimer = CountdownTimerImpl(binding,ref).apply {
                start()
            }
            ref.viewModel.refresh(ref.activityId)
        }
    }
}
