/*
 * Draws one small round dot per page and redraws only the dots whose highlight changes when the
 * page moves. The highlighted and plain colours come from skin colour resources looked up by name
 * on every bind, with fixed fallbacks when a lookup yields null. setCount replaces the number of
 * dots and pulls the current page back into range.
 */
package deposit.bank.list

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.getColorOrNull
import app.util.display.dp
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix

/** The page dots under the channel pages: [setCount] dots, the one of [setCurrentPage] highlighted in the skin's colour. */
class IndicatorAdapter : RecyclerView.Adapter<IndicatorAdapter.DotViewHolder>() {
    private var count = 0
    private var currentPage = 0

    fun setCount(count: Int) {
        this.count = count
        // Keeps the highlight in range: with count 3 and current page 4, the page becomes 0; a
        // count of 0 also leaves it at 0.
        if (currentPage >= count) currentPage = 0
        notifyDataSetChanged()
    }

    fun setCurrentPage(page: Int) {
        val old = currentPage
        currentPage = page
        // Both the old and the new position are refreshed so the old dot loses its highlight; on
        // the same page, the one dot is refreshed twice.
        notifyItemChanged(old)
        notifyItemChanged(page)
    }

    override fun getItemCount(): Int = count

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DotViewHolder {
        val size = 6.dp<Int>()
        val dot = View(parent.context).apply {
            // Each dot is size by size, with half a dot on each side, so neighbouring dots sit one
            // dot width apart, and a full dot above and below.
            layoutParams = RecyclerView.LayoutParams(size, size).apply { setMargins(size / 2, size, size / 2, size) }
        }
        return DotViewHolder(dot)
    }

    override fun onBindViewHolder(holder: DotViewHolder, position: Int) {
        val selected = position == currentPage
        holder.itemView.isSelected = selected
        val ctx = holder.itemView.context
        val color = if (selected) {
            ctx.getColorOrNull("ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix())
        } else {
            ctx.getColorOrNull("ph_all_area_divider".addAppearanceSuffix())
        }
        // A new oval is built on every bind, so its colour always follows the current page.
        holder.itemView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color ?: if (selected) 0xFF888888.toInt() else 0xFFDDDDDD.toInt())
        }
    }

    class DotViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
