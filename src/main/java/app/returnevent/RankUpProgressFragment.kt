/*
 * Builds and fills a level-progress panel: styleViews sizes, colours and types every view by one
 * display scale factor and builds the progress bar's layered drawable. updateLevelText shows the
 * current and next level and records whether the maximum is reached. updateBetProgress reads that
 * flag to choose between "Max" labels and the raw amounts, then sets the bar from the bet ratio.
 * updateLevelText must therefore run before updateBetProgress for the labels to match the level
 * state.
 */
package app.returnevent

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import androidx.fragment.app.Fragment
import app.binding.ReturnEventLevelBinding
import base.BindingFragment
import delegate.ViewBindingProperty
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.util.display.TypefaceUtils
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import res.StringRes
import kotlin.math.roundToInt
import app.coroutines.ViewLayoutUtils
import viewutils.imageLoad

class RankUpProgressFragment : BindingFragment<ReturnEventLevelBinding>() {

    /**
     * The binding is built by the delegate through BindingFactory in INFLATE mode with a null
     * parent and no attach, so the fragment owns the inflated view tree.
     */
    override val binding: ReturnEventLevelBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.createBinding(this, ReturnEventLevelBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    override fun ReturnEventLevelBinding.styleViews() {
        // Every size below is a design value times this ratio, rounded by toPx; with ratio 1.5 the
        // background height becomes toPx(66f) = 66 px.
        val ratio = TypefaceUtils.getScale()
        val levelProgressBg = this.levelProgressBg

        ViewLayoutUtils.setSize(
            levelProgressBg,
            height = toPx(44f * ratio)
        )
        ViewLayoutUtils.setMargins(
            levelProgressBg,
            leftMargin = toPx(10f * ratio),
            rightMargin = toPx(10f * ratio)
        )
        // The background image is fetched by key from OnlineResourceManager rather than from local
        // resources.
        levelProgressBg.imageLoad(OnlineResourceManager.staticReturnEvent("ic_level_progress_bg"))

        val tvLevelNow = this.tvLevelNow
        ViewLayoutUtils.setSize(
            tvLevelNow,
            toPx(32f * ratio),
            toPx(12f * ratio)
        )
        ViewLayoutUtils.setMargins(
            tvLevelNow,
            leftMargin = toPx(6f * ratio)
        )
        tvLevelNow.setTextColor(Color.WHITE)
        tvLevelNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * ratio)
        // The Typeface.create overload taking a numeric weight exists only from Android P; older
        // versions fall back to the BOLD style, so the exact weight is lost there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            tvLevelNow.typeface = Typeface.create(
                tvLevelNow.typeface,
                700,
                false
            )
        } else {
            tvLevelNow.setTypeface(tvLevelNow.typeface, Typeface.BOLD)
        }

        val tvLevelNext = this.tvLevelNext
        ViewLayoutUtils.setSize(
            tvLevelNext,
            toPx(32f * ratio),
            toPx(12f * ratio)
        )
        ViewLayoutUtils.setMargins(
            tvLevelNext,
            rightMargin = toPx(6f * ratio)
        )
        tvLevelNext.setTextColor(Color.WHITE)
        tvLevelNext.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * ratio)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            tvLevelNext.typeface = Typeface.create(
                tvLevelNext.typeface,
                700,
                false
            )
        } else {
            tvLevelNext.setTypeface(tvLevelNext.typeface, Typeface.BOLD)
        }

        val tvStageBet = this.tvStageBet
        tvStageBet.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * ratio)
        tvStageBet.setTextColor(Color.WHITE)
        ViewLayoutUtils.setMargins(
            tvStageBet,
            topMargin = toPx(4f * ratio)
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            tvStageBet.typeface = Typeface.create(
                tvStageBet.typeface,
                510,
                false
            )
        } else {
            tvStageBet.setTypeface(tvStageBet.typeface, Typeface.BOLD)
        }

        val tvStageProgressStart = this.tvStageProgressStart
        tvStageProgressStart.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * ratio)
        tvStageProgressStart.setTextColor(Color.parseColor("#FFDC00"))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            tvStageProgressStart.typeface = Typeface.create(
                tvStageProgressStart.typeface,
                510,
                false
            )
        } else {
            tvStageProgressStart.setTypeface(tvStageProgressStart.typeface, Typeface.BOLD)
        }
        // updateBetProgress overwrites this text, and the end label's, once it is called.
        tvStageProgressStart.text = "2400"

        val tvStageProgressEnd = this.tvStageProgressEnd
        tvStageProgressEnd.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * ratio)
        tvStageProgressEnd.setTextColor(Color.WHITE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            tvStageProgressEnd.typeface = Typeface.create(
                tvStageProgressEnd.typeface,
                510,
                false
            )
        } else {
            tvStageProgressEnd.setTypeface(tvStageProgressEnd.typeface, Typeface.BOLD)
        }
        tvStageProgressEnd.text = "3000"

        // The bar's side margins are set wider than the level labels' width plus their own
        // margins, so the bar sits between the two level labels.
        val progressBar = this.progressBar
        ViewLayoutUtils.setSize(
            progressBar,
            height = toPx(6f * ratio)
        )
        ViewLayoutUtils.setMargins(
            progressBar,
            leftMargin = toPx(46f * ratio),
            rightMargin = toPx(46f * ratio)
        )

        val progressStartColor = "#FF8C00"
        val progressEndColor = "#FFDC00"

        // This gradient is the filled part; its corner radius is one unit smaller than the
        // background's because it is inset by one unit on each side, so with ratio 1 the
        // background has radius 3, inset 1, fill radius 2.
        val drawGradient = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            cornerRadius = 2f * ratio
            colors = intArrayOf(
                Color.parseColor(progressStartColor),
                Color.parseColor(progressEndColor),
            )
        }

        val progressLayerList = arrayOf<Drawable>(
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 3f * ratio
                setColor(Color.parseColor("#3C64DC"))
            },
            InsetDrawable(
                ScaleDrawable(
                    drawGradient,
                    Gravity.LEFT,
                    1f,
                    -1f
                ),
                toPx(1f * ratio),
                toPx(1f * ratio),
                toPx(1f * ratio),
                toPx(1f * ratio),
            )
        )
        // The ids let ProgressBar find the background and progress layers; without
        // android.R.id.progress it would not know which layer to scale.
        val layerDrawableBottom = LayerDrawable(progressLayerList).apply {
            setId(0, android.R.id.background)
            setId(1, android.R.id.progress)
        }

        progressBar.progressDrawable = layerDrawableBottom

        val tvLevelUpAction = this.tvLevelUpAction
        tvLevelUpAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f * ratio)
        tvLevelUpAction.setTextColor(Color.WHITE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            tvLevelUpAction.typeface = Typeface.create(
                tvLevelUpAction.typeface,
                510,
                false
            )
        } else {
            tvLevelUpAction.setTypeface(tvLevelUpAction.typeface, Typeface.BOLD)
        }
    }

    /**
     * Set only by updateLevelText and read by updateBetProgress; nothing in this class sets it
     * back to false, so once true it stays true for this fragment instance.
     */
    private var maxReached: Boolean = false

    /**
     * Both arguments must parse as integers or toInt throws NumberFormatException. At the maximum
     * the pair shows the previous level up to the max: "10","10" gives Lv.9 and Lv.10; otherwise
     * "4","10" gives Lv.4 and Lv.5.
     */
    override fun updateLevelText(currentLevel: String, maxLevel: String) {
        if (currentLevel == maxLevel) {
            maxReached = true
            binding.tvLevelNow.text = "Lv." + (currentLevel.toInt() - 1)
            binding.tvLevelNext.text = "Lv.$maxLevel"
            binding.tvLevelUpAction.text = getString(StringRes.level_max)
        } else {
            binding.tvLevelNow.text = "Lv.$currentLevel"
            binding.tvLevelNext.text = "Lv." + (currentLevel.toInt() + 1)
            binding.tvLevelUpAction.text = getString(StringRes.level_up)
        }

    }

    override fun updateBetProgress(betAmount: String, rankUpBetAmount: String) {
        if (maxReached) {
            binding.tvStageProgressStart.text = "Max"
            binding.tvStageProgressEnd.text = "Max"
        } else {
            binding.tvStageProgressStart.text = betAmount
            binding.tvStageProgressEnd.text = rankUpBetAmount
        }
        val betDouble: Double = betAmount.toDouble()
        val rankUpDouble: Double = rankUpBetAmount.toDouble()

        // The percentage is truncated toward zero: 2400 of 3000 gives 80, and 2999 of 3000 gives
        // 99.
        val percent: Int = (betDouble / rankUpDouble * 100).toInt()
        // Any result below 1, including a zero bet, is raised to 1 so a sliver of the fill is
        // always drawn.
        binding.progressBar.progress = if (percent < 1) 1 else percent
    }

    // Rounds to whole pixels; a positive size below one pixel still becomes one pixel.
    private fun toPx(value: Float): Int = (if (value > 0f && value < 1f) 1f else value).roundToInt()

}
