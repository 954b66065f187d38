package adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.formatAmount
import model.BetItem
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GardeLixManager

/**
 * The play groups of the fun-bet page: one row per group (its name and the grid of its plays with
 * their odds). Tapping a play selects it into GardeLixManager.funBetMap or takes it out again;
 * when the last selected play is taken out, [onClear] is called so the bet panel resets.
 */
class GameBetAdapter(private val onClear: () -> Unit) : RecyclerView.Adapter<GameBetAdapter.GroupHolder>() {

    private val groups = mutableListOf<Pair<String, List<BetItem>>>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<Pair<String, List<BetItem>>>) {
        groups.clear()
        groups.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder =
        GroupHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_game_bet_group, parent, false))

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        val (name, plays) = groups[position]
        holder.name.text = name
        holder.plays.setData(plays)
    }

    private fun toggle(item: BetItem) {
        val selected = GardeLixManager.funBetMap
        if (selected.remove(item.key) == null) {
            selected[item.key] = item
        } else if (selected.isEmpty()) {
            onClear()
        }
    }

    inner class GroupHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvGroupName)
        val plays = PlayAdapter()

        init {
            view.findViewById<RecyclerView>(R.id.rvPlays).apply {
                layoutManager = GridLayoutManager(view.context, PLAYS_PER_ROW)
                adapter = plays
            }
        }
    }

    inner class PlayAdapter : RecyclerView.Adapter<PlayHolder>() {
        private val items = mutableListOf<BetItem>()

        @SuppressLint("NotifyDataSetChanged")
        fun setData(data: List<BetItem>) {
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayHolder =
            PlayHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_game_bet_play, parent, false))

        override fun onBindViewHolder(holder: PlayHolder, position: Int) {
            val item = items[position]
            holder.name.text = item.childPlayNameDesc
            // A play without loaded odds shows "-" and cannot be selected.
            val odds = item.odd
            holder.odds.text = odds?.userOdds?.formatAmount() ?: "-"
            holder.itemView.isEnabled = odds != null
            bindSelection(holder, item)
            holder.itemView.setOnClickListener {
                toggle(item)
                bindSelection(holder, item)
            }
        }

        private fun bindSelection(holder: PlayHolder, item: BetItem) {
            val selected = GardeLixManager.funBetMap.containsKey(item.key)
            holder.itemView.isActivated = selected
            holder.itemView.setBackgroundColor(if (selected) SELECTED_COLOR else Color.TRANSPARENT)
        }
    }

    class PlayHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvPlayName)
        val odds: TextView = view.findViewById(R.id.tvOdds)
    }

    private companion object {
        const val PLAYS_PER_ROW = 3
        val SELECTED_COLOR = Color.parseColor("#33FFB43C")
    }
}
