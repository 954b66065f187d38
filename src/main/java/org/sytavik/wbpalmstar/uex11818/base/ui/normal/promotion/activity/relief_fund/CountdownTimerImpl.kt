package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.relief_fund

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityDranoDorBinding

/**
 * The refresh button's wait after a refresh: tvCountDown shows the seconds left in place of the
 * refresh icon; at the end the icon comes back and the count is hidden.
 */
class CountdownTimerImpl(
    private val binding: ActivityDranoDorBinding,
    private val activity: DranoDorActivity,
) : CountDownTimer(REFRESH_WAIT_MILLIS, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        if (activity.isFinishing || activity.isDestroyed) return
        // Rounded up, so the count starts at the full wait and never shows 0 while running.
        binding.tvCountDown.text = "${TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished + 999)}s"
    }

    override fun onFinish() {
        if (activity.isFinishing || activity.isDestroyed) return
        binding.tvCountDown.visibility = android.view.View.GONE
        binding.ivRefresh.visibility = android.view.View.VISIBLE
    }

    companion object {
        /** How long the refresh button stays hidden after a refresh. */
        const val REFRESH_WAIT_MILLIS = 10_000L
    }
}
