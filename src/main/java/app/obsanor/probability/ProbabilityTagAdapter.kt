/*
 * Shows a horizontal strip of result tags in a RecyclerView, one per BetResult: the number on a
 * coloured circle or two-colour chip, an optional hot or cold icon, and a count underneath.
 * Submitted lists are diffed in the background through AsyncDifferConfig. The view holder fixes
 * sizes, margins and fonts once when it is created. Binding then only sets the content for each
 * position.
 */
package app.obsanor.probability

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.TagItemBinding
import app.coroutines.load
import app.coroutines.setMargins
import app.coroutines.setSize
import display.applyFontWeight
import app.util.display.dp
import app.obsanor.result.BetResult
import app.obsanor.result.ChipBackgroundDrawable
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.obsanor.ProbabilityType

class ProbabilityTagAdapter : ListAdapter<BetResult, ProbabilityTagAdapter.TagViewHolder>(
    AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<BetResult>() {
        override fun areItemsTheSame(oldItem: BetResult, newItem: BetResult): Boolean {
            // Identity, not equality, decides sameness, so a freshly built list of equal but new
            // objects is treated as removals plus inserts, not as unchanged rows.
            return oldItem === newItem
        }

        /**
         * Only reached for the same instance, so this equality check mostly confirms the row needs
         * no redraw.
         */
        override fun areContentsTheSame(oldItem: BetResult, newItem: BetResult): Boolean {
            return oldItem == newItem
        }
    }).build()
) {

    class TagViewHolder(val binding: TagItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.tvNumber.setSize(24.dp<Int>(), 24.dp<Int>())
            binding.tvNumber.setMargins(top = 4.dp<Int>())
            binding.tvNumber.applyFontWeight(700)
            // The size is already converted from dp to pixels, so COMPLEX_UNIT_PX is used and the
            // text does not follow the user's font scale.
            binding.tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
            binding.ivTag.setSize(12.dp<Int>(), 12.dp<Int>())
            binding.tvCount.setSize(height = 12.dp<Int>())
            binding.tvCount.setMargins(top = 6.dp<Int>())
            binding.tvCount.applyFontWeight(500)
            binding.tvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.dp<Float>())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding = TagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.binding.apply {
            tvNumber.text = item.number
            
            // 0 and 5 get a two-colour chip; other even numbers are red, odd ones green
            val num = item.number.toIntOrNull()
            // Assigned on every bind, including null, so a recycled holder never keeps the
            // previous item's colour.
            tvNumber.background = when {
                num == null -> null
                num == 0 -> ChipBackgroundDrawable(Color.parseColor("#FF5050"), Color.parseColor("#7864FF"))
                num == 5 -> ChipBackgroundDrawable(Color.parseColor("#3CC878"), Color.parseColor("#7864FF"))
                num % 2 == 0 -> GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.parseColor("#FF5050"))
                }
                // In Kotlin -3 % 2 is -1, so negative odd numbers skip this branch and get no
                // background.
                num % 2 == 1 -> GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.parseColor("#3CC878"))
                }
                else -> null
            }

            // Visibility is set in each branch because holders are reused.
            when (item.type) {
                ProbabilityType.HOT -> {
                    ivTag.visibility = View.VISIBLE
                    ivTag.load(OnlineResourceManager.staticObsanor("ic_hot"))
                }

                ProbabilityType.COLD -> {
                    ivTag.visibility = View.VISIBLE
                    ivTag.load(OnlineResourceManager.staticObsanor("ic_cold"))
                }

                ProbabilityType.IDLE -> {
                    // INVISIBLE rather than GONE keeps the icon's space, so numbers stay aligned
                    // across tags.
                    ivTag.visibility = View.INVISIBLE
                }
            }
            
            tvCount.text = item.count.toString()
        }
    }
}
