/*
 * Draws tab cells whose icon, text color, font weight and underline indicator depend on whether
 * their position equals the one selected index. A click moves the selection, which redraws only
 * the old and new cells, then reports the position and title resource to onTabClick with
 * isUserClick true. restoreSelectedPosition sets the index without any redraw, so it relies on a
 * following setData, which replaces the whole list and redraws every cell.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCustomTabBinding
import app.coroutines.setImageDrawableByName
import app.coroutines.setPadding
import app.coroutines.setViewSize
import app.util.ClickTracker
import app.util.display.applyTypefaceWeight
import app.util.display.dp

class TabAdapter : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {
    private val items: ArrayList<TabItem> = arrayListOf()
    private var selectedPosition: Int = 0
    var onTabClick: (position: Int, titleResId: Int, isUserClick: Boolean) -> Unit = { _, _, _ -> }
    var colors: TabColor = TabColor(0, 0)

    /**
     * Throws when items is empty or the stored index lies past the end of the list, for example
     * after restoreSelectedPosition with an index the data does not reach.
     */
    fun selectedTab(): TabItem = items[selectedPosition]

    override fun getItemCount(): Int = items.size

    private fun setSelectedPosition(position: Int) {
        val previousPosition = selectedPosition
        if (previousPosition == position) return // 如果选择的位置未改变，则直接返回
        // Both notifications only schedule rebinds, and selectedPosition is updated just after,
        // before those rebinds run, so bind sees the new index; moving from 0 to 1 redraws cells 0
        // and 1 and leaves the rest untouched.
        notifyItemChanged(previousPosition)
        notifyItemChanged(position)
        selectedPosition = position
    }

    fun restoreSelectedPosition(position: Int) {
        selectedPosition = position
    }

    inner class TabViewHolder(private val binding: ItemCustomTabBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { view ->
                onItemClick(view)
            }
            // 设置 自定义字体字号
            binding.ivIcon.setViewSize(20.dp<Int>(), 20.dp<Int>())
            binding.tvTitle.setPadding(2.dp<Int>())
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
            binding.vIndicator.setViewSize(105.dp<Int>(), 1.5.dp<Int>())
            // The indicator color is read once when the holder is created, so a later change to
            // colors does not recolor holders that already exist.
            binding.vIndicator.setBackgroundColor(colors.selectedColor)
        }

        private fun onItemClick(view: View) {
            ClickTracker.trackClick(view)
            // Ignores clicks on a cell that is being removed or not yet laid out, where no adapter
            // position exists.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            setSelectedPosition(bindingAdapterPosition)
            onTabClick(bindingAdapterPosition, items[bindingAdapterPosition].titleResId, true)
        }

        fun bind(
            data: TabItem,
            index: Int,
        ) {
            val isSelected = index == selectedPosition
            binding.ivIcon.setImageDrawableByName(
                if (isSelected) data.selectedIconName else data.defaultIconName,
            )
            binding.tvTitle.text = binding.root.context.getString(data.titleResId)
            binding.tvTitle.setTextColor(if (isSelected) colors.selectedColor else colors.defaultColor)
            binding.tvTitle.applyTypefaceWeight(if (isSelected) 500 else 400)
            binding.vIndicator.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
    }

    fun setData(list: List<TabItem>) {
        // The selected index is kept, not reset, so it must still fall inside the new list for
        // selectedTab and the selected styling to apply.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TabViewHolder {
        val binding = ItemCustomTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TabViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: TabViewHolder,
        position: Int,
    ) {
        holder.bind(items[position], position)
    }

    data class TabItem(
        val selectedIconName: String,
        val defaultIconName: String,
        val titleResId: Int,
    ) {
        override fun toString(): String = "Tab(selectedIconName=$selectedIconName, defaultIconName=$defaultIconName, titleResId=$titleResId)"
    }

    data class TabColor(
        val selectedColor: Int,
        val defaultColor: Int,
    ) {
        override fun toString(): String = "Color(selected=$selectedColor, default=$defaultColor)"
    }
}
