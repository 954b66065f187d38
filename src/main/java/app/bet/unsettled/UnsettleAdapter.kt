/*
 * Shows unsettled bet rows in a RecyclerView, each with a user name, a formatted total amount and
 * formatted play text. Sizes, paddings and text sizes are scaled once per holder when it is
 * created, using TypefaceUtils.scale and the dp-to-pixel helper, while bindItem only sets text.
 * List updates are diffed off the main thread through the AsyncDifferConfig.
 */
package app.bet.unsettled

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import app.util.display.TypefaceUtils
import app.coroutines.ViewLayoutUtils
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.BetUnsettleUserData
import app.binding.ItemBetUnsettleBinding
import textformat.BetInfoFormatter
import app.util.NumberFormats

// Converts a dp value to whole pixels; results between 0 and 1 become one pixel.
private fun Int.toPx(scale: Float): Int {
    val px = this * scale
    // A product of zero or below is rounded unchanged; 3 dp at scale 1.5 gives 4.5, which rounds
    // to 5.
    return (if (px > 0f && px < 1f) 1f else px).roundToInt()
}

class UnsettleAdapter : ListAdapter<BetUnsettleUserData, UnsettleAdapter.UnsettleViewHolder>(
    AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<BetUnsettleUserData>() {
        override fun areContentsTheSame(oldItem: BetUnsettleUserData, newItem: BetUnsettleUserData): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: BetUnsettleUserData, newItem: BetUnsettleUserData): Boolean {
            // Matching by reference means an equal item in a new list object counts as removed and
            // reinserted, so areContentsTheSame is only consulted for the same instance.
            return oldItem === newItem
        }
    }).build()
) {

    inner class UnsettleViewHolder(val binding: ItemBetUnsettleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            val scale = TypefaceUtils.scale

            binding.tvUserName.apply {
                ViewLayoutUtils.setSize(this, 68.toPx(scale), 36.toPx(scale))
                setPadding(8.toPx(scale), 0, 0, 0)
                // Auto-size runs from 1 up to the scaled 12 in steps of 1, and unit 0 is
                // TypedValue.COMPLEX_UNIT_PX, so these bounds are pixels.
                setAutoSizeTextTypeUniformWithConfiguration(1, 12.toPx(scale), 1, 0)
            }
            binding.tvPlay.apply {
                ViewLayoutUtils.updateSize(this, 58.toPx(scale))
                // Unlike the other scaled sizes, this text size is not rounded to whole pixels.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)
            }
            binding.tvTotalMoney.apply {
                ViewLayoutUtils.updateSize(this, 120.toPx(scale))
                setPadding(0, 0, 12.toPx(scale), 0)
                setAutoSizeTextTypeUniformWithConfiguration(1, 12.toPx(scale), 1, 0)
            }
        }
    }

    // Every position gets its own view type, so a holder is only recycled for the same position.
    override fun getItemViewType(position: Int): Int = position

    fun bindItem(holder: UnsettleViewHolder, position: Int) {
        val data = getItem(position) ?: return
        val binding = holder.binding
        val scale = TypefaceUtils.scale

        binding.tvUserName.text = data.userName
        binding.tvTotalMoney.text = NumberFormats.formatAmount(data.totalMoney)
        
        val betInfo = data.play
        // When play is null, tvPlay is cleared.
        if (betInfo != null) {
            binding.tvPlay.setText(
                BetInfoFormatter.format(
                    betInfo,
                    10.toPx(scale),
                    18f * scale,
                    1.5f * scale
                ),
                TextView.BufferType.SPANNABLE
            )
        } else {
            // A rebound holder would otherwise keep its earlier play text.
            binding.tvPlay.text = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnsettleViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val binding = ItemBetUnsettleBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return UnsettleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UnsettleViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
