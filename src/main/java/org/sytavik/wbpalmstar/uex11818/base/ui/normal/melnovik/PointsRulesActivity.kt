/*
 * Shows the points rules screen. It reads a PointRule from the launching intent, opens a
 * non-cancelable notice dialog whose dismissal finishes the activity, and fills three sections of
 * numbered lines: earning, using and deduction. The earning section depends on which of the rule's
 * two statuses equal 1 (both, one or none), and the remaining lines are renumbered to match. The
 * numbers inside the earning sentences are colored red by highlightTexts. Margins and sizes are
 * set once in onCreate through dpToPx and scale, while colors are applied in onResume by
 * applyTheme, which reads ThemeManager's skin and appearance each time.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import base.ui.activity.BaseActivity
import kotlin.math.roundToInt
import delegate.ViewBindingLazy
import dialog.NoticeDialogFragment
import app.util.display.scale
import app.coroutines.commitWithBlock
import app.coroutines.getColorOrNull
import app.coroutines.setBackgroundColorByName
import app.coroutines.setTextColorByName
import app.coroutines.updateMargins
import app.util.formatNumber
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PointRule
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityPointsRulesBinding
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import res.StringRes
import res.ViewIds
import app.registry.ThemeManager
import androidx.core.view.WindowInsetsControllerCompat

class PointsRulesActivity : BaseActivity() {
    /**
     * The binding is built from layoutInflater on first use. setContentView in onCreate is that
     * first access, and every binding extension below works on this single instance.
     */
    val binding: ActivityPointsRulesBinding by ViewBindingLazy {
        ActivityPointsRulesBinding.inflate(layoutInflater)
    }

    override fun initStatusBar() {
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lets the layout extend under the status bar, and the
        // next line makes the bar transparent so the screen background shows through it.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Dark status bar icons only for the light "ph" skin
        controller.isAppearanceLightStatusBars = (ThemeManager.skin == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.DAY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // API 33 added the typed getParcelableExtra overload; older versions use the untyped call
        // with a safe cast. A missing extra, or one of another type, therefore leaves rule null,
        // and bindRuleText falls into its notes-only branch.
        val rule = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("rule", PointRule::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("rule") as? PointRule
        }
        // The dialog is shown and the texts are bound in onCreate, so an activity that is
        // recreated runs both steps again.
        showRulesFragment()
        with(binding) {
            applyTextSizes()
            bindRuleText(rule)
        }
    }

    private fun showRulesFragment() {
        val tag = NoticeDialogFragment::class.java.simpleName
        val fragmentManager = supportFragmentManager
        // After recreation the FragmentManager can already hold the dialog under this tag, and
        // reusing it avoids adding a second copy on top.
        val existing = fragmentManager.findFragmentByTag(tag) as? NoticeDialogFragment
        if (existing != null) {
            // The dismiss callback is set again on the instance that was found, so closing it
            // still ends this activity.
            existing.setOnDismiss {
                finish()
            }
            fragmentManager.commitWithBlock(existing, tag, false, null) {
                show(existing)
            }
        } else {
            // Built with showCancel and cancelable both false. Its dismiss callback finishes the
            // activity, so closing the notice also closes the rules screen.
            val fragment = NoticeDialogFragment.build(
                content = getString(StringRes.pointsRules),
                showCancel = false,
                cancelable = false,
            ).apply {
                setOnDismiss {
                    finish()
                }
            }
            fragmentManager.commitWithBlock(fragment, tag, false, null) {
                // Added to the fragmentContainer view under the class-name tag that the lookup
                // above searches for.
                add(ViewIds.fragmentContainer, fragment, tag)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so colors follow the current ThemeManager skin and appearance even
        // if they changed while this screen was in the background.
        binding.applyTheme()
    }

    fun ActivityPointsRulesBinding.bindRuleText(pointRule: PointRule?) {
        // The safe call makes a null rule fail this test. A rule with both statuses equal to 1
        // lists recharge and valid-bet earning as items 1 and 2, and the two notes as items 3 and
        // 4.
        if (pointRule?.rechStatus == 1 && pointRule.validBetStatus == 1) {
            val recharge = SpannableStringBuilder(
                root.context.getString(
                    StringRes.rechargePointsRule,
                    pointRule.rechPoint.formatNumber(useGrouping = false),
                    pointRule.rechMoney.formatNumber(useGrouping = false)
                )
            )
            // The values searched for are formatted with the same calls as the arguments of
            // getString, so they match the text that was inserted into the sentence.
            highlightTexts(
                recharge,
                textList = mutableListOf(
                    pointRule.rechPoint.formatNumber(useGrouping = false),
                    pointRule.rechMoney.formatNumber(useGrouping = false)
                )
            )
            val betting = SpannableStringBuilder(
                root.context.getString(
                    StringRes.validBetPointsRule,
                    pointRule.validBetPoint.formatNumber(useGrouping = false),
                    pointRule.validBet.formatNumber(useGrouping = false)
                )
            )
            highlightTexts(
                betting,
                textList = mutableListOf(
                    pointRule.validBetPoint.formatNumber(useGrouping = false),
                    pointRule.validBet.formatNumber(useGrouping = false)
                )
            )
            // The prefix is a new builder and recharge is appended to it, so the red spans already
            // set on recharge carry over after the "1.".
            tvGetPointContent1.text = SpannableStringBuilder("1.").append(recharge)
            tvGetPointContent2.text = SpannableStringBuilder("2.").append(betting)
            tvGetPointContent3.text = "3. ${root.context.getString(StringRes.getPointsNote1)}"
            tvGetPointContent4.text = "4. ${root.context.getString(StringRes.getPointsNote2)}"
        } else if (pointRule != null && (pointRule.rechStatus == 1 || pointRule.validBetStatus == 1)) {
            if (pointRule.rechStatus == 1) {
                // Only recharge is active: the valid-bet view is hidden, and recharge stays in
                // tvGetPointContent1.
                tvGetPointContent2.visibility = View.GONE
                val recharge = SpannableStringBuilder(
                    root.context.getString(
                        StringRes.rechargePointsRule,
                        pointRule.rechPoint.formatNumber(useGrouping = false),
                        pointRule.rechMoney.formatNumber(useGrouping = false)
                    )
                )
                highlightTexts(
                    recharge,
                    textList = mutableListOf(
                        pointRule.rechPoint.formatNumber(useGrouping = false),
                        pointRule.rechMoney.formatNumber(useGrouping = false)
                    )
                )
                tvGetPointContent1.text = SpannableStringBuilder("1.").append(recharge)
            }
            if (pointRule.validBetStatus == 1) {
                // Only valid bet is active: tvGetPointContent1 is hidden, and the bet rule is
                // shown in tvGetPointContent2, numbered 1 because it is now the first line.
                tvGetPointContent1.visibility = View.GONE
                val betting = SpannableStringBuilder(
                    root.context.getString(
                        StringRes.validBetPointsRule,
                        pointRule.validBetPoint.formatNumber(useGrouping = false),
                        pointRule.validBet.formatNumber(useGrouping = false)
                    )
                )
                highlightTexts(
                    betting,
                    textList = mutableListOf(
                        pointRule.validBetPoint.formatNumber(useGrouping = false),
                        pointRule.validBet.formatNumber(useGrouping = false)
                    )
                )
                tvGetPointContent2.text = SpannableStringBuilder("1.").append(betting)
            }

            tvGetPointContent3.text = "2. ${root.context.getString(StringRes.getPointsNote1)}"
            tvGetPointContent4.text = "3. ${root.context.getString(StringRes.getPointsNote2)}"
        } else {
            // Reached for a null rule or when neither status equals 1. Both earning lines are
            // hidden, and the notes are numbered 1 and 2.
            tvGetPointContent1.visibility = View.GONE
            tvGetPointContent2.visibility = View.GONE
            tvGetPointContent3.text = "1. ${root.context.getString(StringRes.getPointsNote1)}"
            tvGetPointContent4.text = "2. ${root.context.getString(StringRes.getPointsNote2)}"
        }
        // The using and deduction sections are fixed strings and are filled the same way whatever
        // the rule says.
        tvUsePointContent1.text = "1. ${root.context.getString(StringRes.usePointsRule1)}"
        tvUsePointContent2.text = "2. ${root.context.getString(StringRes.usePointsRule2)}"
        tvUsePointContent3.text = "3. ${root.context.getString(StringRes.usePointsRule3)}"

        tvDeductionRulesContent1.text = "1. ${root.context.getString(StringRes.deductionRule1)}"
        tvDeductionRulesContent2.text = "2. ${root.context.getString(StringRes.deductionRule2)}"
        tvDeductionRulesContent3.text = "3. ${root.context.getString(StringRes.deductionRule3)}"
    }

    // Colors each text red, searching from the end of the previous match
    fun highlightTexts(spannableStringBuilder: SpannableStringBuilder, textList: List<String>) {
        var startIndex = 0
        textList.forEach { highlightText ->
            val start = spannableStringBuilder.indexOf(highlightText, startIndex)
            val end = start + highlightText.length
            startIndex = end
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a span from taking
            // the red color.
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(Color.RED),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    fun ActivityPointsRulesBinding.applyTheme() {
        // Only the "ph" skin uses named color resources built by the suffix helpers. Every other
        // skin takes the else branch, with fixed resource names and a fixed panel fill.
        if (ThemeManager.skin == "ph") {
            // The page background always gets both the appearance suffix and the skin color
            // suffix. The panel fills below add the skin suffix only in NIGHT appearance.
            root.setBackgroundColorByName(
                addSkinColorSuffix(addAppearanceSuffix("home_main_bg"))
            )
            tvGetPointTitle.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            // tvTitle, llTitle and tvTitle1 each get the same drawable. Its eight radii are one
            // x/y pair per corner, all 12f * scale, so every corner is rounded equally.
            tvTitle.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                val px12 = 12f * scale
                cornerRadii = floatArrayOf(px12, px12, px12, px12, px12, px12, px12, px12)
                val colorName = addAppearanceSuffix("ph_blue_tab_bg")
                // If no color resource matches the built name, getColorOrNull yields null and the
                // fill falls back to 0, which as a color int is fully transparent.
                setColor(
                    tvTitle.context.getColorOrNull(
                        if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) addSkinColorSuffix(colorName) else colorName
                    ) ?: 0
                )
            }
            tvGetPointContent1.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
            tvGetPointContent2.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
            tvGetPointContent3.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
            tvGetPointContent4.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
            tvUsePointTitle.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            llTitle.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                val px12 = 12f * scale
                cornerRadii = floatArrayOf(px12, px12, px12, px12, px12, px12, px12, px12)
                val colorName = addAppearanceSuffix("ph_blue_tab_bg")
                setColor(
                    llTitle.context.getColorOrNull(
                        if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) addSkinColorSuffix(colorName) else colorName
                    ) ?: 0
                )
            }
            tvUsePointContent1.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
            tvUsePointContent2.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
            tvUsePointContent3.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
            tvDeductionRulesTitle.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            tvTitle1.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                val px12 = 12f * scale
                cornerRadii = floatArrayOf(px12, px12, px12, px12, px12, px12, px12, px12)
                val colorName = addAppearanceSuffix("ph_blue_tab_bg")
                setColor(
                    tvTitle1.context.getColorOrNull(
                        if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) addSkinColorSuffix(colorName) else colorName
                    ) ?: 0
                )
            }
            tvDeductionRulesContent1.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
            tvDeductionRulesContent2.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
            tvDeductionRulesContent3.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
        } else {
            // For skins other than "ph": a white page, points-mall text colors, and the three
            // panels filled with a fixed color parsed by Color.parseColor.
            root.setBackgroundColorByName("white")
            tvGetPointTitle.setTextColorByName("points_mall_primary_text_color")

            tvTitle.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                val px12 = 12f * scale
                cornerRadii = floatArrayOf(px12, px12, px12, px12, px12, px12, px12, px12)
                setColor(Color.parseColor("#F7FAFC"))
            }
            tvGetPointContent1.setTextColorByName("points_mall_secondary_text_color")
            tvGetPointContent2.setTextColorByName("points_mall_secondary_text_color")
            tvGetPointContent3.setTextColorByName("points_mall_secondary_text_color")
            tvGetPointContent4.setTextColorByName("points_mall_secondary_text_color")

            tvUsePointTitle.setTextColorByName("points_mall_primary_text_color")

            llTitle.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                val px12 = 12f * scale
                cornerRadii = floatArrayOf(px12, px12, px12, px12, px12, px12, px12, px12)
                setColor(Color.parseColor("#F7FAFC"))
            }
            tvUsePointContent1.setTextColorByName("points_mall_secondary_text_color")
            tvUsePointContent2.setTextColorByName("points_mall_secondary_text_color")
            tvUsePointContent3.setTextColorByName("points_mall_secondary_text_color")

            tvDeductionRulesTitle.setTextColorByName("points_mall_primary_text_color")

            tvTitle1.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                val px12 = 12f * scale
                cornerRadii = floatArrayOf(px12, px12, px12, px12, px12, px12, px12, px12)
                setColor(Color.parseColor("#F7FAFC"))
            }
            tvDeductionRulesContent1.setTextColorByName("points_mall_secondary_text_color")
            tvDeductionRulesContent2.setTextColorByName("points_mall_secondary_text_color")
            tvDeductionRulesContent3.setTextColorByName("points_mall_secondary_text_color")
        }
    }

    fun ActivityPointsRulesBinding.applyTextSizes() {
        // Called only from onCreate, so unlike the colors these sizes and margins are not
        // reapplied on resume.
        rlLayout.updateMargins(
            left = dpToPx(20f),
            right = dpToPx(20f),
        )
        tvGetPointTitle.updateMargins(top = dpToPx(20f))
        // Text sizes are multiplied by scale and set in raw pixels with COMPLEX_UNIT_PX, so the
        // system font scale is not applied on top. Section titles use 14f and content lines use
        // 12f.
        tvGetPointTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * scale)
        tvTitle.updateMargins(top = dpToPx(8f))
        // All three panels get 12-unit padding on every side and an 8-unit top margin, matching
        // their shared look in applyTheme.
        tvTitle.setPadding(dpToPx(12f), dpToPx(12f), dpToPx(12f), dpToPx(12f))

        tvGetPointContent1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)
        tvGetPointContent2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)
        tvGetPointContent3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)
        tvGetPointContent4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)

        tvUsePointTitle.updateMargins(top = dpToPx(16f))
        tvUsePointTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * scale)

        llTitle.updateMargins(top = dpToPx(8f))
        llTitle.setPadding(dpToPx(12f), dpToPx(12f), dpToPx(12f), dpToPx(12f))
        tvUsePointContent1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)
        tvUsePointContent2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)
        tvUsePointContent3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)

        tvDeductionRulesTitle.updateMargins(top = dpToPx(16f))
        tvDeductionRulesTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * scale)
        tvTitle1.updateMargins(top = dpToPx(8f))
        tvTitle1.setPadding(dpToPx(12f), dpToPx(12f), dpToPx(12f), dpToPx(12f))
        tvDeductionRulesContent1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)
        tvDeductionRulesContent2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)
        tvDeductionRulesContent3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)
    }

    // Scales dp to whole pixels; a positive size below one pixel becomes one pixel
    private fun dpToPx(dp: Float): Int {
        // Worked example: with scale 0.04, dpToPx(20f) gives 0.8, which is raised to 1 instead of
        // rounding to 0. With scale 2.5, dpToPx(8f) gives 20. A zero or negative product goes to
        // roundToInt unchanged.
        val px = dp * scale
        return (if (px > 0f && px < 1f) 1f else px).roundToInt()
    }

    companion object
}
