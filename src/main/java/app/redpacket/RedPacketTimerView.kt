/*
 * Builds the red packet rain timer overlay by inflating its layout into this view and styling it
 * in code: a looping sprite animation, a small close button and a rounded timer label sized in dp.
 * The timer container and timer text view are handed to the base overlay class through two
 * overrides. A tap on the close button records the click and then calls the base class's close
 * callback.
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
import app.coroutines.getColorOrNull
import app.coroutines.setLayoutParams
import app.coroutines.setMargins
import app.coroutines.setSize
import app.databinding.RedEnvelopeRainTimerBinding
import app.util.display.applyTypefaceWeight
import app.util.display.getScreenDensity
import app.coroutines.getNavigationBarHeight
import app.util.trackClick
import base.ui.activity.BaseOverlayView
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addLanguageCode

// dp to px, positive values below one pixel are raised to one pixel
private val Int.dp: Int
    get() {
        // For example, at a density of 0.75, 1.dp gives 0.75 px, which is raised to 1; zero and
        // negative values are not raised.
        val px = this * getScreenDensity()
        return (if (px > 0f && px < 1f) 1f else px).roundToInt()
    }

// dp to px without rounding
private val Int.dpF: Float
    get() = this * getScreenDensity()

class RedPacketTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseOverlayView(context, attrs, defStyleAttr) {

    // Passing true attaches the inflated layout to this view, so no separate addView is needed.
    private val binding = RedEnvelopeRainTimerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The bottom margin keeps the timer above the navigation bar; a missing height counts as
        // 0, leaving only the 12dp gap.
        binding.redEnpRainTimer.setMargins(bottom = (getNavigationBarHeight() ?: 0) + 12.dp)
        binding.animationView.setSize(54.dp,54.dp)
        binding.animationView.setMargins(top = 4.dp, right = 4.dp)
        binding.animationView.setLooping(true)
        binding.animationView.setFrameInterval(33)
        // The sprite's resource name gets a language code appended before it is looked up in the
        // online resource manager.
        binding.animationView.loadSprite(
            OnlineResourceManager.staticFloatingButton(
                "icon_redpacket_grab".addLanguageCode(),
                "home/red_packet"
            ),
            50,
            50,
            6.0f
        )
        binding.closeView.setSize(13.dp,13.dp)
        binding.closeView.setOnClickListener(::onCloseClick)

        binding.tvTimer.setLayoutParams(marginStart = 14.dp)
        binding.tvTimer.applyTypefaceWeight(700)
        val timerBg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 16.dpF
            // The colour is looked up by resource name; if there is none, the label background
            // stays transparent.
            setColor(context.getColorOrNull("red_packet_timer_layout_bg") ?: Color.TRANSPARENT)
        }
        binding.tvTimer.background = timerBg
        binding.tvTimer.setPadding(4.dp, 0, 4.dp, 0)
        // The size is given in pixels because 10.dpF is already density-scaled, so it is not
        // scaled a second time.
        binding.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.dpF)
        binding.tvTimer.setTextColor(Color.WHITE)
    }

    override fun getRedEnpRainTimer(): View {
       return  binding.redEnpRainTimer
    }

    override fun getTimerTextView(): TextView {
        return binding.tvTimer
    }

    // Click tracking runs before the close callback is invoked.
    private fun onCloseClick(view:View){
        view.trackClick()
        onClose.invoke()
    }
}
