package app.navmine

import android.view.View
import app.databinding.ProfileBarBinding

/**
 * Hides the growth progress, shows the level view and renders the current VIP level.
 */
fun ProfileBarBinding.showContent(orderTrack: ProfileBarFragment) {
    // The reverse of updateProgress: the two layouts are never both visible after either call.
    layoutGrowthProgress.visibility = View.GONE
    layoutVipLevel.visibility = View.VISIBLE
    orderTrack.renderVipLevel(this, orderTrack.currentVipLevel)
}
