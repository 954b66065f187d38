/*
 * Shows a row of tab titles, each stored with a selected flag, and reports a clicked title through
 * onItemClick. The adapter never changes selection on its own. Callers pass the chosen title back
 * through selectByTitle, which rebuilds the flags and refreshes every tab. setData marks as
 * selected only the item whose index equals selectedIndex. Each holder adds its own indicator
 * view, picked by the current appearance, and constrains it under the title. bind copies the
 * selected flag to both the title and the indicator.
 */
package app.melnovik.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import app.databinding.TabItemBinding

import app.coroutines.getColorOrNull
import app.coroutines.setViewPadding

import app.registry.ThemeManager

import app.util.ClickTracker
import app.util.display.dp

import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix

import indicator.DefaultTabIndicatorView
import indicator.PhTabIndicatorView
import indicator.TabIndicatorView

class TabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Store Tab data
    private val items = mutableListOf<Pair<String, Boolean>>() // Text and selected state
    /**
     * Read only by setData, to decide which new item starts out selected.
     */
    private var selectedIndex: Int = 0 // 选中索引
    /**
     * The default does nothing; the callback receives the tab's title text, not its position.
     */
    var onItemClick: (String) -> Unit = {}

    /** Sets [onItemClick], for the screens that call it as a setter function. */
    @JvmName("onItemClickListener")
    fun setOnItemClick(listener: (String) -> Unit) {
        onItemClick = listener
    }

    /**
     * Matching is by plain string equality: several equal titles are all selected, and a title
     * that matches nothing leaves no tab selected. Order and size stay the same.
     */
    fun selectByTitle(currentTitle: String) {
        val newItems = mutableListOf<Pair<String, Boolean>>()
        items.forEachIndexed { index, pair ->
            newItems.add(Pair(pair.first, currentTitle == pair.first))
        }
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
    

    /**
     * If selectedIndex is outside the new list, no tab is selected; an empty list shows no tabs.
     */
    fun setData(newItems: List<String>) {
        items.clear()
        newItems.forEachIndexed { index, str ->
            items.add(Pair(str, index == selectedIndex))
        }

        notifyDataSetChanged()
    }

    inner class TabViewHolder(val binding: TabItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val tabView: TabIndicatorView

        init {
            // The position is read when the click happens, so a recycled holder reports its
            // current item.
            binding.root.setOnClickListener {
                // The click is tracked before the position check, so clicks that are later ignored
                // are still tracked.
                ClickTracker.trackViewClick(it)
                val position = bindingAdapterPosition
                // NO_POSITION occurs when the holder is no longer tied to a valid adapter
                // position; such clicks are dropped.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick.invoke(items[position].first)
            }
            // Apply dp paddings
            val hPad = 10.dp<Int>()
            binding.tvTitle.setViewPadding(left = hPad, right = hPad)

            val isPh = ThemeManager.getCurrentAppearance() == "ph"
            // setPadding below replaces all four paddings. The final padding is 8dp on each side
            // for "ph" and 0 otherwise, and top and bottom are always 0.
            if (isPh) {
                val hPadPh = 8.dp<Int>()
                binding.tvTitle.setPadding(hPadPh, 0, hPadPh, 0)
            } else {
                binding.tvTitle.setPadding(0, 0, 0, 0)
            }
            // The first matching state wins, so the selected color is listed before the unselected
            // one; a color name that does not resolve becomes 0.
            binding.tvTitle.setTextColor(ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected)),
                if (isPh) {
                    intArrayOf(
                        binding.tvTitle.context.getColorOrNull("ph_main_tab_text_selected".addAppearanceSuffix().addSkinColorSuffix()) ?: 0,
                        binding.tvTitle.context.getColorOrNull("ph_secondary_text".addAppearanceSuffix()) ?: 0
                    )
                } else {
                    intArrayOf(
                        binding.tvTitle.context.getColorOrNull("points_mall_primary_blue_color".addSkinColorSuffix()) ?: 0,
                        binding.tvTitle.context.getColorOrNull("points_mall_secondary_text_color") ?: 0
                    )
                }
            ))
            // The indicator type is fixed when the holder is created, so later appearance changes
            // only reach newly created holders.
            tabView = if(isPh) {
                PhTabIndicatorView(binding.root.context)
            } else {
                DefaultTabIndicatorView(binding.root.context)
            }.apply {
                // The generated id lets the ConstraintSet calls below refer to the indicator.
                id = View.generateViewId()
            }
            
            // The view is added before applyTo, which only updates child views already present in
            // the layout.
            binding.root.addView(tabView)
            binding.root.apply {
                val cs = ConstraintSet().apply {
                    clone(binding.root)
                }
                // A width of 0 means match constraints, so the indicator spans the title from its
                // start edge to its end edge, 4dp below it.
                cs.constrainWidth(tabView.id, 0)
                cs.constrainHeight(tabView.id, ConstraintSet.WRAP_CONTENT)
                cs.connect(tabView.id, ConstraintSet.START, binding.tvTitle.id, ConstraintSet.START)
                cs.connect(tabView.id, ConstraintSet.END, binding.tvTitle.id, ConstraintSet.END)
                cs.connect(tabView.id, ConstraintSet.TOP, binding.tvTitle.id, ConstraintSet.BOTTOM, 4.dp<Int>())
                cs.applyTo(this@apply)
            }
        }

        fun bind(position: Int) {
            val binding = binding
            val item = items[position]
            binding.tvTitle.text = item.first
            // The selected flag picks the color from the state list set up at creation.
            binding.tvTitle.isSelected = item.second
            
            // 更新indicator的选中状态
            tabView.isSelected = binding.tvTitle.isSelected
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = TabItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TabViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            // TabViewHolder is the only holder type created, so this branch handles every bind.
            holder is TabViewHolder -> {
                holder.bind(position)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
