/*
 * Shows product categories as selectable tabs and reports clicks through onItemClick. submitList
 * replaces the list and records the first flagged row. Each holder builds its text colors and a
 * skin-specific indicator once, when created. A click rewrites every item's selected flag, rebinds
 * the old and new rows, then calls the callback. bindItem reads only those flags, so the rows
 * always follow the items.
 */
package app.melnovik.ui

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CategoryItemBinding
import app.util.display.dp
import app.coroutines.getColorOrNull
import app.coroutines.updatePadding
import pointmall.ProductCategory
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import app.registry.ThemeManager
import indicator.DefaultTabIndicatorView
import indicator.PhTabIndicatorView
import indicator.TabIndicatorView

class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    private val items = ArrayList<ProductCategory>()
    /**
     * Called after the flags are rewritten and both rows are notified; by default it does nothing.
     */
    var onItemClick: (ProductCategory) -> Unit = {}

    /**
     * The preselected row (0 if none), set by submitList, so the first click also rebinds it.
     */
    private var selectedPosition = 0

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) = holder.bindItem(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    fun submitList(data: List<ProductCategory>) {
        items.clear()
        items.addAll(data)
        // indexOfFirst gives -1 when no item is flagged, which becomes 0. If several are flagged,
        // only the first is recorded, though all of them render as selected until a click.
        selectedPosition = items.indexOfFirst { it.selected }.coerceAtLeast(0)
        notifyDataSetChanged()
    }

    inner class CategoryViewHolder(private val binding: CategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private val indicator: TabIndicatorView

        init {
            binding.root.setOnClickListener { handleClick(it) }
            binding.categoryName.updatePadding(left = 4.dp<Int>(), right = 4.dp<Int>())
            binding.categoryName.setPadding(8.dp<Int>(), 0, 8.dp<Int>(), 0)
            // The size is set in px from dp, so the text stays 14dp whatever the font scale.
            binding.categoryName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
            // The selected state comes first because the first matching state set wins. A color
            // that cannot be resolved falls back to 0, which is fully transparent.
            val stateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(-android.R.attr.state_selected)
                ),
                if (ThemeManager.skin == "ph") {
                    intArrayOf(
                        binding.categoryName.context.getColorOrNull(addSkinColorSuffix(addAppearanceSuffix("ph_main_tab_text_selected"))) ?: 0,
                        binding.categoryName.context.getColorOrNull(addAppearanceSuffix("ph_secondary_text")) ?: 0
                    )
                } else intArrayOf(
                    binding.categoryName.context.getColorOrNull(addSkinColorSuffix("mission_center_category_text_color_selected")) ?: 0,
                    binding.categoryName.context.getColorOrNull("mission_center_category_text_color_idle") ?: 0
                )
            )
            binding.categoryName.setTextColor(stateList)
            // The skin is read once per holder, so holders created before a skin change keep their
            // old colors and indicator.
            indicator = if (ThemeManager.skin == "ph") {
                PhTabIndicatorView(binding.root.context)
            } else {
                DefaultTabIndicatorView(binding.root.context)
            }.apply {
                // The generated id lets the ConstraintSet below address this view created in code.
                id = View.generateViewId()
            }

            binding.root.addView(indicator)
            // Place the indicator under the category name, spanning its width
            ConstraintSet().apply {
                clone(binding.root)
                // MATCH_CONSTRAINT lets the start and end connections stretch the view; with a
                // wrapped width they would only center it.
                constrainWidth(indicator.id, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
                constrainHeight(indicator.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                connect(indicator.id, ConstraintSet.START, binding.categoryName.id, ConstraintSet.START)
                connect(indicator.id, ConstraintSet.END, binding.categoryName.id, ConstraintSet.END)
                connect(indicator.id, ConstraintSet.TOP, binding.categoryName.id, ConstraintSet.BOTTOM, 4.dp<Int>())
                applyTo(binding.root)
            }
        }

        private fun handleClick(v: View) {
            // A holder can lose its position while an update is pending; without this guard the
            // indexing below would use -1.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            items.forEachIndexed { index, item ->
                item.selected = index == bindingAdapterPosition
            }
            // For example, with row 2 selected and row 5 clicked, only item 5 stays flagged, rows
            // 2 and 5 rebind, and the callback gets item 5. Clicking the selected row notifies it
            // twice and still calls the callback.
            val old = selectedPosition
            selectedPosition = bindingAdapterPosition
            notifyItemChanged(old)
            notifyItemChanged(selectedPosition)
            onItemClick(items[bindingAdapterPosition])
        }

        fun bindItem(item: ProductCategory) {
            with(binding.categoryName) {
                text = item.name
                isSelected = item.selected
                setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
            }
            // The indicator receives the same flag as the text.
            indicator.isSelected = item.selected
        }
    }
}
