/*
 * Builds a tappable list of lottery games from GameConfigManager and reports a pick through
 * OnDropListListener. refreshList rebuilds games from every lottery category, keeping only games
 * with an id, then redraws. The adapter colours the row whose id equals selectedGameId, which
 * starts as the last-played game's id. A row tap updates that id, redraws, then calls
 * onGameNameChanged, onItemSelected and onDismissClicked in that order. A tap on the translucent
 * background outside the rows calls only onDismissClicked.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.game_drop_list

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput

/**
 * The drop-down list of the lottery games on the lottery results page: the games of the navigation
 * game list, the current one (GameConfigManager's last game) marked. Picking a game reports its
 * name and id to the [OnDropListListener]; a tap beside the list dismisses it.
 */
class GameVietnamRecordDropListFragment : Fragment() {

    interface OnDropListListener {
        fun onItemSelected(gameId: Int, cateCode: String?)
        fun onDismissClicked()
        fun onGameNameChanged(gameName: String)
    }

    private var listener: OnDropListListener? = null
    private val games = mutableListOf<NavGameInfoOutput.Game>()
    /**
     * Read once when the fragment is created. It is null if the last game code has no matching
     * game, and then no row is highlighted until one is tapped.
     */
    private var selectedGameId: Long? = GameConfigManager.getGameDataByCode(GameConfigManager.getLastGameCode())?.gameId
    private val adapter = GameAdapter()

    fun setDropListListener(listener: OnDropListListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@GameVietnamRecordDropListFragment.adapter
            setBackgroundColor(Color.parseColor("#99000000"))
            setOnClickListener { listener?.onDismissClicked() }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshList()
    }

    /** Takes the games again from the navigation game list (it may have been loaded since). */
    fun refreshList() {
        games.clear()
        // Games without a gameId are dropped, so the id comparison and the Int conversion on tap
        // see a value. Categories keep their order, and each category's games follow one another.
        games += GameConfigManager.getAllLotteryGameData().flatMap { it.games }.filter { it.gameId != null }
        adapter.notifyDataSetChanged()
    }

    private inner class GameAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = games.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, parent.resources.displayMetrics).toInt()
            val text = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(padding, padding, padding, padding)
                setBackgroundColor(Color.WHITE)
            }
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val game = games[position]
            // name wins over gameName; a game with neither shows an empty row.
            val name = game.name ?: game.gameName.orEmpty()
            (holder.itemView as TextView).apply {
                text = name
                setTextColor(if (game.gameId == selectedGameId) Color.parseColor("#3D7BF7") else Color.DKGRAY)
                setOnClickListener {
                    selectedGameId = game.gameId
                    notifyDataSetChanged()
                    listener?.onGameNameChanged(name)
                    // The Long id is narrowed to Int, so 7L reports 7. A null id would report 0,
                    // but refreshList filters those out.
                    listener?.onItemSelected(game.gameId?.toInt() ?: 0, game.cateCode)
                    listener?.onDismissClicked()
                }
            }
        }
    }
}
