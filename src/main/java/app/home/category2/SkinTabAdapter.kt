/*
 * Shows a single live gaming table item whose tab colors follow the current skin. Colors are
 * applied when the item is bound and again each time it is attached to the window. The table is
 * resumed on attach and paused on detach, so it only runs while it is visible.
 */
package app.home.category2

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.getColorOrNull
import app.databinding.ItemLiveGamingTableBinding
import app.registry.AppClassRegistry
import zw.ThemeColorRes
import app.util.display.scale
import java.util.Locale

class SkinTabAdapter : RecyclerView.Adapter<SkinTabAdapter.SkinTabHolder>() {

    /**
     * The list always holds exactly one item.
     */
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkinTabHolder {
        val binding = ItemLiveGamingTableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SkinTabHolder(binding)
    }

    override fun onBindViewHolder(holder: SkinTabHolder, position: Int) {
        holder.applyTabColors()
    }

    override fun onViewAttachedToWindow(holder: SkinTabHolder) {
        super.onViewAttachedToWindow(holder)
        holder.bind()
    }

    override fun onViewDetachedFromWindow(holder: SkinTabHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.release()
    }

    inner class SkinTabHolder(val binding: ItemLiveGamingTableBinding) : RecyclerView.ViewHolder(binding.root) {


        init {
            // Corner radius is 8 scaled for the display.
            binding.root.radius = 8F.scale().toFloat()
        }

        fun release() {
            binding.liveTable.pause()
        }

        fun bind() {
            applyTabColors()
            binding.liveTable.resume()
        }

        fun applyTabColors() {
            val liveTable = binding.liveTable
            val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected)
            )
            // Capitalises the first character of the skin text to build a color resource name, for
            // example "dark" becomes "skinPrimaryDark".
            val customSkinName = AppClassRegistry.eventListener?.text?.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
            // Selected tab takes the current skin's primary color, if the skin defines one
            val color = getColorOrNull(binding.root.context, "skinPrimary$customSkinName")
            // Entries line up with states: selected takes the skin color, or 0 when none is found,
            // and unselected takes the theme's unselected color.
            val colors = intArrayOf(color ?: 0, ContextCompat.getColor(binding.liveTable.context, ThemeColorRes.unselected))
            liveTable.setCustomTab(ColorStateList(states, colors))
        }
    }


}
