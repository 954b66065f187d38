/*
 * Adapts a list of strings to a spinner. The closed view uses itemLayout with an optional
 * background, text size and bold style, and always takes the skin accent color. Drop-down rows get
 * top, middle or bottom backgrounds by position, and the row at selectedPosition is activated,
 * accent-colored and bold. Setters only change fields used when views are next requested; setItems
 * and applyStyle also call notifyDataSetChanged, the others do not.
 */
package app.spinner

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import app.coroutines.getColorOrNull
import androidx.core.content.ContextCompat
import app.registry.AppContextHolder
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import res.ColorRes
import res.DrawableRes
import res.LayoutIds
import res.ViewIds
import java.util.ArrayList

class ThemedSpinnerAdapter constructor(
    private val context: Context
) : BaseAdapter(), SpinnerAdapter {


    /**
     * Looks up the color resource named "skinAccent" plus the skin style and falls back to 0,
     * which is transparent, when it is absent.
     */
    fun getSkinAccentColor(): Int =
        context.getColorOrNull("skinAccent" + SystemSettingsManager.getSkinStyle()) ?: 0

    /**
     * 用于设置字体大小
     */
    private var textSize: Float? = null

    private var boldText: Boolean = false

    fun enableBold() {
        boldText = true
    }

    private val items = ArrayList<String>()

    /**
     * Appends without notifying the spinner; setItems clears the list first and then notifies.
     */
    fun addItems(list: Array<String>) {
        items.addAll(list.toList())
    }

    /**
     * Throws for a position outside the list.
     */
    override fun getItem(pos: Int): String =
        items[pos]

    override fun getItemId(pos: Int): Long =
        pos.toLong()

    private var itemLayout = LayoutIds.item_spinner


    private var dropDownLayout = LayoutIds.item_spinner_drop_down

    private var itemBackground: Int? = null

    /** The background drawable of the closed spinner's view. */
    fun setItemBackground(resId: Int) {
        itemBackground = resId
    }

    /** The text size in px of the closed spinner's view, as [setTextSizePx]. */
    fun setTextSize(size: Int) = setTextSizePx(size.toFloat())

    /** The items shown, in place of the current ones. */
    fun setItems(list: Array<String>) {
        items.clear()
        addItems(list)
        notifyDataSetChanged()
    }

    /** The skin-accent bold text style for the closed spinner's view; the views are drawn again. */
    fun applyStyle() {
        enableBold()
        notifyDataSetChanged()
    }

    fun setTextSizePx(size: Float) {
        textSize = size
    }

    fun setItemLayout(layout: Int) {
        this.itemLayout = layout
    }

    override fun getCount(): Int {
        return items.size
    }


    private var selectedPosition = 0

    fun setSelectedPosition(pos: Int) {
        selectedPosition = pos
    }

    private var hintColor = ColorRes.spinner_hint
    private var lastText: String = ""
    /**
     * A fresh view is inflated on every call and convert is never reused, so each style setting
     * starts from the layout's defaults.
     */
    override fun getView(position: Int, convert: View?, parent: ViewGroup?): View {
        val layout = LayoutInflater.from(context)
            .inflate(itemLayout, null)
        val tv = layout.findViewById<TextView>(ViewIds.tv_spinner_item)
        tv.text = getItem(position)
        itemBackground?.let { layout.setBackgroundResource(it) }
        // A null textSize keeps the size set in the layout.
        textSize?.let { tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        tv.setTextColor(getSkinAccentColor())
        // Bold is only ever added here; a plain style comes from the freshly inflated layout.
        if (boldText)
            tv.setTypeface(null, Typeface.BOLD)
        // Records the text of the closed view built last.
        lastText = tv.text.toString()
        return layout
    }

    override fun getDropDownView(position: Int, convert: View?, parent: ViewGroup?): View {
        val layout = LayoutInflater.from(context)
            .inflate(dropDownLayout, null)
        val tv = layout.findViewById<TextView>(ViewIds.tv_spinner_item)
        tv.text = getItem(position)
        // The first row gets the top background even when it is the only item. For example, 3
        // items give top, middle and bottom, and 2 items give top and bottom.
        if (position == 0) {
            tv.setBackgroundResource(DrawableRes.bg_spinner_item_top)
        } else if (position == items.size - 1) {
            tv.setBackgroundResource(DrawableRes.bg_spinner_item_bottom)
        } else {
            tv.setBackgroundResource(DrawableRes.bg_spinner_item_middle)
        }
        // selectedPosition changes only through setSelectedPosition, so the caller must keep it in
        // step with the spinner's selection.
        if (position == selectedPosition) {
            tv.isActivated = true
            tv.setTextColor(getSkinAccentColor())
            // Passing the current typeface keeps the layout's font family while changing only the
            // style.
            tv.setTypeface(tv.typeface, Typeface.BOLD)
        } else {
            tv.isActivated = false
            tv.setTextColor(ContextCompat.getColor(AppContextHolder.context, ColorRes.text_normal))
            tv.setTypeface(tv.typeface, Typeface.NORMAL)
        }
        return layout
    }


}
