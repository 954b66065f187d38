package app.navmine

import android.view.View
import app.databinding.ProfileBarBinding
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

/**
 * Shows the message icon unless notices are configured to be hidden.
 */
fun ProfileBarBinding.updateNoticeVisibility() {
    // GONE rather than INVISIBLE, so the icon takes no space while hidden.
    ivProfileBarMessage.visibility = if (AppConfigManager.isNoticeHideInfo()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}
