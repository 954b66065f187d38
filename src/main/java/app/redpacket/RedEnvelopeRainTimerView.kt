/*
 * Builds a floating red-envelope rain timer overlay. The binding is inflated into this view during
 * construction. The init block then positions the root, hides the close button, starts a looping
 * sprite and styles the timer text as a bold white label on a rounded background. The two
 * overrides give BaseOverlayView the inflated root and timer text view. Both are ready once
 * construction ends, because binding is set before init runs.
 */
package app.redpacket

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import core.AppClass
import app.databinding.RedEnvelopeRainTimerBinding
import display.sdp
import display.setFontWeight
import app.coroutines.getColorOrNull
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.updateSize
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addLanguageCode
import base.ui.activity.BaseOverlayView

class RedEnvelopeRainTimerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseOverlayView(context, attrs, defStyleAttr) {

    /**
     * With attachToParent set to true, the layout becomes this view's child. This initializer runs
     * before init, which relies on it.
     */
    @JvmField
    val binding = RedEnvelopeRainTimerBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getRedEnpRainTimer(): View = binding.redEnpRainTimer
    override fun getTimerTextView(): TextView = binding.tvTimer

    init {
        with(binding) {
            // Keep the timer above the bottom offset with an extra 12dp gap
            redEnpRainTimer.setMargins(bottom = (AppClass.bottomOffset() ?: 0) + 12.sdp<Int>())
            ivClose.isVisible = false

            spriteView.setSize(54.sdp<Int>(), 54.sdp<Int>())
            spriteView.isLooping = true
            spriteView.frameInterval = 33L
            // The language code is appended to the resource name, so the prepare icon can differ
            // per language.
            val resourcePath = OnlineResourceManager.staticFloatingButton(
                "icon_redpacket_prepare".addLanguageCode(),
                "home/red_packet"
            )

            spriteView.playSprite(resourcePath, 50, 50, 6f)

            tvTimer.updateSize(height = 14.sdp<Int>())
            tvTimer.setMargins(top = 4.sdp<Int>())

            tvTimer.setFontWeight(700)
            // If the color lookup returns null, setColor gets 0, a fully transparent fill, and
            // only the text stays visible.
            tvTimer.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 16.sdp<Float>()
                setColor(getColorOrNull(context, "red_packet_timer_layout_bg") ?: 0)
            }
            tvTimer.setPadding(4.sdp<Int>(), 0, 4.sdp<Int>(), 0)
            // COMPLEX_UNIT_PX uses the value as raw pixels, with no further sp scaling.
            tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.sdp<Float>())
            tvTimer.setTextColor(Color.WHITE)
        }
    }
}
