package vip

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.VipPrivilege

/**
 * The row of VIP levels on the VIP page, one "VIP n" tab per privilege; the selected tab is drawn
 * bold in the selected colour. A tab selected, by a tap or by the page (the user's level at opening), hands its
 * position to [onLevelClick], which shows that level's privileges.
 */
class VipLevelAdapter(
    private val levels: List<VipPrivilege>,
    private val onLevelClick: (Int) -> Unit,
) : RecyclerView.Adapter<VipLevelAdapter.LevelHolder>() {

    var selectedPosition: Int = 0
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
        onLevelClick(position)
    }

    override fun getItemCount(): Int = levels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelHolder {
        val tab = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            val h = (12 * resources.displayMetrics.density).toInt()
            setPadding(h, 0, h, 0)
        }
        return LevelHolder(tab)
    }

    override fun onBindViewHolder(holder: LevelHolder, position: Int) {
        val tab = holder.tab
        val selected = position == selectedPosition
        tab.text = tab.context.getString(R.string.c6_vip_level_tab, levels[position].vipId)
        tab.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        tab.setTextColor(
            ContextCompat.getColor(tab.context, if (selected) R.color.colorSelectedTab else R.color.colorUnselectedTab)
        )
        tab.isSelected = selected
        tab.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            setSelectedPosition(pos)
        }
    }

    class LevelHolder(val tab: TextView) : RecyclerView.ViewHolder(tab)
}
