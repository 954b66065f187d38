/*
 * Shows label rows, each paired with a selected flag, below a zero-height placeholder row at
 * position 0. The constructor copies the given pairs into a private list that no method changes
 * afterwards. getView removes the parent list's divider and passes the work to createItemView.
 * That method picks the indicator background and the text colour from each pair's Boolean.
 */
package bank.selector

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.RelativeLayout
import app.binding.OptionItemBinding
import androidx.core.content.ContextCompat
import app.util.display.dp
import res.ColorRes
import app.coroutines.setLayoutHeight

class HeaderListAdapter(
    var context: Context?, itemList: List<Pair<String, Boolean>>
) : BaseAdapter() {

    /**
     * This private copy means later changes to the caller's list do not reach the adapter.
     */
    private val items: MutableList<Pair<String, Boolean>> = ArrayList()

    init {
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }

    // One extra row for the leading placeholder view
    override fun getCount(): Int {
        // Three items give a count of four. An empty list gives zero, so the placeholder is never
        // shown on its own.
        return if (items.size == 0) 0 else items.size + 1
    }

    override fun getItem(position: Int): Any {
        // Positions shift down by one to skip the placeholder, so position 3 returns items[2].
        // Position 0 is clamped and returns the first item.
        return items[(position - 1).coerceAtLeast(0)]
    }

    override fun getItemId(position: Int): Long {
        return -1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        try {
            (parent as ListView).apply {
                divider = null
                dividerHeight = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // convertView is ignored, so each call builds a new view.
        return createItemView(position, parent)
    }

    // Position 0 is a zero-height placeholder; items start at position 1
    fun createItemView(position: Int, parent: ViewGroup): View = if (position == 0) View(context).apply { setLayoutHeight(0) } else {
        // Position 1 maps to items[0].
        val index = position - 1
        val itemBinding = OptionItemBinding.inflate(LayoutInflater.from(context), parent, false)
        itemBinding.vIndicator.apply {
            setBackgroundResource(if (items[index].second) ColorRes.option_indicator_selected else ColorRes.option_indicator_normal)
        }
        itemBinding.tvOption.apply {
            text = items[index].first
            // The non-null assertion throws if the adapter was created with a null context.
            setTextColor(ContextCompat.getColor(context!!, if (items[index].second) ColorRes.option_text_selected else ColorRes.option_text_normal))
        }
        itemBinding.tvOption.apply {
            // The cast assumes tvOption sits inside a RelativeLayout. The start margin set here
            // replaces any margin from the layout file.
            val params = layoutParams as RelativeLayout.LayoutParams
            params.marginStart = 43.dp
            layoutParams = params
        }
        itemBinding.root
    }
}
