/*
 * Shows promotion image categories as a selectable RecyclerView list, either as compact horizontal
 * chips or as taller vertical tiles, chosen by an app config flag. setData replaces the whole
 * list. A click in either holder stores the category id in the shared selectedId, sends every row
 * a Boolean payload so each one repaints only its selected state, and then calls clickListener.
 * Full binds read selectedId directly, so the highlight survives recycling. Icons load from the
 * config's resource host plus the category's iconPath; rows without an icon center their text, and
 * a failed load hides the icon.
 */
package app.invite

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.binding.PromotionItemHorizontalBinding
import app.binding.PromotionItemVerticalBinding
import app.coroutines.ImageLoader
import app.coroutines.setMargins
import app.coroutines.setSize
import app.util.display.scale
import display.setFontWeight
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PromotionImageCategory
import to.CancelListener

class PromotionCategoryAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val categories = mutableListOf<PromotionImageCategory>()
    /**
     * Null means no row is selected; both holder types compare against it on every full bind.
     */
    private var selectedId: Long? = null
    var clickListener: CancelListener<PromotionImageCategory>? = null

    /**
     * selectedId is not reset here, so a category in the new list with the same id stays
     * highlighted.
     */
    fun setData(list: List<PromotionImageCategory>) {
        categories.clear()
        categories.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Notifies every row, not only the old and new selection. For example, with ids 5, 7, 9 and id
     * 7, rows 0, 1, 2 receive false, true, false, and the payload bind toggles isSelected without
     * reloading icons.
     */
    private fun updateSelection(id: Long?) {
        selectedId = id
        categories.forEachIndexed { index, category ->
            val selected = id == category.id
            notifyItemChanged(index, selected)
        }
    }

    override fun getItemCount(): Int = categories.size

    override fun getItemViewType(position: Int): Int {
        // Every position returns the same type, so the layout is global: 1 builds vertical holders
        // and 0 builds horizontal ones.
        return if (AppConfigManager.isPromotionCategoryVertical()) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val binding =
                PromotionItemVerticalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            VerticalViewHolder(binding)
        } else {
            val binding =
                PromotionItemHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HorizontalViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HorizontalViewHolder -> holder.bind(categories[position])
            is VerticalViewHolder -> holder.bind(categories[position])
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads come from setData or recycling and need a full bind, including icon
        // loading.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // the payload carries only the new selection state
            val selected = payloads.last() as Boolean
            // If RecyclerView merges several pending changes for one row, the newest Boolean is
            // last, so only that one is applied.
            when (holder) {
                is HorizontalViewHolder -> holder.updateSelected(selected)
                is VerticalViewHolder -> holder.updateSelected(selected)
            }
        }
    }

    inner class HorizontalViewHolder(private val binding: PromotionItemHorizontalBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Sizes, padding and fonts are fixed once per holder in scaled pixels; bind only adjusts
         * what depends on whether an icon exists.
         */
        init {
            binding.root.apply {
                setSize(height = 32f.scale())
                setPadding(12f.scale(), 0, 12f.scale(), 0)
                setMargins(8f.scale(), 12f.scale())
            }

            binding.icon.apply {
                setSize(16f.scale(), 16f.scale())
            }
            binding.text.apply {
                setMargins(4f.scale())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f.scale<Float>())
                setFontWeight(510)
            }
        }

        fun bind(data: PromotionImageCategory) {
            binding.root.isSelected = data.id == selectedId
            binding.text.isSelected = data.id == selectedId
            val hasIcon = data.iconPath.isNullOrEmpty().not()
            binding.text.apply {
                // With an icon, the text sits 4 scaled units after it; without one, it loses the
                // margin and is centered. The rule must be removed again when a recycled view gets
                // an icon, or the text would stay centered over it.
                setMargins(if (hasIcon) 4f.scale() else 0)
                layoutParams = (layoutParams as? RelativeLayout.LayoutParams)?.apply {
                    if (hasIcon) {
                        removeRule(RelativeLayout.CENTER_HORIZONTAL)
                    } else {
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }
                }
                text = data.typeName
            }
            binding.icon.apply {
                visibility = if (hasIcon) View.VISIBLE else View.GONE
                if (hasIcon) {
                    // The URL is resServerHost joined directly to iconPath with no separator
                    // added; on a load error, hideIcon collapses the icon and the text margin.
                    ImageLoader.load(
                        imageView = this,
                        data = AppConfigManager.getAppConfig().resServerHost + data.iconPath,
                        onError = {
                            hideIcon(this, binding)
                        })
                }
            }

            // The listener is replaced on each bind so a click reports the category currently
            // shown.
            binding.root.setOnClickListener { onItemClick(data, it) }
        }

        private fun hideIcon(icon: ImageView, binding: PromotionItemHorizontalBinding) {
            icon.visibility = View.GONE
            binding.text.setMargins(0)
        }

        private fun onItemClick(data: PromotionImageCategory, view: View) {
            // Selection is updated before the listener runs, so row notifications are already
            // posted when the caller reacts.
            updateSelection(data.id)
            clickListener?.onSelected(data)
        }

        /**
         * Reached only from payload binds; changes selection state and nothing else.
         */
        fun updateSelected(selected: Boolean) {
            binding.root.isSelected = selected
            binding.text.isSelected = selected
        }
    }

    inner class VerticalViewHolder(
        private val binding: PromotionItemVerticalBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.apply {
                // Tiles are 80 scaled units wide with a minimum height of 56, so short labels
                // still give a full tile.
                setSize(80f.scale())
                setMargins(top = 14f.scale())
                updateLayoutParams<ViewGroup.LayoutParams> {
                    minimumHeight = 56f.scale()
                }
            }
            binding.icon.apply {
                setSize(24f.scale(), 24f.scale())
            }
            binding.text.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f.scale<Float>())
                setFontWeight(500)
            }
        }

        fun bind(data: PromotionImageCategory) {
            binding.root.isSelected = data.id == selectedId
            binding.text.isSelected = data.id == selectedId
            val hasIcon = data.iconPath.isNullOrEmpty().not()
            binding.text.apply {
                // With an icon, the text margins are 6, 4, 6, 8 and it shows one line under the
                // icon; without one, they are 6, 14, 6, 14 and it is vertically centered with up
                // to two lines.
                val top = if (hasIcon) 4f.scale() else 14f.scale()
                val bottom = if (hasIcon) 8f.scale() else 14f.scale()
                setMargins(6f.scale(), top, 6f.scale(), bottom)
                layoutParams = (layoutParams as? RelativeLayout.LayoutParams)?.apply {
                    if (hasIcon) {
                        removeRule(RelativeLayout.CENTER_VERTICAL)
                    } else {
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                }
                maxLines = if (hasIcon) {
                    1
                } else {
                    2
                }
                text = data.typeName
            }

            binding.icon.apply {
                visibility = if (hasIcon) View.VISIBLE else View.GONE
                // The icon's top margin is 8 scaled units only while it is visible, so a hidden
                // icon adds no space.
                setMargins(
                    top = if (hasIcon) 8f.scale()
                    else 0
                )
                if (hasIcon) {
                    ImageLoader.load(
                        imageView = this,
                        data = AppConfigManager.getAppConfig().resServerHost + data.iconPath,
                        onError = {
                            hideIcon(this, binding)
                        }
                    )
                }
            }
            binding.root.setOnClickListener { onItemClick(data, it) }
        }

        private fun hideIcon(icon: ImageView, binding: PromotionItemVerticalBinding) {
            icon.visibility = View.GONE
            // After a failed load, only visibility and text margins change, so the text keeps the
            // uncentered layout set for the icon case.
            binding.text.setMargins(0)
        }

        private fun onItemClick(data: PromotionImageCategory, view: View) {
            updateSelection(data.id)
            clickListener?.onSelected(data)
        }

        fun updateSelected(selected: Boolean) {
            binding.root.isSelected = selected
            binding.text.isSelected = selected
        }
    }

    companion object
}
