/*
 * Shows the game tabs as a list with one highlighted tab and reports clicks. setData replaces the
 * list, and setSelectedPosition moves the highlight and rebinds every row. Each bind styles its
 * row by comparing its position with selectedPosition and sends clicks to listener. A click does
 * not move the highlight by itself.
 */
package app.home.nav

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemTabBinding
import lottery.category.DiceImageResolver
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData

/**
 * Tab栏 RecyclerView Adapter
 * 使用 ItemTabBinding 展示游戏Tab
 */
class CategoryTabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 数据列表
    private val items = mutableListOf<HomeTabPageData>()
    // 选中位置
    private var selectedPosition: Int = 0

    // 点击监听器
    var listener: OnTabClickListener = object : OnTabClickListener {
        // The default listener does nothing, so clicks are ignored until a caller assigns a
        // listener.
        override fun onTabClick(position: Int, data: HomeTabPageData) {
            // 默认空实现
        }
    }

    /**
     * Tab 点击监听接口
     */
    interface OnTabClickListener {
        fun onTabClick(position: Int, data: HomeTabPageData)
    }

    /**
     * 设置选中位置
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        // The early return skips a full rebind when the tab is already selected. The position is
        // not checked against the item count, so an out-of-range value leaves no tab highlighted.
        if (selectedPosition == position) return
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TabViewHolder -> holder.bind(position)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is only one view type, so every row gets a TabViewHolder.
        val binding = ItemTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TabViewHolder(binding)
    }

    /**
     * 设置数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<HomeTabPageData>?) {
        // A null list empties the tabs, and selectedPosition keeps its old value.
        items.clear()
        items.addAll(list ?: emptyList())
        notifyDataSetChanged()
    }


    /**
     * Tab ViewHolder
     */
    inner class TabViewHolder(
        private val binding: ItemTabBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val data = items[position]

            // 设置图标
            val iconResId = DiceImageResolver.getGameIconResId(
                binding.root.context,
                data.miniGame?.code
            )
            // A null icon id from the resolver is passed on as 0.
            binding.ivTabIcon.setImageResource(iconResId ?: 0)

            // 设置名称
            binding.tvTabName.text = data.miniGame?.name

            // 设置选中状态
            binding.tvTabName.isSelected = position == selectedPosition
            // The text, background and indicator all follow the same comparison, so one rebind
            // updates them together.
            binding.tabBackground.isSelected = position == selectedPosition
            binding.selectedIndicator.visibility = if (position == selectedPosition) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // 设置点击事件
            binding.root.setOnClickListener {
                // position and data are captured when the row is bound. Every data or selection
                // change rebinds all rows, which refreshes these captured values.
                listener.onTabClick(position, data)
            }
        }
    }
}
