/*
 * Adapts a list of text items for a Spinner. getView builds the collapsed item, and
 * getDropDownView builds each dropdown row with the selected row highlighted. Items are cast to
 * CharSequence, so non-text entries throw ClassCastException and null entries show empty text.
 */
package agent.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.registry.ThemeManager
import org.sytavik.wbpalmstar.uex11818.base.R

class DropDownAdapter(val context: Context?,  val mList:List<Any?>): BaseAdapter(), SpinnerAdapter {

    /**
     * The value -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private var selectedPosition = -1
    fun hideDividers(view: ViewGroup?) {
        // If the parent is null or is not a ListView, the cast throws. The exception is caught and
        // printed, and the dividers stay as they were.
        try {
            val lv = view as ListView
            lv.divider = null
            lv.dividerHeight = 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any? {
        return mList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // This runs for every row, so the divider settings are reapplied each time the list draws
        // a row.
        hideDividers(parent)
        @SuppressLint("ViewHolder")
        val v = LayoutInflater.from(context).inflate(R.layout.item_spinner_drop_down, parent,false)
        val tv = v.findViewById<TextView>(R.id.tv_item)
        tv.text = mList[position] as CharSequence?
        if (position == selectedPosition) {
            tv.setBackgroundColor(Color.parseColor("#F4F7FF"))
        } else {
            tv.setBackgroundColor(ContextCompat.getColor(ThemeManager.getContext(), R.color.color_fff4f4f4))
        }

        return v
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = LayoutInflater.from(context).inflate(R.layout.item_spinner,parent,false)
        var tv = view.findViewById<TextView>(R.id.tv_item)
        tv.text = mList[position] as CharSequence?


        return view
    }

}
