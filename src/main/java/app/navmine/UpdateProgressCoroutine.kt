package app.navmine

import android.view.View
import app.databinding.ProfileBarBinding
import ui.vip.GrowthFormatter

/**
 * Shows the growth progress with the current and next level and the growth values.
 */
fun ProfileBarBinding.updateProgress(orderTrack: ProfileBarFragment, current: Long, diff: Long, deltaGrowth: Long, fraction: Float) {
    layoutVipLevel.visibility = View.GONE
    layoutGrowthProgress.visibility = View.VISIBLE

    tvCurrentLevel.text = orderTrack.currentVipLevel.toString()
    // Next level is always current + 1. The target text is diff + deltaGrowth.
    tvNextLevel.text = (orderTrack.currentVipLevel + 1L).toString()
    tvCurrentGrowth.text = GrowthFormatter.format(current)
    tvTargetGrowth.text = GrowthFormatter.format(diff + deltaGrowth)
    // Truncates toward zero. For example, fraction 0.375 with max 100 gives 37.
    progressGrowth.progress = (fraction * progressGrowth.max).toInt()
}
