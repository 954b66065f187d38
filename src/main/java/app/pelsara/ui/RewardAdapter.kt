/*
 * Shows a list of FirstRech entries as RecyclerView rows, each with an amount, a reward prefixed
 * by the configured currency sign, a sprite and a divider. All styling is applied once in the view
 * holder's init block: sizes, margins, colours, fonts, the rounded background and the divider
 * image. That styling reads ThemeManager's skin and appearance style at that moment, and bind only
 * fills in per-item content. Because holders are recycled, a theme change after a holder is
 * created is not picked up by bind. The holder also reads the adapter's list to decide whether its
 * row is the last one.
 */
package app.pelsara.ui

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RewardItemBinding
import app.coroutines.layoutSize
import app.coroutines.load
import app.coroutines.margins
import app.coroutines.setTextColorByName
import app.coroutines.sizeExactly
import app.registry.ThemeManager
import app.res.FontResources
import androidx.core.content.res.ResourcesCompat
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.FirstRech
import app.util.formatString

/**
 * The list is kept as given; the adapter has no method to replace it or to notify changes.
 */
class RewardAdapter(
    private val data: List<FirstRech>
) : RecyclerView.Adapter<RewardAdapter.RewardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        val binding = RewardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RewardViewHolder(binding)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        holder.bind(data[position])
    }

    /**
     * Declared inner so that bind can read the adapter's data size when deciding divider
     * visibility.
     */
    inner class RewardViewHolder(
        private val binding: RewardItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.layoutSize(height = 40.w)
            binding.ivSprite.sizeExactly(24.w, 24.w)

            // The "ph" skin has its own night palette
            val themeManager = ThemeManager
            binding.tvLabel.margins(left = 8.w)
            // The same skin-and-night test is repeated for each view below, so any change to the
            // condition must be made in every copy.
            if (themeManager.skin == "ph" && themeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                binding.tvLabel.setTextColorByName("ph_primary_text".addAppearanceSuffix())
            } else {
                binding.tvLabel.setTextColor(Color.parseColor("#6D7693"))
            }
            binding.tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.wf)

            binding.tvAmount.margins(left = 6.w)
            if (themeManager.skin == "ph" && themeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                binding.tvAmount.setTextColor(Color.parseColor("#FF4444"))
            } else {
                binding.tvAmount.setTextColor(Color.parseColor("#0D2245"))
            }
            binding.tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.wf)

            binding.tvReward.margins(left = 8.w, right = 8.w)
            if (themeManager.skin == "ph" && themeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                val tf = ResourcesCompat.getFont(binding.tvReward.context, FontResources.nightFont)
                // The weight overload of Typeface.create exists only from API 28; older versions
                // fall back to the bold style flag.
                if (Build.VERSION.SDK_INT >= 28) {
                    binding.tvReward.typeface = Typeface.create(tf, 500, false)
                } else {
                    binding.tvReward.setTypeface(tf, Typeface.BOLD)
                }
                binding.tvReward.setTextColor(Color.parseColor("#3CB1FF"))
            } else {
                if (Build.VERSION.SDK_INT >= 28) {
                    // Derives the weighted face from the view's current typeface rather than from
                    // a specific font resource.
                    binding.tvReward.typeface = Typeface.create(binding.tvReward.typeface, 500, false)
                } else {
                    binding.tvReward.setTypeface(null, Typeface.BOLD)
                }
                binding.tvReward.setTextColor(Color.parseColor("#4688F2"))
            }
            binding.tvReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13.wf)

            // Each holder builds its own drawable, so no two rows share one background instance.
            val bg = GradientDrawable()
            bg.shape = GradientDrawable.RECTANGLE
            bg.cornerRadius = 20.wf
            val strokeW = 0.6.w
            if (themeManager.skin == "ph" && themeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                bg.setStroke(strokeW, Color.parseColor("#3CB1FF"))
                bg.setColor(Color.parseColor("#333CB1FF"))
            } else {
                bg.setStroke(strokeW, Color.parseColor("#99D2FF"))
                bg.setColor(Color.parseColor("#E6F4FF"))
            }
            binding.vBg.apply {
                layoutSize(height = 20.w)
                background = bg
            }
            binding.ivDivider.layoutSize(height = 0.6.w)
            // Only the ph skin resolves the divider image through the appearance suffix; every
            // other skin always loads the day variant.
            if (themeManager.skin == "ph") {
                binding.ivDivider.load(OnlineResourceManager.staticTaskCenter("dotted_line".addAppearanceSuffix()))
            } else {
                binding.ivDivider.load(OnlineResourceManager.staticTaskCenter("dotted_line_day"))
            }
        }

        fun bind(entity: FirstRech) {
            // A null amount or reward leaves the text null, so the view shows nothing. The reward
            // gets the currency sign only when it is present.
            binding.tvAmount.text = entity.amount?.formatString(grouping = false)
            binding.tvReward.text = entity.reward?.formatString(grouping = false)?.let { AppConfigManager.currencySign + it }
            // Hides the divider on the final row. With three items, position 2 gets GONE and
            // positions 0 and 1 get VISIBLE. Both branches are needed because a recycled holder
            // keeps the previous row's visibility.
            binding.ivDivider.visibility = if (bindingAdapterPosition == data.size - 1) View.GONE else View.VISIBLE
            // Unlike the styling in init, the sprite is set on every bind because it varies per
            // entry.
            binding.ivSprite.setBackground(entity.sprite)
        }
    }
}
