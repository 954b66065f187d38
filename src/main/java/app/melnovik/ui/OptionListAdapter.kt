/*
 * Shows a selectable list of string options in which the selected entry is stored as the Boolean
 * half of each (label, selected) pair. setData rebuilds the pairs from plain strings and marks the
 * entry at the remembered selectedIndex, while selectItem rebuilds them by matching a label and
 * updates that index. Binding colours the text and shows a tick icon according to the theme name
 * and the selected flag. A tap reports the row's label through onItemClick, which is replaced by
 * setOnItemClick.
 */
package app.melnovik.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OptionItemBinding
import app.coroutines.load
import app.coroutines.setImageTintByName
import app.coroutines.setTextColorByName
import app.registry.ThemeManager
import app.util.ClickTracker
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix

class OptionListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the label of a tapped row; the default does nothing.
     */
    var onItemClick: (String) -> Unit = {}

    /** Sets [onItemClick], for the screens that call it as a setter function. */
    @JvmName("onItemClickListener")
    fun setOnItemClick(listener: (String) -> Unit) {
        onItemClick = listener
    }

    /** Marks [option] selected ([selectItem] under the name the screens call). */
    fun setSelectedOption(option: String) = selectItem(option)

    /**
     * Kept across setData calls so a fresh list re-marks the same position; for example, after
     * selectItem("B") on [A, B, C] it is 1, so setData([X, Y]) marks Y.
     */
    private var selectedIndex = 0
    private val items = ArrayList<Pair<String, Boolean>>()

    /**
     * Works only on the current items, so calling it before setData has no effect. A label that is
     * absent leaves no row selected and selectedIndex unchanged. If a label appears more than
     * once, every copy is marked and the index keeps the last one.
     */
    fun selectItem(currentStr: String) {
        val list = ArrayList<Pair<String, Boolean>>()
        items.forEachIndexed { index, pair ->
            if (pair.first == currentStr) {
                selectedIndex = index
            }
            list.add(Pair(pair.first, pair.first == currentStr))
        }
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Rows are marked by position, not by label; if selectedIndex is past the end of the new list,
     * no row is selected.
     */
    fun setData(list: List<String>) {
        items.clear()
        list.forEachIndexed { index, s ->
            items.add(Pair(s, index == selectedIndex))
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding = OptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OptionViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Every holder here comes from onCreateViewHolder, so the check only guards the cast.
        if (holder is OptionViewHolder) {
            holder.bind(position)
        }
    }

    inner class OptionViewHolder(val binding: OptionItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { view ->
                ClickTracker.trackClick(view)
                // The position is read at tap time rather than captured in bind, so it stays
                // correct after items shift; NO_POSITION (a holder being removed) would otherwise
                // index -1.
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick(items[position].first)
            }
        }

        fun bind(position: Int) {
            val item = items[position]
            binding.tvText.run {
                text = item.first
                setTextColorByName(
                    if (ThemeManager.instance.themeName() == "ph") {
                        if (item.second) {
                            "ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix()
                        } else {
                            "ph_secondary_text".addAppearanceSuffix()
                        }
                    } else {
                        if (item.second) {
                            "points_mall_primary_blue_color".addSkinColorSuffix()
                        } else {
                            "points_mall_secondary_text_color"
                        }
                    },
                )
            }
            binding.ivSelected.visibility = if (item.second) View.VISIBLE else View.GONE
            // Unselected rows stop here, so their hidden icon is never fetched or tinted.
            if (!item.second) return
            binding.ivSelected.run {
                val iconName = if (ThemeManager.instance.themeName() == "ph") {
                    "ic_points_mall_pop_tick_blue"
                } else {
                    "ic_points_mall_pop_tick"
                }
                // The icon is fetched by name, and the tint is applied only in the success
                // callback, after the drawable has arrived.
                load(OnlineResourceManager.staticMelnoVik(iconName), onSuccess = ::tintIcon)
            }
        }

        /**
         * Reads only the theme, not the drawable passed in, and tints with the same colour names
         * that bind uses for selected text.
         */
        private fun tintIcon(it: Drawable) {
            binding.ivSelected.apply {
                if (ThemeManager.instance.themeName() == "ph") {
                    setImageTintByName("ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix())
                } else {
                    setImageTintByName("points_mall_primary_blue_color".addSkinColorSuffix())
                }
            }
        }
    }
}
