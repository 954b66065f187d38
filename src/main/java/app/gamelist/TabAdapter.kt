/*
 * Shows a row of tabs in a RecyclerView and keeps track of one selected position. Each item is a
 * pair: the first value decides whether the icon shows, and the second is the label text. A tap
 * goes through selectPosition, which stores the position, calls the onClick callback and redraws
 * the old and new tabs. updateSelection does the same redraw without the callback, and bind
 * compares each position with the stored one to pick the text colour.
 */
package app.gamelist

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import app.databinding.ItemTabBinding
import app.res.ColorResources
import app.util.ClickTracker
import app.util.display.dp
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager

class TabAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {
    /**
     * Starts at 0, so the first tab is drawn as selected before any tap.
     */
    private var selectedPosition = 0
    private val items = mutableListOf<Pair<String, String>>()

    inner class TabViewHolder(val binding: ItemTabBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setSize(76.dp<Int>(), 48.dp<Int>())
            binding.root.setOnClickListener {
                ClickTracker.trackClick(it)
                // The position is read when the tap happens, because a holder is reused for
                // different positions.
                selectPosition(bindingAdapterPosition)
            }
            binding.iv.setSize(16.dp<Int>(), 16.dp<Int>())
            binding.iv.setMargins(right = 2.dp<Int>())
            // Text size is given in pixels, scaled by the display density
            binding.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
            binding.ivDivider.setSize(36.dp<Int>(), 1.dp<Int>())
        }

        fun bind(item: Pair<String, String>, position: Int) {
            // Selection is worked out again on every bind, so moving it only needs the old and new
            // positions redrawn.
            binding.root.isSelected = (selectedPosition == position)
            if (binding.root.isSelected) {
                // The colour name is "skinAccent" with the current skin style appended.
                binding.tv.setTextColorByName("skinAccent"+ SystemSettingsManager.getSkinStyle())
            } else {
                binding.tv.setTextColor( binding.root.context.getColor(ColorResources.tabTextNormal))
            }
            // Only a first value of exactly "hot" shows the icon; GONE makes it take no space.
            binding.iv.visibility = if (item.first == "hot") View.VISIBLE else View.GONE
            binding.tv.text = item.second
        }
    }

    fun setData(newItems: List<Pair<String, String>>) {
        items.clear()
        items.addAll(newItems)
        // selectedPosition is left unchanged when the data is replaced.
        notifyDataSetChanged()
    }

    fun updateSelection(position: Int) {
        val oldPos = selectedPosition
        selectedPosition = position
        // If the old and new positions are equal, the same tab is simply refreshed twice.
        notifyItemChanged(oldPos)
        notifyItemChanged(selectedPosition)
    }

    /** The selection as the list's scroll reports it: as [updateSelection], without a callback. */
    fun setSelectedPosition(position: Int) = updateSelection(position)

    fun selectPosition(position: Int) {
        val oldPos = selectedPosition
        selectedPosition = position
        // The callback gets the new position, which is already stored, before either tab is
        // redrawn.
        onClick(position)
        notifyItemChanged(oldPos)
        notifyItemChanged(selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val binding = ItemTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TabViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size
}
