/*
 * Feeds a Spinner from a growing list of strings. The closed spinner shows items cut to ten
 * characters plus "...", while the drop-down shows them in full. Items come only through addItems,
 * and the setters change the layout and color that the next getView uses.
 */
package app.spinner2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import res.ColorRes
import res.LayoutIds
import res.ViewIds

class EllipsizedSpinnerAdapter(
    private val context: Context,
) : BaseAdapter(), SpinnerAdapter {

    /**
     * Items are only ever appended, and addItems does not call notifyDataSetChanged itself.
     */
    private val items = ArrayList<String>()
    private var itemLayoutRes = LayoutIds.spinnerItem
    private var dropDownLayoutRes = LayoutIds.spinnerDropDownItem
    private var textColorRes = ColorRes.spinnerTextColor
    /**
     * Set by getView, so it holds the shortened text of whichever position was drawn last.
     */
    var selectedText: String = ""
        private set

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): String = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
    ): View {
        // A new view is inflated on every call and convertView is never reused.
        val view = LayoutInflater.from(context).inflate(itemLayoutRes, null)

        view.findViewById<TextView>(ViewIds.spinnerText).apply {
            // "ABCDEFGHIJKL" (12 chars) shows as "ABCDEFGHIJ..."; a string of exactly 10 chars is
            // left as is.
            text = if (getItem(position).length > 10) {
                getItem(position).substring(0, 10) + "..."
            } else {
                getItem(position)
            }
            setTextColor(ContextCompat.getColor(this@EllipsizedSpinnerAdapter.context, textColorRes))
            // Stores the shortened text, not the full item.
            selectedText = text.toString()
        }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(dropDownLayoutRes, null)
        // The drop-down shows the full item and keeps the text color from its layout.
        view.findViewById<TextView>(ViewIds.spinnerText).text = getItem(position)
        return view
    }

    fun addItems(list: Array<String>) {
        this.items.addAll(list)
    }

    /**
     * Applies to views drawn after the call; views already built keep their color.
     */
    fun setTextColorRes(textColorRes: Int) {
        this.textColorRes = textColorRes
    }

    /**
     * Only the closed view's layout can be changed; the drop-down layout is fixed.
     */
    fun setItemLayoutRes(itemLayoutRes: Int) {
        this.itemLayoutRes = itemLayoutRes
    }
}
