/*
 * Shows a row of strings with one item marked as selected, styled for day or night appearance.
 * setDataList and setSelectedIndex only store values, so the caller must notify the adapter
 * itself. Tapping an unselected item moves the selection, rebinds every row and reports the
 * position and text to the WeekSelector listener.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.setTextColorByName
import app.network.result.SkinColors
import app.registry.ThemeManager
import res.ColorRes
import res.DrawableRes
import res.LayoutIds
import res.ViewIds
import androidx.core.content.ContextCompat
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle

class CategoryAdapter (private val context: Context) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    private var dataList: Array<String> = arrayOf()
    /**
     * Null means nothing is selected. The selection starts at the first item.
     */
    private var selectedIndex: Int? = 0

    /**
     * A no-op default, so taps work before setListener is called.
     */
    private var listener: WeekSelector.OnWeekChangeListener = object : WeekSelector.OnWeekChangeListener {
        override fun onWeekChange(index: Int, week: String) {}
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.itemCategory, parent, false)
        return CategoryViewHolder(view)
    }

    fun setDataList(array: Array<String>) {
        this.dataList = array
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setListener(listener: WeekSelector.OnWeekChangeListener) {
        this.listener = listener
    }

    fun setSelectedIndex(index: Int?) {
        this.selectedIndex = index
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
       holder.bindItem(position)
    }

    /**
     * Every bind resets the background, text colour and click listener, because recycled views
     * keep the previous row's state.
     */
    private fun CategoryViewHolder.bindItem(position: Int) {
        with(this) {
            val str = dataList[position]
            textView.setBackgroundResource(
                when (ThemeManager.getAppearanceStyle()) {
                    AppearanceStyle.DAY -> DrawableRes.categoryBackgroundDay
                    AppearanceStyle.NIGHT -> DrawableRes.categoryBackgroundNight
                }
            )
            textView.text = str
            // For example, a selectedIndex of 2 marks only position 2, and null marks no row.
            textView.isSelected = selectedIndex != null && position == selectedIndex
            if (textView.isSelected) {
                textView.setTextColor(
                    ContextCompat.getColor(
                        ThemeManager.getAppContext(),
                        when (ThemeManager.getAppearanceStyle()) {
                            // In day mode the colour comes from SkinColors, so the selected text
                            // follows the current skin. Night mode uses a fixed colour.
                            AppearanceStyle.DAY -> SkinColors.getPrimaryColor()
                            AppearanceStyle.NIGHT -> ColorRes.categorySelectedTextNight
                        }
                    )
                )
            } else {
                // The unselected colour is looked up by a name built from the appearance theme in
                // lowercase.
                textView.setTextColorByName("vn_home_category_cp_date_unselected_${ThemeManager.getAppearanceStyle().theme.lowercase()}")
            }
            textView.setOnClickListener(
                createClickListener(position, str, this@CategoryAdapter)
            )
        }
    }

    companion object {

        /**
         * Tapping the already selected item does nothing, so the listener fires only when the
         * selection changes. The whole list is refreshed so the old item loses its highlight.
         */
        private fun createClickListener(position: Int, str: String, adapter: CategoryAdapter) = View.OnClickListener {
            if (adapter.selectedIndex == null || position != adapter.selectedIndex) {
                adapter.selectedIndex = position
                adapter.notifyDataSetChanged()
                adapter.listener.onWeekChange(position, str)
            }
        }
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(ViewIds.categoryText)
    }

}
