/*
 * Shows a countdown in days, hours and minutes to 12:00 on the next listed day of the month, in
 * the time zone from AppConfigManager, with a description naming those days. setTargetDates stores
 * the days, picks the target through computeTargetCalendar and draws at once. While the view is
 * attached, a main-thread runnable redraws every second. When the current time reaches the target,
 * isEnd is set and the roulette view model is refreshed by login state; ticks then skip redrawing
 * until new dates are set. Sizes, margins, drawables and colors are applied on attach, scaled by
 * TypefaceUtils.scale and chosen by the day or other appearance style.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner

import app.binding.TimingRedEnpLayoutBinding
import app.coroutines.getDrawableOrNull
import app.coroutines.setSize
import views.updateLayoutVertical
import app.coroutines.updateSize
import app.lottery.AppViewModelFactory
import app.registry.ThemeManager
import app.util.display.TypefaceUtils

import kotlin.math.roundToInt

import res.StringRes

import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle

import delegate.LazyProperty

import promotion.roulette.RouletteViewModel

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.zone.ZoneRulesException
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class TimingRedEnpCountDownTimer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout becomes a child of this view at
     * construction; binding.root is what setContentVisible hides.
     */
    private val binding = TimingRedEnpLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created through RouletteViewModelFactory from the ViewModelStoreOwner of this view's tree;
     * it is used only when the countdown reaches its target.
     */
    private val rouletteViewModel: RouletteViewModel by LazyProperty(
        RouletteViewModelFactory(this, AppViewModelFactory.getInstance())
    )

    /**
     * Days of the month as numeric strings such as "1" or "15"; each must parse with toInt or
     * computeTargetCalendar throws. List order matters: the first qualifying entry wins, and the
     * first entry is the next-month fallback.
     */
    private var targetDates: List<String> = emptyList()

    /**
     * Clears isEnd before recomputing so the ticking runnable draws again for the new target.
     */
    fun setTargetDates(dates: List<String>) {
        isEnd = false
        targetDates = dates
        computeTargetCalendar()
        updateCountdownDisplay()
    }

    /**
     * Builds the HTML day list for the description: each day in bold, followed by an English
     * ordinal suffix and comma when the language is "en", otherwise by a plain comma. In English,
     * ["1", "22", "15"] gives "<b>1</b>st, <b>22</b>nd, <b>15</b>", and the last day gets no
     * suffix. An empty list gives an empty string.
     */
    private fun getTargetDatesInMonth(): String {
        val result = StringBuilder()
        for (targetDate in targetDates) {
            result.append("<b>${targetDate}</b>")
            // Compared by value, so the loop stops at the first entry equal to the last one.
            if (targetDate == targetDates.last()) {
                return result.trim().toString()
            }
            if (AppConfigManager.xLang == "en") {
                val addStr = when (targetDate) {
                    "1", "21", "31" -> "st, "
                    "2", "22" -> "nd, "
                    "3", "23" -> "rd, "
                    else -> "th, "
                }
                result.append(addStr)
            } else {
                result.append(", ")
            }
        }
        return result.trim().toString()
    }

    /**
     * Bound to the main looper, so ticks run on the UI thread and may touch the views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself one second later on every run, even after the countdown ends; only
     * onDetachedFromWindow removes it. Redraws are skipped while isEnd is true.
     */
    private val tickRunnable = object : Runnable {
        override fun run() {
            if (!isEnd) updateCountdownDisplay()
            handler.postDelayed(this, 1000L)
        }
    }

    /**
     * Null when there are no target dates; updateCountdownDisplay then shows placeholders.
     */
    private var targetCalendar: Calendar? = null

    /**
     * Set by updateCountdownDisplay once the target is reached and cleared only by setTargetDates,
     * so the roulette refresh runs once per target.
     */
    private var isEnd = false

    // 取本月尚未过中午 12 点的目标日，没有则取下个月的第一个目标日
    fun computeTargetCalendar() {
        // With no dates there is no target, and the display falls back to placeholder labels.
        if (targetDates.isEmpty()) {
            targetCalendar = null
            return
        }

        val now = Calendar.getInstance()
        // Setting the zone before reading the fields makes the year, month, day and time local to
        // the configured zone.
        now.timeZone = TimeZone.getTimeZone(AppConfigManager.timezone())

        val year = now.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH)

        val currentDay = now.get(Calendar.DAY_OF_MONTH)
        val currentHour = now.get(Calendar.HOUR_OF_DAY)
        val currentMinute = now.get(Calendar.MINUTE)
        val currentSecond = now.get(Calendar.SECOND)

        for (dayOfMonth in targetDates) {
            val day = dayOfMonth.toInt()
            // Today counts only while the hour in that zone is below 12. For example, 11:59 on the
            // 15th keeps the 15th, while 12:00 moves on to a later day.
            val isTodayTarget = day == currentDay &&
                    (currentHour < 12 || (currentHour == 12 && (currentMinute < 0 || (currentMinute == 0 && currentSecond < 0))))

            // A later day must still exist in this month, so "31" is skipped in a 30-day month.
            // Entries are checked in list order and the first match is used, so in an unsorted
            // list a later day can win over an earlier one.
            if ((day > currentDay && day <= now.getActualMaximum(Calendar.DAY_OF_MONTH)) || isTodayTarget) {
                // A fresh instance with every field down to milliseconds set, giving noon on the
                // chosen day in the configured zone.
                val targetCal = Calendar.getInstance().apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month)
                    set(Calendar.DAY_OF_MONTH, day)
                    set(Calendar.HOUR_OF_DAY, 12)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                    timeZone = TimeZone.getTimeZone(AppConfigManager.timezone())
                }
                targetCalendar = targetCal
                return
            }
        }

        if (targetDates.isNotEmpty()) {
            // December rolls over to January of the next year; other months simply advance by one.
            val nextMonth = if (month == Calendar.DECEMBER) Calendar.JANUARY else month + 1
            val nextYear = if (month == Calendar.DECEMBER) year + 1 else year

            // Uses the first listed day in the next month. Calendar is lenient by default, so a
            // day past that month's end, such as 31 in a 30-day month, carries into the month
            // after.
            val targetCal = Calendar.getInstance().apply {
                set(Calendar.YEAR, nextYear)
                set(Calendar.MONTH, nextMonth)
                set(Calendar.DAY_OF_MONTH, targetDates.first().toInt())
                set(Calendar.HOUR_OF_DAY, 12)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                timeZone = TimeZone.getTimeZone(AppConfigManager.timezone())
            }
            targetCalendar = targetCal
        }
    }

    /**
     * Styles are applied on every attach, so a theme change shows once the view is reattached; the
     * first tick is posted at once rather than after a second.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyStyleAndSizes()
        handler.post(tickRunnable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the repeating runnable so it no longer runs while the view is detached.
        handler.removeCallbacks(tickRunnable)
    }

    /**
     * Set by the explicit arrow-margin methods so that applyStyleAndSizes keeps their margin
     * instead of applying its default of 75 scaled units.
     */
    private var isArrowMarginSet = false

    // 较小的箭头起始边距
    fun setSmallArrowSize() {
        // Margin of 40 scaled units, e.g. 80 px at scale 2, with positive values under 1 raised to
        // 1 px. It holds whether called before or after attach, because the flag stops the default
        // from replacing it.
        isArrowMarginSet = true
        binding.ivArrow.updateLayoutVertical(
            marginStart = ((40 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt()
        )
    }

    // 较大的箭头起始边距
    fun setLargeArrowSize() {
        // Same as setSmallArrowSize but with 75 units, the same value applyStyleAndSizes uses as
        // its default.
        isArrowMarginSet = true
        binding.ivArrow.updateLayoutVertical(
            marginStart = ((75 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt()
        )
    }

    fun setContentVisible(visible: Boolean) {
        // GONE hides the inflated content without keeping its space; this view's own visibility
        // stays as it is.
        binding.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // 设置箭头的起始边距
    fun setCustomButtonMode(marginStart: Int) {
        // The margin is taken in pixels as given, without scaling or clamping.
        isArrowMarginSet = true
        binding.ivArrow.updateLayoutVertical(marginStart = marginStart)
    }

    /** Shows or hides the countdown content; the view's own visibility is left as it is. */
    fun setTimerEnabled(enabled: Boolean) = setContentVisible(enabled)

    /** The arrow for the compact button row (three buttons). */
    fun showCompactStyle() = setSmallArrowSize()

    /** The arrow for the full button row (two buttons). */
    fun showFullStyle() = setLargeArrowSize()

    /**
     * Sets every size, margin, drawable and color from TypefaceUtils.scale and the current
     * appearance style; it runs on attach. Each scaled length is clamped so that a positive value
     * under 1 becomes 1 rather than rounding to 0 px, while zero stays 0.
     */
    fun applyStyleAndSizes() {
        val dp16 = TypefaceUtils.scale * 16
        val dp7 = TypefaceUtils.scale * 7
        // 介于 0 和 1 像素之间的值按 1 像素计
        val btnWidthPx = (if (dp16 > 0f && dp16 < 1f) 1f else dp16).roundToInt()
        // At scale 0.05, 7 × 0.05 = 0.35 becomes 1 px; at scale 3 it is 21 px.
        val btnHeightPx = (if (dp7 > 0f && dp7 < 1f) 1f else dp7).roundToInt()
        binding.ivArrow.setSize(btnWidthPx, btnHeightPx)
        // The default margin is applied only when no explicit arrow-margin method has run.
        if (!isArrowMarginSet) binding.ivArrow.updateLayoutVertical(
            marginStart = ((75f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt()
        )

        // The drawable is found by a name ending in the lowercased theme, so each theme needs its
        // own arrow resource; the close icon below follows the same pattern.
        binding.ivArrow.setImageDrawable(
            binding.ivArrow.context?.getDrawableOrNull("iv_timing_red_enp_count_down_timer_arrow_${ThemeManager.appearanceStyle().theme.lowercase()}")
        )

        binding.ivClose.setSize(
            ((20f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt(),
            ((20f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt(),
        )
        binding.ivClose.setImageDrawable(
            binding.ivClose.context?.getDrawableOrNull("iv_timing_red_enp_count_down_timer_close_${ThemeManager.appearanceStyle().theme.lowercase()}")
        )
        // Closing hides the content and clears AppConfigManager.isTimingRedEnpTimerShown, but the
        // ticking keeps running while the view is attached.
        binding.ivClose.setOnClickListener {
            setContentVisible(false)
            AppConfigManager.isTimingRedEnpTimerShown = false
        }

        // Content panel background: 6-unit rounded corners and a 0.8-unit stroke, which is 1 px at
        // scale 1.0 and 2 px at scale 2.0 (1.6 rounded), in day or other colors.
        val invitationShape = GradientDrawable()
        invitationShape.shape = GradientDrawable.RECTANGLE
        invitationShape.cornerRadius = 6f * TypefaceUtils.scale
        when (ThemeManager.appearanceStyle()) {
            AppearanceStyle.DAY -> {
                invitationShape.setStroke(
                    ((0.8 * TypefaceUtils.scale).let { if (it > 0.0 && it < 1.0) 1.0 else it }).roundToInt(),
                    Color.parseColor("#FFE2B4")
                )
                invitationShape.setColor(Color.parseColor("#FFE9C4"))
            }

            else -> {
                invitationShape.setStroke(
                    ((0.8 * TypefaceUtils.scale).let { if (it > 0.0 && it < 1.0) 1.0 else it }).roundToInt(),
                    Color.parseColor("#6C6355")
                )
                invitationShape.setColor(Color.parseColor("#2D3035"))
            }
        }
        binding.contentBackground.updateLayoutVertical(
            marginTop = ((6f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt()
        )
        binding.contentBackground.background = invitationShape

        binding.tvTitle.updateLayoutVertical(
            marginTop = ((12f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt()
        )
        when (ThemeManager.appearanceStyle()) {
            AppearanceStyle.DAY -> {
                binding.tvTitle.setTextColor(Color.parseColor("#CC000000"))
            }

            else -> {
                binding.tvTitle.setTextColor(Color.parseColor("#FFFFFF"))
            }
        }

        binding.tvDescription.updateSize(
            ((220 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt()
        )
        binding.tvDescription.updateLayoutVertical(
            marginStart = ((12f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt()
        )
        binding.tvDescription.setPadding(
            0, 0, 0,
            ((6f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt()
        )
        when (ThemeManager.appearanceStyle()) {
            AppearanceStyle.DAY -> {
                binding.tvDescription.setTextColor(Color.parseColor("#B2000000"))
            }

            else -> {
                binding.tvDescription.setTextColor(Color.parseColor("#D9FFFFFF"))
            }
        }

        binding.tvDays.setSize(
            ((34 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt(),
            ((26 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt()
        )
        binding.tvDays.updateLayoutVertical(
            marginEnd = ((8 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt()
        )
        // Each time box gets its own drawable instance, because one Drawable holds a single set of
        // bounds, which every view using it would resize.
        val itemShape = GradientDrawable()
        itemShape.shape = GradientDrawable.RECTANGLE
        itemShape.cornerRadius = 6 * TypefaceUtils.scale
        when (ThemeManager.appearanceStyle()) {
            AppearanceStyle.DAY -> {
                itemShape.setStroke(
                    ((0.8 * TypefaceUtils.scale).let { if (it > 0.0 && it < 1.0) 1.0 else it }).roundToInt(),
                    Color.parseColor("#99FFDAA0")
                )
                itemShape.setColor(Color.parseColor("#FFFFFF"))
            }

            else -> {
                itemShape.setStroke(
                    ((0.8 * TypefaceUtils.scale).let { if (it > 0.0 && it < 1.0) 1.0 else it }).roundToInt(),
                    Color.parseColor("#99FFDAA0")
                )
                itemShape.setColor(Color.parseColor("#0D2533"))
            }
        }
        binding.tvDays.background = itemShape

        binding.tvHours.setSize(
            ((34 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt(),
            ((26 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt()
        )
        binding.tvHours.updateLayoutVertical(
            marginEnd = ((8 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt()
        )
        val itemShape2 = GradientDrawable()
        itemShape2.shape = GradientDrawable.RECTANGLE
        itemShape2.cornerRadius = 6 * TypefaceUtils.scale
        when (ThemeManager.appearanceStyle()) {
            AppearanceStyle.DAY -> {
                itemShape2.setStroke(
                    ((0.8 * TypefaceUtils.scale).let { if (it > 0.0 && it < 1.0) 1.0 else it }).roundToInt(),
                    Color.parseColor("#99FFDAA0")
                )
                itemShape2.setColor(Color.parseColor("#FFFFFF"))
            }

            else -> {
                itemShape2.setStroke(
                    ((0.8 * TypefaceUtils.scale).let { if (it > 0.0 && it < 1.0) 1.0 else it }).roundToInt(),
                    Color.parseColor("#99FFDAA0")
                )
                itemShape2.setColor(Color.parseColor("#0D2533"))
            }
        }
        binding.tvHours.background = itemShape2

        binding.tvMinutes.setSize(
            ((34 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt(),
            ((26 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt()
        )
        // The minutes box ends the row, so its end margin is 12 units instead of 8.
        binding.tvMinutes.updateLayoutVertical(
            marginEnd = ((12 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }).roundToInt()
        )
        val itemShape3 = GradientDrawable()
        itemShape3.shape = GradientDrawable.RECTANGLE
        itemShape3.cornerRadius = 6 * TypefaceUtils.scale
        when (ThemeManager.appearanceStyle()) {
            AppearanceStyle.DAY -> {
                itemShape3.setStroke(
                    ((0.8 * TypefaceUtils.scale).let { if (it > 0.0 && it < 1.0) 1.0 else it }).roundToInt(),
                    Color.parseColor("#99FFDAA0")
                )
                itemShape3.setColor(Color.parseColor("#FFFFFF"))
            }

            else -> {
                itemShape3.setStroke(
                    ((0.8 * TypefaceUtils.scale).let { if (it > 0.0 && it < 1.0) 1.0 else it }).roundToInt(),
                    Color.parseColor("#99FFDAA0")
                )
                itemShape3.setColor(Color.parseColor("#0D2533"))
            }
        }
        binding.tvMinutes.background = itemShape3
    }

    /**
     * The epoch millisecond count is the same in every zone, so the ID only decides whether this
     * throws. An unknown region ID becomes IllegalArgumentException; other failures, such as a
     * malformed ID, are rethrown unchanged.
     */
    fun getCurrentMillis(timeZoneId: String): Long {
        return try {
            val zoneId = ZoneId.of(timeZoneId)
            val zonedDateTime = ZonedDateTime.now(zoneId)
            zonedDateTime.toInstant().toEpochMilli()
        } catch (e: ZoneRulesException) {
            println("Error: Invalid time zone ID '$timeZoneId'. ${e.message}")
            throw IllegalArgumentException("Invalid time zone ID: $timeZoneId", e)
        } catch (e: Exception) {
            println("An unexpected error occurred: ${e.message}")
            throw e
        }
    }

    /**
     * Shows the placeholder string followed by the D, H and M unit letters.
     */
    fun resetCountdownLabels() {
        binding.tvDays.text = "${context?.getString(StringRes.countdownPlaceholder)}D"
        binding.tvHours.text = "${context?.getString(StringRes.countdownPlaceholder)}H"
        binding.tvMinutes.text = "${context?.getString(StringRes.countdownPlaceholder)}M"
    }

    /**
     * Called by setTargetDates and by every tick. Without a target it shows placeholders. Once the
     * current time reaches the target, it sets isEnd and refreshes the roulette view model,
     * leaving the last labels in place.
     */
    fun updateCountdownDisplay() {
        val target = targetCalendar ?: run {
            resetCountdownLabels()
            return
        }
        val now = getCurrentMillis(AppConfigManager.timezone())
        val end = target.timeInMillis
        // Setting isEnd stops later ticks from calling this again, so the refresh below happens
        // once until setTargetDates is called.
        if (now >= end) {
            isEnd = true
            if (LoginManager.isUserLogin()) {
                rouletteViewModel.refreshForLoggedInUser()
            } else {
                rouletteViewModel.refreshForGuest()
            }
            return
        }

        // Splits the remaining time and drops the seconds: 98,740,000 ms is 1 day, 3 hours, 25
        // minutes and 40 seconds, shown as 01D, 03H and 25M. Padding is only to two digits, so 100
        // days or more show three.
        val diff = end - now

        val days = TimeUnit.MILLISECONDS.toDays(diff)
        val hours = TimeUnit.MILLISECONDS.toHours(diff - TimeUnit.DAYS.toMillis(days))
        val minutes =
            TimeUnit.MILLISECONDS.toMinutes(diff - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours))

        // String.format fills this format string with the HTML day list, and fromHtml then renders
        // the bold tags.
        val string = context.getString(StringRes.timingRedEnpDatesFormat)
        binding.tvDescription.text =
            Html.fromHtml(String.format(string, getTargetDatesInMonth()))
        binding.tvDays.text = Html.fromHtml("<b>${String.format("%02d", days)}</b>D")
        binding.tvHours.text = Html.fromHtml("<b>${String.format("%02d", hours)}</b>H")
        binding.tvMinutes.text = Html.fromHtml("<b>${String.format("%02d", minutes)}</b>M")
    }

    /**
     * The function that creates the view model. It ignores its argument and uses the captured
     * view's tree owner, so views under the same owner share one RouletteViewModel.
     */
    private class RouletteViewModelFactory(
        private val view: View,
        private val factory: ViewModelProvider.Factory
    ) : (View) -> RouletteViewModel {
        override fun invoke(it: View): RouletteViewModel {
            val owner = view.findViewTreeViewModelStoreOwner()
            // The !! throws when no ViewModelStoreOwner is found in the view's tree, for example
            // before the view is attached to one.
            return ViewModelProvider(owner!!, factory)
                .get(RouletteViewModel::class.java)
        }

    }
}
