/*
 * Shows a floating panel with a days, hours and minutes countdown to a fixed moment, and hides it
 * once that moment passes or the user closes it. setFABShow drives it: when showing is allowed it
 * makes the panel visible and starts a coroutine that counts down on Dispatchers.Default and
 * switches to the main thread for each tick to rewrite the labels. countdownJob, closedByUser and
 * the last-value caches are shared by the click handlers, the tick callback and the show logic.
 * refreshIcons loads the icons for one theme and hides the view under any other, and the bounds
 * setters pass their values straight to the inner panel.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.component.floating_button

import android.annotation.SuppressLint
import android.content.Context
import android.icu.util.Calendar
import android.icu.util.TimeZone
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import app.binding.AdsorptionPanelBinding
import coroutines.countDown
import ext.coroutineExceptionHandler
import app.coroutines.lifecycleScopeOf
import app.util.loadImage
import app.coroutines.setPaddings
import app.coroutines.setSize
import display.screenDensity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import app.registry.ThemeManager
import util.singleClick
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

@SuppressLint("SetTextI18n")
class HomeCustomTimerFAB @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MotionLayout(context, attrs, defStyle) {

    private val binding: AdsorptionPanelBinding =
        AdsorptionPanelBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the running countdown, or null when none runs, so that a new start or a cancel can
     * stop the previous one.
     */
    private var countdownJob: Job? = null
    /**
     * Once set, it is never cleared here, so setFABShow keeps the panel hidden for the rest of
     * this view's life.
     */
    private var closedByUser = false
    /**
     * The value -1 never matches a real count, so the first tick writes all three labels.
     */
    private var lastDays = -1L
    private var lastHours = -1L
    private var lastMinutes = -1L
    
    /**
     * Built only on first use, then reused by isFinished and getTargetSecond.
     */
    private val mFinishCalendar: Calendar by lazy {
        createFinishCalendar()
    }

    var onCskhListener: () -> Unit = { defaultCskhAction() }

    init {
        binding.ivIcon.setSize(dpToPx(80), dpToPx(80))
        binding.ivClose.setSize(dpToPx(14), dpToPx(14))
        binding.titleText.setPaddings(bottom = dpToPx(2))

        binding.adsorptionPanel.apply {
            // Shifts the panel up by 70 dp from where the layout placed it.
            y -= 70 * screenDensity()
            setOnClickListener(::onIconClicked)
        }

        binding.ivClose.setOnClickListener(::onCloseClicked)
    }

    /** Scales a dp value by the screen density; a size between 0 and 1 px becomes 1 px. */
    private fun dpToPx(dp: Int): Int {
        val px = dp * screenDensity()
        return (if (px > 0f && px < 1f) 1f else px).roundToInt()
    }

    private fun createFinishCalendar(): Calendar {
        // The finish moment is fixed in this zone, so the device's own zone does not move it.
        val tz = TimeZone.getTimeZone("Asia/Ho_Chi_Minh")
        return Calendar.getInstance(tz).apply {
            set(Calendar.YEAR, 2025)
            set(Calendar.MONTH, Calendar.JUNE)
            set(Calendar.DAY_OF_MONTH, 15)
            set(Calendar.HOUR_OF_DAY, 7)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    private fun defaultCskhAction() = Unit

    private fun onIconClicked(view: View) {
        view.singleClick()
        onCskhListener()
    }

    private fun onCloseClicked(view: View) {
        view.singleClick()
        cancelCountdown()
        // Later setFABShow calls read this flag and keep the panel hidden.
        closedByUser = true
        binding.root.visibility = GONE
    }

    /**
     * For example, 90061 seconds gives 1 day, 25 % 24 = 1 hour and 1501 % 60 = 1 minute, which
     * shows as 01D, 01H and 01M.
     */
    private fun updateCountdownText(mTimeInMillis: Long) {
        val days = TimeUnit.MILLISECONDS.toDays(mTimeInMillis)
        val hours = TimeUnit.MILLISECONDS.toHours(mTimeInMillis) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(mTimeInMillis) % 60

        // Each label is rewritten only when its value changes, so most ticks change only the
        // minutes label or none at all.
        if (lastDays != days) {
            lastDays = days
            binding.titleText.text = twoDigits(days) + "D"
        }
        if (lastHours != hours) {
            lastHours = hours
            binding.subtitleText.text = twoDigits(hours) + "H"
        }
        if (lastMinutes != minutes) {
            lastMinutes = minutes
            binding.footerText.text = twoDigits(minutes) + "M"
        }
    }

    private fun twoDigits(value: Long): String {
        // Pads only single digits, so 5 becomes "05" and 123 stays "123".
        return if (value.toString().length < 2) "0$value" else value.toString()
    }

    fun isFinished(): Boolean {
        return System.currentTimeMillis() >= mFinishCalendar.timeInMillis
    }

    fun refreshIcons() {
        if (ThemeManager.getTheme() == "vnsxv1"){
            binding.ivIcon.loadImage(
                OnlineResourceManager.staticFloatingButton("icon_vnsxv1_world_cup", "home", "gif")
            )
            binding.ivClose.loadImage(OnlineResourceManager.staticFloatingButton("icon_vnsxv1_world_cup_close", "home"))
        } else binding.root.visibility = GONE
    }

    /** Ticks once per remaining second and updates the labels on the main thread. */
    private fun startCountdown() {
        countdownJob?.cancel()
        
        countdownJob = lifecycleScopeOf()?.launch(Dispatchers.Default + coroutineExceptionHandler()) {
            countDown(getTargetSecond() + 1) { seconds ->
                withContext(Dispatchers.Main) {
                    // When the count reaches zero, the timer stops and the whole view is hidden.
                    if (seconds <= 0) {
                        cancelCountdown()
                        binding.root.visibility = GONE
                    } else {
                        updateCountdownText(seconds * 1000L)
                    }
                }
            }
        }
    }


    private fun getTargetSecond(): Int {
        // The difference is negative once the finish time has passed, and the division truncates
        // toward zero.
        return ((mFinishCalendar.timeInMillis - System.currentTimeMillis()) / 1000).toInt()
    }

    private fun cancelCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }

    override fun onDetachedFromWindow() {
        // Stops the ticks so that no later tick updates this view after it leaves the window.
        cancelCountdown()
        super.onDetachedFromWindow()
    }

    fun setBottomBounds(bottomBounds: Float) {
        binding.adsorptionPanel.setBottomBounds(bottomBounds)
    }

    fun setFABShow(isShow: Boolean) {
        // The panel is visible only when showing is asked for, the finish time is still ahead and
        // the user has not closed it.
        binding.adsorptionPanel.visibility = if (isShow && !isFinished() && !closedByUser) VISIBLE else GONE
        if (isShow && !isFinished() && !closedByUser) {
            startCountdown()
        } else if (!isShow && !isFinished() && !closedByUser) {
            cancelCountdown()
        }
    }

    fun setInitialBottomMargin(bottomMargin: Float) {
        binding.adsorptionPanel.setInitialBottomMargin(bottomMargin)
    }

    fun setTopBounds(topBounds: Float) {
        binding.adsorptionPanel.setTopBounds(topBounds)
    }
}
