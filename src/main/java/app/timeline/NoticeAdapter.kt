/*
 * Shows a list of user notices in a RecyclerView, each item as a title and a content text. setData
 * replaces the whole backing list and redraws every row. onCreateViewHolder inflates one binding
 * per holder, and the holder's init block styles it once, using sizes scaled by the screen factor
 * through scaled. onBindViewHolder then sets only the two texts for a position, so a recycled
 * holder keeps its styling.
 */
package app.timeline

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.NoticeItemBinding
import app.coroutines.getColorOrNull
import app.coroutines.setBackgroundColorByName
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import app.util.display.TypefaceUtils
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

/**
 * Scales a design size by the screen factor and converts it to the requested number type.
 * Whole-number results are at least 1 for values between 0 and 1.
 */
private inline fun <reified T : Number> Float.scaled(): T {
    // The result is the design size multiplied by the screen scale; for example, 18 at scale 1.5
    // gives 27.
    val px = TypefaceUtils.getScale() * this
    return when (T::class) {
        Float::class -> px as T
        Double::class -> px.toDouble() as T
        // A positive result below 1 is raised to 1 before rounding, so thin sizes stay visible.
        // For example, 0.5 at scale 0.8 gives 0.4, which would round to 0 but becomes 1. Zero and
        // negative results are left unchanged.
        Int::class -> (if (px > 0f && px < 1f) 1f else px).roundToInt() as T
        Long::class -> (if (px > 0f && px < 1f) 1f else px).roundToLong() as T
        else -> throw IllegalStateException("Type not supported")
    }
}

class NoticeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter owns this list, and only setData changes it.
     */
    private val items = mutableListOf<TimelineOutput.UserNotice>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = NoticeItemBinding.inflate(inflater, parent, false)
        return NoticeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NoticeViewHolder) {
            holder.bind(position)
        }
    }

    fun setData(list: List<TimelineOutput.UserNotice>) {
        // The list is cleared and refilled with copies of the references, so later changes to the
        // caller's list do not reach the adapter.
        items.clear()
        items.addAll(list)
        // Every row is rebound because no diffing is done.
        notifyDataSetChanged()
    }

    inner class NoticeViewHolder(private val binding: NoticeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setSize(300f.scaled<Int>())
            binding.titleText.setMargins(36f.scaled<Int>(), 4f.scaled<Int>(), 36f.scaled<Int>())
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18f.scaled<Float>())
            binding.titleText.setTextColor(
                binding.root.context.getColorOrNull("skinAccent" + SystemSettingsManager.getSkinStyle()) ?: 0
            )
            // The cast needs a ConstraintLayout parent. The params are assigned back so the view
            // takes the new minimum height.
            binding.titleText.layoutParams = (binding.titleText.layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintMinHeight = 36f.scaled<Int>()
            }
            // The half-unit divider height goes through the minimum-of-1 rule in scaled.
            binding.divider.setSize(height = 0.5f.scaled<Int>())
            binding.divider.setMargins(top = 4f.scaled<Int>())
            binding.divider.setBackgroundColorByName("skinLine")
            binding.contentText.setPadding(
                16f.scaled<Int>(),
                16f.scaled<Int>(),
                16f.scaled<Int>(),
                16f.scaled<Int>()
            )
            binding.contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f.scaled<Float>())
            binding.contentText.setTextColorByName("skinTextDarkForWhite")
            binding.contentText.layoutParams = (binding.contentText.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Content height is capped at the same scaled 300 used for the root size.
                matchConstraintMaxHeight = 300f.scaled<Int>()
            }
        }

        fun bind(position: Int) {
            val item = items[position]
            binding.titleText.text = item.title
            binding.contentText.text = item.content
        }
    }
}
