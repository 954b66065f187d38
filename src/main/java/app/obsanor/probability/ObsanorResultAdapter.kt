/*
 * A RecyclerView adapter that shows each BetResult as a row with a round coloured badge holding a
 * localized label, a hot or cold trend icon, a proportion bar and a count. ResultViewHolder sizes
 * its views and fonts once, when it is created, from TypefaceUtils.scale. onBindViewHolder then
 * builds new drawables on every bind, using the item's result name, type, count and total. The
 * diff callback treats two items as the same only if they are the same instance, and compares
 * their contents with equals.
 */
package app.obsanor.probability

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ResultItemBinding
import app.coroutines.ImageLoader
import app.coroutines.ViewLayoutUtils
import app.coroutines.getStringOrNull
import app.obsanor.result.BetResult
import app.util.display.TypefaceUtils
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.obsanor.ProbabilityType

class ObsanorResultAdapter : ListAdapter<BetResult, ObsanorResultAdapter.ResultViewHolder>(
    object : DiffUtil.ItemCallback<BetResult>() {
        override fun areContentsTheSame(oldItem: BetResult, newItem: BetResult): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: BetResult, newItem: BetResult): Boolean {
            // Because this is an identity check, a new list built from new but equal objects makes
            // DiffUtil see every row as removed and inserted, not as unchanged.
            return oldItem === newItem
        }
    }
) {

    class ResultViewHolder(val binding: ResultItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This runs once per holder, so the sizes are fixed to the scale value at creation time
         * and binding never sets them again.
         */
        init {
            // Sizes between 0 and 1 px are rounded up to a single pixel
            val size = ((32f * TypefaceUtils.scale).let { raw -> if (raw > 0f && raw < 1f) 1f else raw }).roundToInt()
            // With a scale of 1.5, the badge is 32 × 1.5 = 48 px on each side.
            ViewLayoutUtils.setSize(binding.tvResult, size, size)

            TypefaceUtils.applyTypefaceWeight(binding.tvResult, 700)

            val margin = ((4f * TypefaceUtils.scale).let { raw -> if (raw > 0f && raw < 1f) 1f else raw }).roundToInt()
            ViewLayoutUtils.setMargins(binding.tvResult, marginTop = margin)

            // Pixel units with a manual scale bypass the system font-size setting. For example, 18
            // at scale 2 gives 36 px text.
            binding.tvResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * TypefaceUtils.scale)

            val iconSize = ((16f * TypefaceUtils.scale).let { raw -> if (raw > 0f && raw < 1f) 1f else raw }).roundToInt()
            ViewLayoutUtils.setSize(binding.ivTrend, iconSize, iconSize)

            val iconMargin = ((28f * TypefaceUtils.scale).let { raw -> if (raw > 0f && raw < 1f) 1f else raw }).roundToInt()
            ViewLayoutUtils.setMargins(binding.ivTrend, marginEnd = iconMargin)

            val progressHeight = ((10f * TypefaceUtils.scale).let { raw -> if (raw > 0f && raw < 1f) 1f else raw }).roundToInt()
            ViewLayoutUtils.setLayoutSize(binding.pbProportion, height = progressHeight)

            val countMargin = ((4f * TypefaceUtils.scale).let { raw -> if (raw > 0f && raw < 1f) 1f else raw }).roundToInt()
            ViewLayoutUtils.setMargins(binding.tvCount, marginEnd = countMargin)

            TypefaceUtils.applyTypefaceWeight(binding.tvCount, 500)
            binding.tvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * TypefaceUtils.scale)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val binding = ResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ResultViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        val item = getItem(position) ?: return
        val binding = holder.binding

        val context = binding.tvResult.context
        // Normalized to build the string key; for example, " RED " becomes
        // "obsanor_game_bet_result_red".
        val shortName = item.result.trim().lowercase()
        // A result name with no matching key still gets a badge, and the colour switches below
        // send it to their grey else branch.
        binding.tvResult.text = context.getStringOrNull("obsanor_game_bet_result_$shortName")

        val resultBackground = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            val strokeWidth = ((2 * TypefaceUtils.scale).let { raw -> if (raw > 0f && raw < 1f) 1f else raw }).roundToInt()
            // shortName is already lowercase, so it is uppercased again to match these cases. The
            // eight-digit form is ARGB, and the leading 33 makes the stroke about 20% opaque over
            // the same hue as the fill.
            val strokeColor = Color.parseColor(
                when (shortName.uppercase()) {
                    "GREEN" -> "#333CC878"
                    "VIOLET" -> "#337864FF"
                    "RED" -> "#33FF5050"
                    else -> "#33EFEFEF"
                }
            )

            setStroke(strokeWidth, strokeColor)

            val fillColor = Color.parseColor(
                when (shortName.uppercase()) {
                    "GREEN" -> "#3CC878"
                    "VIOLET" -> "#7864FF"
                    "RED" -> "#FF5050"
                    else -> "#EFEFEF"
                }
            )

            setColor(fillColor)
        }
        binding.tvResult.background = resultBackground

        // Recycled holders keep the visibility from their last bind, so every branch sets it
        // explicitly. IDLE uses invisible rather than gone, so the icon's space stays and rows
        // keep the same alignment.
        when (item.type) {
            ProbabilityType.HOT -> {
                binding.ivTrend.isVisible = true
                ImageLoader.load(
                    binding.ivTrend,
                    OnlineResourceManager.staticObsanor("ic_hot"),
                )
            }

            ProbabilityType.COLD -> {
                binding.ivTrend.isVisible = true
                ImageLoader.load(
                    binding.ivTrend,
                    OnlineResourceManager.staticObsanor("ic_cold"),
                )
            }

            ProbabilityType.IDLE -> binding.ivTrend.isInvisible = true
        }

        // The radius is a float and is not rounded to whole pixels, unlike the sizes above.
        val radius = 12f * TypefaceUtils.scale
        val background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setCornerRadius(radius)
            setColor(Color.parseColor("#EFEFEF"))
        }

        val progressFill = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setCornerRadius(radius)

            val color = Color.parseColor(
                when (shortName.uppercase()) {
                    "GREEN" -> "#3CC878"
                    "VIOLET" -> "#7864FF"
                    "RED" -> "#FF5050"
                    else -> "#EFEFEF"
                }
            )

            setColor(color)
        }

        // The ProgressBar sets this layer's level from progress/max on a 0–10000 scale. The width
        // scale of 1 clips the fill to that share, anchored at the start edge, and -1 leaves the
        // height unscaled. For example, count 3 of total 12 gives level 2500, so a quarter of the
        // width is filled.
        val clip = ScaleDrawable(progressFill, Gravity.START, 1f, -1f)

        val layer = LayerDrawable(arrayOf<Drawable>(background, clip)).apply {
            // ProgressBar finds its track and its level-driven layer by these ids. Without the
            // progress id, the fill would not follow the progress value.
            setId(0, android.R.id.background)
            setId(1, android.R.id.progress)
        }

        binding.pbProportion.apply {
            progressDrawable = layer
            min = 0
            // max is set before progress because setProgress clamps to the current max. A total of
            // 0 clamps the progress to 0, so the bar shows empty.
            max = item.total
            progress = item.count
        }

        // The raw count is shown, not the share that the bar draws.
        binding.tvCount.text = item.count.toString()
    }
}
