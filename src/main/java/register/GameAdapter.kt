package register

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenu

/**
 * The home game switch's list (AppClassRegistry.homeGameSwitchGridAdapterClass, built by reflection
 * with its no-argument constructor): one entry per first-level menu, named after its game category in
 * the loaded game configuration, with its red dot; the selected entry is drawn bold and selected.
 */
open class GameAdapter : RecyclerView.Adapter<GameAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tvGameSwitchName)
        val redDot: View = itemView.findViewById(R.id.vGameSwitchRedDot)
    }

    private val entries = mutableListOf<HomeFirstLevelMenu>()
    private var onClick: (Int, HomeFirstLevelMenu) -> Unit = { _, _ -> }
    private var selection: (HomeFirstLevelMenu?) -> HomeFirstLevelMenu? = { null }

    /**
     * Shows [items]. A tap on an entry calls [onClick] with its position; [selection] called with an
     * entry stores it as the selection, called with null reads the selection back.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun bind(
        context: Context,
        items: List<HomeFirstLevelMenu>,
        onClick: (Int, HomeFirstLevelMenu) -> Unit,
        selection: (HomeFirstLevelMenu?) -> HomeFirstLevelMenu?
    ) {
        entries.clear()
        entries.addAll(items)
        this.onClick = onClick
        this.selection = selection
        notifyDataSetChanged()
    }

    fun items(): List<HomeFirstLevelMenu> = entries

    /** The position of [category] in the list, -1 when it is not listed. */
    fun indexOf(category: HomeFirstLevelMenu): Int = entries.indexOf(category)

    override fun getItemCount(): Int = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_game_switch, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = entries[position]
        val code = entry.category.name
        holder.name.text = GameConfigManager.zenvoDexData?.gameCatList
            ?.firstOrNull { it.code.equals(code, ignoreCase = true) }?.typeName ?: code
        val selected = selection(null) === entry
        holder.itemView.isSelected = selected
        holder.name.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.redDot.visibility = if (entry.redDot) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) onClick(at, entries[at])
        }
    }
}
