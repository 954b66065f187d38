/*
 * Shows a list of MoneyItem rows, each with an icon, a title, an optional title colour, a click
 * listener and a badge, all in one view type. setData replaces the whole list and redraws it.
 * onBindViewHolder copies each item's fields onto a MoneyViewHolder, which caches the row's views
 * and the title's original colours.
 */
package org.sytavik.wbpalmstar.uex11818.ui.money

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.res.FragmentIds
import app.res.LayoutRes
import util.hide
import util.show

/**
 * 赚钱系统适配器，继承自RecyclerView.Adapter，用于管理赚钱系统中的项目列表
 */
class MoneyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null titleColor uses the layout's default title colour.
     */
    class MoneyItem(
        val iconRes: Int,
        val title: String?,
        // 标题颜色的资源ID
        val titleColor: Int?,
        val onClick: View.OnClickListener?,
        val showBadge: Boolean = false,
        // The last row of the menu
        val isLast: Boolean = false
    )

    companion object {


        /**
         * This is the only view type, and getItemViewType returns it for every position.
         */
        private const val TYPE_NORMAL = 0  // 普通项目
    }


    /**
     * Replaced as a whole by setData, never edited in place. getItemCount and onBindViewHolder
     * both index into it.
     */
    var items: List<MoneyItem> = ArrayList()


    override fun getItemCount(): Int = items.size


    override fun getItemViewType(position: Int): Int = TYPE_NORMAL


    class MoneyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: View = itemView.findViewById(FragmentIds.itemContainer)
        val icon: ImageView = itemView.findViewById(FragmentIds.itemIcon)
        val title: TextView = itemView.findViewById(FragmentIds.itemTitle)
        /**
         * Captured from the freshly inflated row before any bind changes it, so a recycled row
         * whose item has no titleColor can go back to the layout's colours.
         */
        val defaultTitleColors = title.textColors
        val badge: View = itemView.findViewById(FragmentIds.itemBadge)
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(LayoutRes.itemMoney, viewGroup, false)
        return MoneyViewHolder(view)

    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is MoneyViewHolder) {
            val item = items[position]
            try {
                viewHolder.icon.setImageResource(item.iconRes)
                // A null onClick clears any listener left over from the row's previous item.
                viewHolder.container.setOnClickListener(item.onClick)
                viewHolder.title.run {
                    text = item.title
                    // titleColor is a colour resource id resolved against the title's context.
                    // When it is null, the cached default colours are applied, so every bind sets
                    // a colour and none carries over from recycling.
                    item.titleColor?.let { setTextColor(ContextCompat.getColor(context, it)) }
                        ?: setTextColor(viewHolder.defaultTitleColors)
                }
                // Visibility is set in both branches, so a recycled row never keeps a badge from
                // an earlier item.
                if (item.showBadge){
                    viewHolder.badge.show()
                }else{
                    viewHolder.badge.hide()
                }
            } catch (e: Exception) {
                // A failing bind, such as an invalid resource id, is only printed, and the row
                // stays partly bound.
                e.printStackTrace()
            }
        }

    }


    fun setData(items: List<MoneyItem>?) {
        // A null list becomes empty, so getItemCount returns 0. notifyDataSetChanged rebinds every
        // visible row because no finer change is worked out.
        this.items = items ?: ArrayList()
        notifyDataSetChanged()
    }
}
