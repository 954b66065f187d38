/*
 * Builds the timing red-envelope floating button. The binding is inflated into this view, then
 * init lifts the root above the bottom offset and starts a looping sprite chosen by the current
 * theme. The override hands the inflated root to BaseTimingRedEnvelopeView.
 */
package app.redpacket

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import core.AppClass
import app.registry.AppContextHolder
import databinding.TimingRedEnvelopeBinding
import display.sdp
import app.coroutines.setMargins
import app.coroutines.setSize
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import base.ui.activity.BaseTimingRedEnvelopeView

class TimingRedEnvelopeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseTimingRedEnvelopeView(context, attrs, defStyleAttr) {

    @JvmField
    val binding = TimingRedEnvelopeBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getTimingRedEnp(): View = binding.timingRedEnp

    init {
        with(binding) {
            // Keep the envelope above the bottom offset with an extra 12dp gap
            timingRedEnp.setMargins(bottom = (AppClass.bottomOffset() ?: 0) + 12.sdp<Int>())
            
            spriteView.setSize(54.sdp<Int>(), 54.sdp<Int>())
            spriteView.isLooping = true
            spriteView.frameInterval = 33L
            
            // themeName is read for both the icon name and its folder, so each theme's sprite is
            // loaded from its own directory.
            val path = OnlineResourceManager.staticFloatingButton(
                "icon_timing_redpacket_${AppContextHolder.themeName()}",
                "home/timing_red_packet/${AppContextHolder.themeName()}"
            )
            spriteView.playSprite(path, 32, 32, 6.0f)
        }
    }
}
