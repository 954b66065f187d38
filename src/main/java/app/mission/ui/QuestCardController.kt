/*
 * Builds and styles a mission-centre quest card from a QuestCardBinding that must be supplied
 * first by inflate, attachBinding or setBinding; every other method reads that lateinit field and
 * throws if it is unset. applyStyle applies the card frame, sizes, fonts and click wiring that do
 * not depend on data; it runs from setupIntroduction or updateLayout. Afterwards bindQuest or
 * bindReward fills in one record: bindQuest shows progress toward a quest, and bindReward shows a
 * claimable reward with a fixed action button. updateCountdown is shared by both to render a
 * remaining time and colour it by urgency. Clicks are sent out through the onPrimaryClick,
 * onSecondaryClick and onCloseClick callbacks, which are read when the click happens.
 */
package app.mission.ui

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.binding.QuestCardBinding
import app.mission.card.GradientColors
import app.mission.card.MissionCardStyler
import app.coroutines.getColorOrNull
import app.util.loadImage
import coroutines.setMarginPx
import coroutines.setMinHeightPx
import coroutines.setSizePx
import app.coroutines.setTextColorByName
import display.hdp
import androidx.core.content.res.ResourcesCompat
import java.math.BigDecimal
import java.math.RoundingMode
import app.pelsara.ui.SubTaskAdapter
import app.lottery.FeatureFlags
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.ConditionSubType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.ConditionType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoDetailData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestRewardData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.RewardType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskOverallStatus
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskStatus
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.formatTaskMilliseconds
import app.registry.ThemeManager
import res.ColorRes
import app.res.FontResources
import res.StringRes
import com.google.android.material.shape.ShapeAppearanceModel
import androidx.core.widget.TextViewCompat
import app.util.ClickTracker
import app.util.formatNumber

class QuestCardController {

    /**
     * Set by inflate or attachBinding; every later call styles or fills this one binding.
     */
    private lateinit var binding: QuestCardBinding
    /**
     * Source of the border, header and reward button gradient colours used by applyStyle and
     * bindReward.
     */
    private val gradientColors = GradientColors()
    /**
     * Draws the execute icon, execute text and banner that bindQuest and bindReward hand over to
     * it.
     */
    private val renderer = MissionCardStyler()
    /**
     * Fired by both the info icon and its wider hit area vInfoClick. Null means those taps are
     * only tracked.
     */
    var onPrimaryClick: (() -> Unit)? = null
    /**
     * Fired by the execute button after the tap is tracked. Null means nothing else happens.
     */
    var onSecondaryClick: (() -> Unit)? = null
    /**
     * Fired by the close icon of the introduction panel. The default does nothing, so it never
     * needs a null check.
     */
    var onCloseClick: () -> Unit = {}

    /**
     * Inflates a fresh binding, keeps it as the controller's binding and returns its root.
     * attachToParent is passed straight to the generated inflate.
     */
    fun inflate(viewGroup: ViewGroup, attachToParent: Boolean): ConstraintLayout {
        binding = QuestCardBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, attachToParent)
        return binding.root
    }

    /**
     * Adopts an already inflated binding in place of inflate, for example one created by a list
     * adapter.
     */
    fun attachBinding(binding: QuestCardBinding) {
        this.binding = binding
    }

    /** The mission centre's name for [attachBinding]. */
    fun setBinding(binding: QuestCardBinding) = attachBinding(binding)

    /** The mission centre's name for setting [onPrimaryClick] (the info icon and its hit area). */
    fun setOnExecuteClick(listener: () -> Unit) {
        // The listener is stored, not attached. The handlers set up in applyStyle read
        // onPrimaryClick at click time, so this can be called before or after styling.
        onPrimaryClick = listener
    }

    /**
     * Prepares the expandable introduction panel. The card is styled first as a non-highlighted
     * task card with radius 6, and outerRecyclerView is the scrolling list that holds the card.
     */
    fun setupIntroduction(outerRecyclerView: RecyclerView) {
        applyStyle(binding, true, false, 6)
        with(binding) {
            missionIntroductionLayout.setMarginPx(6.hdp<Int>(), 12.hdp<Int>(), 6.hdp<Int>(), 8.hdp<Int>())
            // The panel background is a 6 hdp rounded rectangle. The "ph" skin takes a named theme
            // colour, which falls back to transparent when the lookup gives null.
            missionIntroductionLayout.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 6.hdp<Float>()
                if (ThemeManager.skin == "ph") {
                    setColor(
                        root.context.getColorOrNull(addAppearanceSuffix("ph_menu_bottom_bg"))
                            ?: Color.TRANSPARENT
                    )
                } else {
                    setColor(Color.parseColor("#F4F4F4"))
                }
            }

            ivClose.loadImage(OnlineResourceManager.staticTaskCenter(addAppearanceSuffix("ic_close")))
            ivClose.setSizePx(12.hdp<Int>(), 12.hdp<Int>())
            ivClose.setMarginPx(top = 9.hdp<Int>(), end = 8.hdp<Int>())
            // The tap is tracked before onCloseClick runs, so tracking happens even when the
            // callback does nothing.
            ivClose.setOnClickListener { view ->
                ClickTracker.trackClick(view)
                onCloseClick()
            }

            rvIntroduction.setMinHeightPx(56.hdp<Int>())
            rvIntroduction.setMarginPx(8.hdp<Int>(), 5.hdp<Int>(), 8.hdp<Int>(), 8.hdp<Int>())
            // ACTION_DOWN stops the outer list from intercepting, and ACTION_UP or ACTION_CANCEL
            // releases it, so a drag inside the introduction scrolls the inner list. Returning
            // false leaves every event to the inner list's normal handling.
            rvIntroduction.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Keep the outer list from taking over while the introduction list is touched
                    when (e.actionMasked) {
                        MotionEvent.ACTION_DOWN -> outerRecyclerView.requestDisallowInterceptTouchEvent(true)
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                            outerRecyclerView.requestDisallowInterceptTouchEvent(false)
                    }
                    return false
                }

                // Empty because onInterceptTouchEvent never claims a gesture, so no event is
                // routed here.
                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }
            })
        }
    }

    /**
     * Styles the card again with the fixed radius of 6. isTask picks the countdown icon and
     * whether tvProgress shows, and highlighted picks the gradient border and header colours.
     */
    fun updateLayout(isTask: Boolean, highlighted: Boolean = false) {
        applyStyle(binding, isTask, highlighted, 6)
    }

    /**
     * Fills the card from one quest record: name, period label or countdown, animation, reward
     * value and colour, progress text, execute button, banner, expanded state and introduction
     * list. It works with the styling that applyStyle leaves in place and can be called again on
     * the same binding.
     */
    @Suppress("LongMethod")
    fun bindQuest(data: QuestInfoDetailData, isAnimate: Boolean = false) {
        with(binding) {
            // A previous bind may have turned autosizing on for long values. Turning it off and
            // restoring 14 hdp here stops a short value from keeping a shrunken size.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tvRewardValue, TextView.AUTO_SIZE_TEXT_TYPE_NONE)
            tvRewardValue.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, 14.hdp<Float>()
            )
            ivInfo.isVisible = data.showIntroduction == 1
            tvQuestName.text = data.questName
            if (ThemeManager.skin == "ph") {
                tvTaskTime.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
            } else {
                tvTaskTime.setTextColor(Color.parseColor("#6D7693"))
            }
            // Periodic task types show a fixed label. LIMITED_TIME shows a countdown to endDate,
            // where the remaining time is endDate minus UserDataManager.diffTime minus the current
            // clock, and a missing endDate counts as 0. Other types leave the text as it was.
            when (data.taskType) {
                TaskType.BASIC -> tvTaskTime.text = tvTaskTime.context.getString(StringRes.task_type_basic)
                TaskType.DAILY -> tvTaskTime.text = tvTaskTime.context.getString(StringRes.task_type_daily)
                TaskType.WEEKLY -> tvTaskTime.text = tvTaskTime.context.getString(StringRes.task_type_weekly)
                TaskType.MONTHLY -> tvTaskTime.text = tvTaskTime.context.getString(StringRes.task_type_monthly)
                TaskType.LIMITED_TIME -> {
                    updateCountdown(
                        (data.endDate ?: 0L) - UserDataManager.diffTime - System.currentTimeMillis()
                    )
                }

                else -> {
                }
            }
            // isAnimate selects singleAnimationDrawable instead of the usual animationDrawable for
            // the animation view.
            if (isAnimate) {
                ivAnimation.background = data.singleAnimationDrawable
            } else {
                ivAnimation.background = data.animationDrawable
            }
            tvRewardValue.apply {
                // On the "ph" skin, BONUS rewards use the coin colour and every other type uses
                // the award colour. Other skins build the colour name from the lower-cased reward
                // type name, so a BONUS reward looks up "mission_center_bonus_text_color" with the
                // appearance suffix added.
                if (ThemeManager.skin == "ph") {
                    if (data.rewardTypeEnum == RewardType.BONUS) {
                        setTextColorByName(addAppearanceSuffix("mission_center_coin_text_color"))
                    } else {
                        setTextColorByName(addAppearanceSuffix("mission_center_award_text_color"))
                    }
                } else {
                    setTextColorByName(
                        addAppearanceSuffix(
                            "mission_center_" + data.rewardTypeEnum?.name?.lowercase() + "_text_color"
                        )
                    )
                }
                text = data.rewardValue?.formatNumber(0, false).toString()
            }
            // A completed quest hides the whole percentage group; the "(100%)" text is set but is
            // not visible.
            if (TaskStatus.toEnum(data.status) == TaskStatus.COMPLETED) {
                percentageGroup.isVisible = false
                tvStatus.text = root.context.getString(StringRes.quest_status_completed)
                tvPercentage.text = "(100%)"
            } else {
                tvStatus.text = root.context.getString(StringRes.quest_status_progress)

                // FUND conditions show amounts. Every other condition type shows a 0 or 1 out of
                // 1.
                if (data.conditionTypeEnum == ConditionType.FUND) {
                    percentageGroup.isVisible = true
                    // This sub-type always shows a fixed 0/1 and a formatted zero percentage,
                    // whatever the recorded progress is.
                    if (data.conditionSubTypeFundEnum == ConditionSubType.LIMIT_AMOUNT_FIRST_RECHARGE) {
                        tvProgress.text = "0"
                        tvTarget.text = "/1"
                        tvPercentage.text = "(${0.formatNumber(1)}%)"
                    } else {
                        // A missing or unparsable progress value becomes 0, and a missing or
                        // unparsable target becomes 1, so the division below has a defined
                        // divisor.
                        val currentValue = (data.progressValue ?: "0").toBigDecimalOrNull() ?: BigDecimal.ZERO
                        val totalValue = (data.conditionValue ?: "1").toBigDecimalOrNull() ?: BigDecimal.ONE

                        // The percentage is truncated to one decimal. For example, 1234.5 of 5000
                        // gives 123450 / 5000 = 24.69, which is shown as 24.6. A target of zero or
                        // less gives 100.0 and skips the division.
                        val percentage = if (totalValue > BigDecimal.ZERO) {
                            currentValue
                                .multiply(BigDecimal.valueOf(100L))
                                .divide(totalValue, 1, RoundingMode.DOWN)
                                .toDouble()
                        } else {
                            100.0
                        }

                        // Values from 10000 up are shown in thousands
                        if (currentValue >= BigDecimal(10000)) {
                            // Dividing by 1000 with scale 0 and RoundingMode.DOWN drops the
                            // remainder, so 12,345 is shown as the currency sign, the formatted 12
                            // and "K". The value 9,999 is below the threshold and is shown in
                            // full.
                            tvProgress.text = AppConfigManager.currencySign +
                                    currentValue.divide(BigDecimal(1000), 0, RoundingMode.DOWN)
                                        .formatNumber(keepZeros = false) + "K"
                        } else {
                            tvProgress.text = AppConfigManager.currencySign + currentValue.formatNumber(keepZeros = false)
                        }

                        // The target follows the same thousands rule as the progress value, behind
                        // a leading slash, so a target of 50,000 becomes "/", the currency sign,
                        // the formatted 50 and "K".
                        if (totalValue >= BigDecimal(10000)) {
                            tvTarget.text = "/" + AppConfigManager.currencySign +
                                    totalValue.divide(BigDecimal(1000), 0, RoundingMode.DOWN)
                                        .formatNumber(keepZeros = false) + "K"
                        } else {
                            tvTarget.text = "/" + AppConfigManager.currencySign + totalValue.formatNumber(keepZeros = false)
                        }

                        // An exact 100.0 is shown as "100" with no decimal. Every other value goes
                        // through formatNumber with one decimal place.
                        val formattedPercentage = if (percentage == 100.0) "100" else percentage.formatNumber(1)

                        tvPercentage.text = "($formattedPercentage%)"
                    }
                } else {
                    percentageGroup.isVisible = true
                    // Each listed overall status counts as 1 and anything else as 0, so a
                    // CLAIMABLE quest shows "1/1" and an unlisted status shows "0/1". The
                    // percentage text stays "(0.0%)" in both cases.
                    val intData = when (data.taskOverallStatusType) {
                        TaskOverallStatus.CLAIMABLE,
                        TaskOverallStatus.IN_PROGRESS,
                        TaskOverallStatus.COMPLETED,
                        TaskOverallStatus.REJECTED,
                        TaskOverallStatus.EXPIRED -> 1

                        else -> 0
                    }
                    tvProgress.text = intData.toString()
                    tvTarget.text = "/1"
                    tvPercentage.text = "(0.0%)"
                }
            }
            // The execute icon and text are drawn by the styler from the full record.
            renderer.bindExecuteIcon(ivExecute, data)
            renderer.bindExecuteText(tvExecute, data)
            // The reward label is set only for AWARD and BONUS. Any other type keeps whatever text
            // the view already had.
            when (data.rewardTypeEnum) {
                RewardType.AWARD -> {
                    tvRewardLabel.text = root.context.getString(StringRes.reward_type_award)
                }

                RewardType.BONUS -> {
                    tvRewardLabel.text = root.context.getString(StringRes.reward_type_bonus)
                }

                else -> {
                }
            }
            // A quest with a label gets a banner. Without one, the banner is hidden with
            // INVISIBLE, which keeps its space in the layout, and the tag text is cleared.
            val questLabel = data.questLabel
            if (questLabel != null) {
                renderer.bindBanner(ivBanner, tvBannerTag, questLabel)
            } else {
                ivBanner.visibility = View.INVISIBLE
                tvBannerTag.text = ""
            }

            // An expanded card gets new layout params with match-parent width and wrap-content
            // height, so it grows to fit the introduction panel. A collapsed card goes back to the
            // fixed 100 hdp height.
            if (data.isExpand) {
                root.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                missionIntroductionLayout.isVisible = true
            } else {
                root.setSizePx(height = 100.hdp<Int>())
                missionIntroductionLayout.isVisible = false
            }
            // Long reward values shrink to fit once the text is laid out
            tvRewardValue.post {
                if (tvRewardValue.length() > 9) {
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        tvRewardValue,
                        1.hdp<Int>(),
                        14.hdp<Int>(),
                        1.hdp<Int>(),
                        TypedValue.COMPLEX_UNIT_PX
                    )
                }
            }

            // Each bind creates a new adapter loaded with the quest name and introduction. Either
            // one being null is passed on as an empty string.
            rvIntroduction.adapter = SubTaskAdapter().apply {
                setContent(data.questName ?: "", data.introduction ?: "")
            }
        }
    }

    /**
     * Fills the card for a claimable reward: name, optional countdown, animation, reward value, a
     * restyled action button, reward label and banner. The layout is also changed by moving the
     * execute button and setting a taller fixed height.
     */
    fun bindReward(data: QuestRewardData) {
        with(binding) {
            // Place the execute button right below the header
            ConstraintSet().apply {
                clone(root)
                connect(ivExecute.id, ConstraintSet.TOP, vHeader.id, ConstraintSet.BOTTOM)
                applyTo(root)
            }
            // Reward cards are 112 hdp tall, against the 100 hdp that applyStyle sets.
            root.setSizePx(height = 112.hdp<Int>())
            // INVISIBLE rather than GONE, so the progress views keep their space while hidden.
            progressGroup.isInvisible = true
            ivInfo.isVisible = data.showIntroduction == 1
            tvQuestName.text = data.questName
            // The countdown shows only for a known expiry that is still ahead. A null or past
            // expiredDate leaves tvTaskTime with its current text.
            val milliSec = (data.expiredDate ?: 0L) - UserDataManager.diffTime - System.currentTimeMillis()
            if (data.expiredDate != null && milliSec > 0L) {
                updateCountdown(milliSec)
            }

            ivAnimation.background = data.animationDrawable
            // The reward value follows the same colour rule as in bindQuest.
            tvRewardValue.apply {
                if (ThemeManager.skin == "ph") {
                    if (data.rewardTypeEnum == RewardType.BONUS) {
                        setTextColorByName(addAppearanceSuffix("mission_center_coin_text_color"))
                    } else {
                        setTextColorByName(addAppearanceSuffix("mission_center_award_text_color"))
                    }
                } else {
                    setTextColorByName(
                        addAppearanceSuffix(
                            "mission_center_" + data.rewardTypeEnum?.name?.lowercase() + "_text_color"
                        )
                    )
                }
                text = data.rewardValue?.formatNumber(0, false).toString()
            }

            // The button background is a left-to-right gradient with a 16 hdp corner radius. On
            // the "ph" skin with the feature flag on, it becomes a single named colour, or
            // transparent if that colour lookup gives null.
            ivExecute.background = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 16.hdp<Float>()

                if (ThemeManager.skin == "ph") {
                    if (FeatureFlags.isEnabled()) {
                        setColor(
                            ivExecute.context
                                .getColorOrNull(addAppearanceSuffix("ph_all_service_selected_bg"))
                                ?: Color.TRANSPARENT
                        )
                    } else {
                        colors = gradientColors.rewardColors(ivExecute.context)
                    }
                } else {
                    // Other skins use the two reward gradient resources when the flag is on.
                    // Otherwise they use the default reward colours from gradientColors.
                    colors =
                        if (FeatureFlags.isEnabled()) {
                            intArrayOf(
                                ivExecute.context.getColor(ColorRes.reward_gradient_start),
                                ivExecute.context.getColor(ColorRes.reward_gradient_end)
                            )
                        } else {
                            gradientColors.rewardColors(ivExecute.context)
                        }
                }
            }
            // The button text takes a named theme colour only for the "ph" skin with the flag on.
            // In every other case it is white.
            if (ThemeManager.skin == "ph") {
                if (FeatureFlags.isEnabled()) {
                    tvExecute.setTextColorByName(addAppearanceSuffix("ph_tertiary_text"))
                } else {
                    tvExecute.setTextColor(Color.WHITE)
                }
            } else {
                tvExecute.setTextColor(Color.WHITE)
            }
            tvExecute.setText(StringRes.reward_action)
            // As in bindQuest, types other than AWARD and BONUS leave the label unchanged.
            when (data.rewardTypeEnum) {
                RewardType.AWARD -> {
                    tvRewardLabel.text = root.context.getString(StringRes.reward_type_award)
                }

                RewardType.BONUS -> {
                    tvRewardLabel.text = root.context.getString(StringRes.reward_type_bonus)
                }

                else -> {
                }
            }

            val questLabel = data.questLabel
            if (questLabel != null) {
                renderer.bindBanner(ivBanner, tvBannerTag, questLabel)
            } else {
                ivBanner.visibility = View.INVISIBLE
                tvBannerTag.text = ""
            }
        }
    }

    /**
     * Shows millis through formatTaskMilliseconds. More than 24 hours (86,400,000 ms) uses the
     * normal colour. Exactly 86,400,000 or less, including zero or negative values, uses the
     * urgent countdown colour.
     */
    fun updateCountdown(millis: Long) {
        with(binding) {
            if (millis > 24 * 60 * 60 * 1000L) {
                tvTaskTime.setTextColor(Color.parseColor("#6D7693"))
            } else {
                tvTaskTime.setTextColor(tvTaskTime.context.getColor(ColorRes.countdown_urgent))
            }
            tvTaskTime.text = millis.formatTaskMilliseconds()
        }
    }

    /**
     * Applies the data-independent look of the card to the given binding: frame and header
     * backgrounds, fixed sizes and margins, fonts and colours per skin, auto-size ranges, and
     * click listeners. radius is given in hdp units and is used for the card corners and the
     * header's top corners.
     */
    fun applyStyle(binding: QuestCardBinding, isTask: Boolean, highlighted: Boolean, radius: Int) {
        with(binding) {
            root.setSizePx(height = 100.hdp<Int>())

            // A highlighted card uses two layers: a gradient fill that has the full rounded shape,
            // and a solid fill above it.
            if (highlighted) {
                val borderLayer = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    cornerRadius = radius.hdp<Float>()
                    colors = gradientColors.borderColors()
                }
                val fillLayer = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = radius.hdp<Float>()
                    // The solid fill uses the night tab colour only for the "ph" skin at night. In
                    // every other case it is white.
                    if (ThemeManager.skin == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                        setColor(
                            root.context.getColorOrNull(addSkinColorSuffix("ph_blue_tab_bg_night"))
                                ?: Color.TRANSPARENT
                        )
                    } else {
                        setColor(Color.WHITE)
                    }
                }
                // The inset fill leaves a thin gradient border around the card
                root.background = LayerDrawable(arrayOf<Drawable>(borderLayer, fillLayer)).apply {
                    // Layer index 1 is the solid fill. Insetting it by 0.6 hdp on each side lets
                    // 0.6 hdp of the gradient layer show as a border.
                    setLayerInset(1, 0.6.hdp<Int>(), 0.6.hdp<Int>(), 0.6.hdp<Int>(), 0.6.hdp<Int>())
                }
            } else {
                // A card that is not highlighted has a single rounded rectangle with a 0.6 hdp
                // stroke. On the "ph" skin at night, both the stroke and the fill colours are
                // named theme colours that fall back to transparent.
                root.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = radius.hdp<Float>()
                    if (ThemeManager.skin == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                        setStroke(
                            0.6.hdp<Int>(),
                            root.context.getColorOrNull(addAppearanceSuffix("ph_divider"))
                                ?: Color.TRANSPARENT
                        )
                        if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                            setColor(
                                root.context.getColorOrNull(addSkinColorSuffix("ph_blue_tab_bg_night"))
                                    ?: Color.TRANSPARENT
                            )
                        }
                    } else {
                        setColor(
                            Color.WHITE
                        )
                        setStroke(0.6.hdp<Int>(), Color.parseColor("#D9DDE4"))
                    }
                }
            }
            vHeader.setSizePx(height = 24.hdp<Int>())
            vHeader.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                // Only the top corners are rounded
                cornerRadii = floatArrayOf(
                    radius.hdp<Float>(),
                    radius.hdp<Float>(),
                    radius.hdp<Float>(),
                    radius.hdp<Float>(),
                    0f, 0f, 0f, 0f,
                )
                // The header gradient changes with the highlighted state.
                colors = gradientColors.headerColors(highlighted)
            }
            tvTaskTime.setMarginPx(
                start = 4.hdp<Int>(),
                end = 4.hdp<Int>()
            )
            if (ThemeManager.skin == "ph") {
                tvTaskTime.typeface = ResourcesCompat.getFont(tvTaskTime.context, FontResources.main_font)
            }
            tvTaskTime.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, 12.hdp<Float>()
            )
            // After the fixed 12 hdp size is set, uniform autosizing lets the countdown text scale
            // between 1 and 14 hdp in 1 hdp steps.
            tvTaskTime.setAutoSizeTextTypeUniformWithConfiguration(
                1.hdp<Int>(),
                14.hdp<Int>(),
                1.hdp<Int>(),
                TypedValue.COMPLEX_UNIT_PX
            )

            rewardLayout.setSizePx(width = 80.hdp<Int>())
            rewardLayout.setMarginPx(start = 8.hdp<Int>())

            ivCountdown.setSizePx(width = 16.hdp<Int>())
            ivCountdown.setMarginPx(start = 12.hdp<Int>())
            // Task cards and retrieve cards load different countdown icons by name.
            ivCountdown.loadImage(
                OnlineResourceManager.staticTaskCenter(if (isTask) "ic_task_countdown" else "ic_retrieve_countdown")
            )

            ivAnimation.setSizePx(40.hdp<Int>(), 40.hdp<Int>())

            // On API 28 and above the quest name gets an exact weight: 590 on the main font for
            // "ph", or 600 on the current typeface otherwise. Older versions fall back to plain
            // bold.
            if (ThemeManager.skin == "ph") {
                tvQuestName.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
                val baseTypeface = ResourcesCompat.getFont(tvQuestName.context, FontResources.main_font)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    tvQuestName.typeface = Typeface.create(baseTypeface, 590, false)
                } else {
                    tvQuestName.setTypeface(baseTypeface, Typeface.BOLD)
                }
            } else {
                tvQuestName.setTextColorByName("mission_center_primary_text_color")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    tvQuestName.typeface = Typeface.create(tvQuestName.typeface, 600, false)
                } else {
                    tvQuestName.setTypeface(null, Typeface.BOLD)
                }
            }
            tvQuestName.maxWidth = 310.hdp<Int>()
            tvQuestName.setMarginPx(start = 8.hdp<Int>(), end = 8.hdp<Int>())
            tvQuestName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.hdp<Float>())

            // vInfoClick is a 30 hdp wide hit area that fires the same callback as the smaller
            // info icon beside it.
            vInfoClick.setSizePx(width = 30.hdp<Int>())
            vInfoClick.setOnClickListener { view ->
                ClickTracker.trackClick(view)
                onPrimaryClick?.invoke()
            }

            if (ThemeManager.skin == "ph") {
                ivInfo.loadImage(OnlineResourceManager.staticTaskCenter(addAppearanceSuffix("ic_task_info")))
            } else {
                ivInfo.loadImage(OnlineResourceManager.staticTaskCenter("ic_task_info"))
            }
            ivInfo.setSizePx(width = 12.hdp<Int>())
            ivInfo.setMarginPx(end = 9.hdp<Int>())
            ivInfo.setOnClickListener { view ->
                ClickTracker.trackClick(view)
                onPrimaryClick?.invoke()
            }

            // The status text is always visible. It gets weight 400 on API 28 and above for "ph",
            // and the fixed colour for other skins.
            tvStatus.isVisible = true
            tvStatus.apply {
                if (isVisible) {
                    if (ThemeManager.skin == "ph") {
                        setTextColorByName(addAppearanceSuffix("ph_primary_text"))
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            typeface = Typeface.create(Typeface.DEFAULT, 400, false)
                        } else {
                            setTypeface(null, Typeface.NORMAL)
                        }
                    } else {
                        setTextColor(Color.parseColor("#0D2245"))
                    }
                    setMarginPx(start = 12.hdp<Int>(), top = 16.hdp<Int>())
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.hdp<Float>())
                }
            }

            // Progress text is shown only on task cards, so it is styled only when isTask is true.
            tvProgress.isVisible = isTask
            tvProgress.apply {
                if (isVisible) {
                    if (ThemeManager.skin == "ph") {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            this.typeface = Typeface.create(Typeface.DEFAULT, 400, false)
                        } else {
                            this.setTypeface(null, Typeface.NORMAL)
                        }
                        setTextColor(Color.parseColor("#FF4444"))
                    } else {
                        setTextColor(Color.parseColor("#FF5028"))
                    }
                    setMarginPx(start = 4.hdp<Int>())
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.hdp<Float>())
                }
            }
            // The target text is always visible. On the "ph" skin and API 28 or above it uses the
            // light weight 275.
            tvTarget.isVisible = true
            tvTarget.apply {
                if (isVisible) {
                    if (ThemeManager.skin == "ph") {
                        setTextColorByName(addAppearanceSuffix("ph_primary_text"))
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            this.typeface = Typeface.create(Typeface.DEFAULT, 275, false)
                        } else {
                            this.setTypeface(null, Typeface.NORMAL)
                        }
                    } else {
                        setTextColor(Color.parseColor("#6D7693"))
                    }
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.hdp<Float>())
                }
            }
            // The percentage text is always visible, at a smaller 10 hdp size with a 12 hdp end
            // margin.
            tvPercentage.isVisible = true
            tvPercentage.apply {
                if (isVisible) {
                    if (ThemeManager.skin == "ph") {
                        setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
                        typeface = ResourcesCompat.getFont(context, FontResources.main_font)
                    } else {
                        setTextColor(Color.parseColor("#6D7693"))
                    }
                    setMarginPx(end = 12.hdp<Int>())
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.hdp<Float>())
                }
            }
            tvRewardLabel.apply {
                if (ThemeManager.skin == "ph") {
                    setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
                } else {
                    setTextColor(Color.parseColor("#6D7693"))
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.hdp<Float>())
            }

            // The execute button is 104 by 24 hdp with 12 hdp corners, so its ends are fully
            // rounded. The shape applies to the view itself, separate from the backgrounds
            // bindReward sets.
            ivExecute.setSizePx(104.hdp<Int>(), 24.hdp<Int>())
            ivExecute.setMarginPx(end = 12.hdp<Int>(), bottom = 8.hdp<Int>())

            ivExecute.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(0, 12.hdp<Float>())
                .build()

            // The tap is tracked first and then sent to onSecondaryClick, if one is set.
            ivExecute.setOnClickListener { view ->
                ClickTracker.trackClick(view)
                onSecondaryClick?.invoke()
            }

            // The minimum width of the execute text depends on the skin: 70 hdp for "ph" and 80
            // hdp otherwise.
            tvExecute.apply {
                if (ThemeManager.skin == "ph") {
                    minimumWidth = 70.hdp<Int>()
                    val baseTypeface = ResourcesCompat.getFont(context, FontResources.main_font)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        typeface = Typeface.create(baseTypeface, 590, false)
                    } else {
                        setTypeface(baseTypeface, Typeface.BOLD)
                    }
                } else {
                    minimumWidth = 80.hdp<Int>()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        typeface = Typeface.create(typeface, 600, false)
                    } else {
                        setTypeface(null, Typeface.BOLD)
                    }
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.hdp<Float>())
            }
            ivBanner.apply {
                setSizePx(60.hdp<Int>(), 24.hdp<Int>())

                // The negative end margin lets the banner reach 3 hdp past the card's end edge.
                setMarginPx(
                    top = 20.hdp<Int>(),
                    end = (-3).hdp<Int>()
                )
            }

            // This default styling of the reward value, capped at 80 hdp wide with autosizing from
            // 1 to 14 hdp, is reset or changed by bindQuest. bindQuest turns autosizing off first
            // and turns it back on only for values over 9 characters.
            tvRewardValue.apply {
                if (ThemeManager.skin == "ph") {
                    setTextColorByName(addAppearanceSuffix("mission_center_coin_text_color"))
                    val baseTypeface = ResourcesCompat.getFont(context, FontResources.main_font)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        typeface = Typeface.create(baseTypeface, 590, false)
                    } else {
                        setTypeface(baseTypeface, Typeface.BOLD)
                    }
                } else {
                    setTextColorByName("mission_center_primary_text_color")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        typeface = Typeface.create(typeface, 600, false)
                    } else {
                        setTypeface(null, Typeface.BOLD)
                    }
                }
                maxWidth = 80.hdp<Int>()
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.hdp<Float>())
                setAutoSizeTextTypeUniformWithConfiguration(
                    1.hdp<Int>(),
                    14.hdp<Int>(),
                    1.hdp<Int>(),
                    TypedValue.COMPLEX_UNIT_PX
                )
            }
            viewProgress.apply {
                // The offset is applied through guideBegin, which places the viewProgress
                // guideline 100 hdp from its starting edge.
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    guideBegin = 100.hdp<Int>()
                }
            }
            tvBannerTag.apply {
                setSizePx(height = 14.hdp<Int>())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.hdp<Float>())
                setMarginPx(top = 1.hdp<Int>())
            }
        }
    }
}
