/*
 * One-shot global layout listener: on the first layout pass after it is registered, it detaches
 * itself and sets 16 dp side margins and a -4 dp bottom margin on the rebate-info bottom
 * background image.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.galrolin

import android.view.ViewTreeObserver
import app.binding.GalroLinBinding
import app.util.display.dp
import app.coroutines.setMargins

class BottomBackgroundSizer(
    private val binding: GalroLinBinding
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first keeps the margins from being reapplied on later layout passes.
        binding.ivRebateInfoBottomBackground.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // top keeps its default value
        binding.ivRebateInfoBottomBackground.setMargins(
            left = 16.dp,
            right = 16.dp,
            bottom = (-4).dp
        )
    }
}
