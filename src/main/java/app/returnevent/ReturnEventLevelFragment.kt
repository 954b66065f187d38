/*
 * Styles and fills the level bar. styleViews sizes the views from design sizes, sets text colours
 * and builds the bar's track and fill. updateLevelText picks the two level labels and the action
 * text and records in maxReached whether the top level is reached. updateBetProgress reads that
 * record to choose between the amounts and "Max" and to fill the bar, so updateLevelText must run
 * first for the same data, or the bar follows the previous level.
 */
package app.returnevent

import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.Gravity
import app.binding.ReturnEventLevelBinding
import app.coroutines.ViewLayoutUtils
import app.util.display.getScale
import base.BindingFragment
import delegate.viewBinding
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import res.StringRes
import viewbinding.ViewBindingMode
import kotlin.math.roundToInt

/**
 * The return event's level bar on "ph" devices (the other devices use [RankUpProgressFragment]):
 * the current and the next level ("L1", as the "ph" reward rows name them), the amount bet against
 * the amount the next level needs, and the bar between them.
 */
class ReturnEventLevelFragment : BindingFragment<ReturnEventLevelBinding>() {

    override val binding: ReturnEventLevelBinding by viewBinding(ReturnEventLevelBinding::class.java, ViewBindingMode.INFLATE)

    private var maxReached = false

    /**
     * Unlike the base class's vh, any result below one pixel, zero included, becomes 1.
     */
    private fun px(value: Float): Int = (value * getScale()).roundToInt().coerceAtLeast(1)

    override fun ReturnEventLevelBinding.styleViews() {
        ViewLayoutUtils.setSize(levelProgressBg, height = px(44f))
        ViewLayoutUtils.setMargins(levelProgressBg, left = px(10f), right = px(10f))
        app.coroutines.ImageLoader.load(levelProgressBg, OnlineResourceManager.staticReturnEvent("ic_level_progress_bg"))

        for (level in listOf(tvLevelNow, tvLevelNext)) {
            level.setTextColor(Color.parseColor("#2C5C83"))
            level.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * getScale())
        }
        ViewLayoutUtils.setMargins(tvLevelNow, left = px(16f))
        ViewLayoutUtils.setMargins(tvLevelNext, right = px(16f))
        for (text in listOf(tvStageBet, tvStageProgressEnd, tvLevelUpAction)) {
            text.setTextColor(Color.parseColor("#54525A"))
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * getScale())
        }
        tvStageProgressStart.setTextColor(Color.parseColor("#5474FF"))
        tvStageProgressStart.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * getScale())

        ViewLayoutUtils.setSize(progressBar, height = px(6f))
        ViewLayoutUtils.setMargins(progressBar, left = px(46f), right = px(46f))
        val track = GradientDrawable().apply {
            cornerRadius = 3f * getScale()
            setColor(Color.parseColor("#E3EDFF"))
        }
        val fill = GradientDrawable().apply {
            cornerRadius = 3f * getScale()
            setColor(Color.parseColor("#24D57C"))
        }
        // The bar draws the android.R.id.progress layer clipped to its level.
        progressBar.progressDrawable = LayerDrawable(arrayOf<Drawable>(track, ClipDrawable(fill, Gravity.START, ClipDrawable.HORIZONTAL))).apply {
            // Layer 0 is the track and layer 1 the clipped fill; these ids are how the ProgressBar
            // finds each layer.
            setId(0, android.R.id.background)
            setId(1, android.R.id.progress)
        }
    }

    override fun updateLevelText(currentLevel: String, maxLevel: String) {
        // Levels are compared as text, so "05" and "5" differ; currentLevel must be an integer
        // string, or toInt throws NumberFormatException.
        maxReached = currentLevel == maxLevel
        if (maxReached) {
            // At the top, the bar shows the last step taken rather than one beyond it: current and
            // max "5" give "L4" to "L5".
            binding.tvLevelNow.text = "L" + (currentLevel.toInt() - 1)
            binding.tvLevelNext.text = "L$maxLevel"
            binding.tvLevelUpAction.text = getString(StringRes.level_max)
        } else {
            binding.tvLevelNow.text = "L$currentLevel"
            binding.tvLevelNext.text = "L" + (currentLevel.toInt() + 1)
            binding.tvLevelUpAction.text = getString(StringRes.level_up)
        }
    }

    override fun updateBetProgress(betAmount: String, rankUpBetAmount: String) {
        binding.tvStageProgressStart.text = if (maxReached) "Max" else betAmount
        binding.tvStageProgressEnd.text = if (maxReached) "Max" else rankUpBetAmount
        // rankUpBetAmount is parsed even at the top level, so it must still be a number.
        val rankUp = rankUpBetAmount.toDouble()
        // The percent is truncated to an integer: a bet of 250 of 1000 gives 25, and 999 of 1000
        // gives 99. A zero or negative target, or the top level, fills the bar. The clamp below
        // shows a sliver at a bet of 0 and caps 1500 of 1000 at 100.
        val percent = if (maxReached || rankUp <= 0.0) 100 else (betAmount.toDouble() / rankUp * 100).toInt()
        binding.progressBar.progress = percent.coerceIn(1, 100)
    }
}
