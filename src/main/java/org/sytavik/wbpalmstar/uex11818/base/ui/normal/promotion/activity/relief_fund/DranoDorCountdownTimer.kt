package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.relief_fund

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityDranoDorBinding

/**
 * Counts down to the end of the current relief fund period ([millisInFuture] from now), showing the
 * days, hours and minutes left as two digits each; at the end every field shows "00".
 */
class DranoDorCountdownTimer(
    private val binding: ActivityDranoDorBinding,
    private val activity: DranoDorActivity,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        if (activity.isFinishing || activity.isDestroyed) return
        // Each unit is what is left after the larger ones; seconds are not shown.
        val days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
        val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
        binding.tvCountdownDays.text = String.format("%02d", days)
        binding.tvCountdownHours.text = String.format("%02d", hours)
        binding.tvCountdownMinutes.text = String.format("%02d", minutes)
    }

    override fun onFinish() {
        if (activity.isFinishing || activity.isDestroyed) return
        binding.tvCountdownDays.text = "00"
        binding.tvCountdownHours.text = "00"
        binding.tvCountdownMinutes.text = "00"
    }
}
