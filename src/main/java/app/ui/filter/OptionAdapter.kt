/*
 * Backs an AdapterView list of text options, each a label paired with a flag that picks its
 * background and text colour through ThemeColors. A tap reports the row position to onClick. The
 * list is a private copy that setItems or updateData replaces whole, and every getView inflates a
 * fresh row.
 */
package app.ui.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.SingleTextBinding
import app.theme.ThemeColors
import app.util.setTagWithTime

class OptionAdapter(
    private var context: Context?,
    itemList: List<Pair<String, Boolean>>,
    private val onClick: (Int) -> Unit,
) : BaseAdapter() {
    private val items = mutableListOf<Pair<String, Boolean>>()

    init {
        // Initialize options
        this.items.clear()
        // Copies the entries, so later changes to the caller's list do not reach the adapter until
        // setItems is called.
        this.items.addAll(itemList)
        notifyDataSetChanged()
    }

    private fun createView(position: Int, parent: ViewGroup?): View {
        val binding = SingleTextBinding.inflate(LayoutInflater.from(context), parent, false)

        val view = binding.root
        view.setBackgroundColor(ThemeColors.getTabBackgroundColor(items[position].second))
        view.setOnClickListener {
            it.setTagWithTime()
            // The position is fixed when the row is built, so the callback gets the index from the
            // last getView for that row.
            onClick(position)
        }

        binding.caption.text = items[position].first
        binding.caption.setTextColor(ThemeColors.getTextColorByEmphasis(items[position].second))
        return view
    }

    fun setItems(itemList: List<Pair<String, Boolean>>) {
        this.items.clear()
        this.items.addAll(itemList)
        notifyDataSetChanged()
    }

    /** The same as [setItems], for the screens that call it so. */
    fun updateData(itemList: List<Pair<String, Boolean>>) = setItems(itemList)

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports the same id.
        return -1L
    }

    override fun getCount(): Int {
        return if (items.size == 0) 0 else items.size
    }

    /**
     * The recycled view is ignored and a new binding is inflated on each call, so a row always
     * shows the current items.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        return createView(position, parent)
    }
}
