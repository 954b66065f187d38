/*
 * Shows a list of games, each row with its name and, when time display is on, a countdown text
 * refreshed every second on the main-thread handler. filterItems replaces the list and resets
 * callbacks to one empty slot per row. Binding a row starts its task through scheduleCountdown,
 * and the task reposts itself through createCountdownTask. cancelCountdown and cancelAllCountdowns
 * clear those slots. Each tick reads gameTimes, the server time offset and the ban state. Clicks
 * on a row go to listener.
 */
package app.gametime

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.CancelListener
import app.registry.ThemeManager
import res.ColorRes
import res.LayoutIds
import res.StringRes
import res.ViewIds
import app.util.ClickTracker
import androidx.core.content.ContextCompat
import lottery.category.isFt10ByGameId
import lottery.category.isPk10ByGameId
import lottery.category.isSscByGameId
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeAllOutputData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeGameItemData
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil

class GameTimeAdapter(private val context: Context) :
    RecyclerView.Adapter<GameTimeAdapter.GameViewHolder>() {

    private var items: List<HomeGameItemData> = ArrayList()
    /**
     * One slot per row index, kept the same size as items; a non-null slot means that row has a
     * ticking task, which stops a rebind from posting a second one.
     */
    private var callbacks: MutableList<Runnable?> = ArrayList()
    /**
     * Checked by every row's click handler before anything is tracked or forwarded.
     */
    private var clickable = true
    private var countdownEnabled = false
    private var timeVisible = true
    /**
     * Keyed by game id truncated to Int, matching the lookup in updateCountdownText.
     */
    private var gameTimes: Map<Int, GameTimeAllOutputData> = HashMap()
    /**
     * Bound to the main looper, so countdown tasks touch their TextViews on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var listener: CancelListener<*>? = null

    override fun getItemCount() = items.size
    /**
     * Stops every task and rebinds; because all slots are now null, visible rows start fresh tasks
     * on rebind.
     */
    fun setCountdownEnabled(enabled: Boolean) {
        this.countdownEnabled = enabled
        cancelAllCountdowns()
        notifyDataSetChanged()
    }

    /**
     * With false, rebinding hides each time view and clears its slot; with true, rebinding starts
     * new tasks.
     */
    fun setTimeVisible(isVisible: Boolean) {
        this.timeVisible = isVisible
        cancelAllCountdowns()
        notifyDataSetChanged()
    }

    /**
     * Sends no refresh; running countdowns pick up the new map on their next tick, since each tick
     * reads gameTimes again.
     */
    fun setGameTimes(times: Map<Int, GameTimeAllOutputData>) {
        this.gameTimes = times
    }
    fun setListener(listener: CancelListener<*>?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.lo_time_item, parent, false)
        return GameViewHolder(view)
    }

    /**
     * Each run updates the text and then reposts whatever is in the row's slot at that moment;
     * once cancelCountdown has nulled the slot, a no-op is posted and the chain ends.
     */
    private fun createCountdownTask(position: Int, timeText: TextView): Runnable = Runnable {
        updateCountdownText(position, timeText)
        handler.postDelayed(callbacks[position] ?: Runnable { /* no-op */ }, 1000)
    }

    /**
     * Tab 0 keeps every item. Any other tab keeps an item whose comma list in lotteryDaily
     * contains that tab or 0: "1,3" is kept for tab 3 but dropped for tab 2, and "0" is kept for
     * every tab. Items with null gameData or lotteryDaily are dropped, and a non-numeric entry
     * throws NumberFormatException from toInt.
     */
    fun filterItems(newItems: List<HomeGameItemData>?, currentTab: Int) {
        val filteredList: MutableList<HomeGameItemData> = mutableListOf()

        if (currentTab == 0) {
            filteredList.addAll(newItems ?: emptyList())
        } else {
            for (item in newItems ?: emptyList<HomeGameItemData>()) {
                if (item.gameData?.lotteryDaily?.split(",")?.toTypedArray()?.any { lotteryType ->
                        lotteryType.toInt() == currentTab || lotteryType.toInt() == 0
                    } == true) {
                    filteredList.add(item)
                }
            }
        }

        items = filteredList
        // Runs while callbacks still holds the old Runnables, so removeCallbacks can find them;
        // after the next line they could no longer be removed.
        cancelAllCountdowns()
        callbacks = MutableList(filteredList.size) { null }
        notifyDataSetChanged()
    }

    /**
     * Any exception while binding is printed and the row is left as it is.
     */
    override fun onBindViewHolder(holder: GameViewHolder, pos: Int) {
        try {
            holder.tvName.text = items[pos].gameData?.name

            if (timeVisible) {
                holder.tvTime.visibility = View.VISIBLE
                scheduleCountdown(pos, holder.tvTime)
            } else {
                holder.tvTime.visibility = View.GONE
                cancelCountdown(pos)
            }

            holder.container.setEnabled(true)
            // pos is captured at bind time, and items[pos] is read only when the click happens.
            holder.container.setOnClickListener({ view: View ->
                if (!clickable) return@setOnClickListener
                ClickTracker.track(view)
                val gameData = items[pos].gameData
                listener?.onGameClick(gameData)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts the first tick at once; the task then repeats itself every 1000 ms. An index outside
     * callbacks is printed and ignored.
     */
    private fun scheduleCountdown(position: Int, timeText: TextView) {
        try {
            if (callbacks[position] == null) {
                callbacks[position] = createCountdownTask(position, timeText)
                handler.post(callbacks[position] ?: Runnable { /* no-op */ })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Status precedence: a ban shows suspended, then leftTime <= 0 shows closed, otherwise a
     * countdown. A missing gameTimes entry gives an end time of 0, so the row shows closed unless
     * it is banned. Current time is device time minus UserDataManager.getDiffTime(). Any exception
     * shows "--:--".
     */
    private fun updateCountdownText(position: Int, timeText: TextView) {
        try {
            val game = items[position].gameData
            // Game times and ban lookups are keyed by the id truncated to Int
            val gameId = game?.id?.toInt()
            val gameTime = gameTimes[gameId]
            val serverTimeMillis = gameTime?.serverTime ?: 0L
            val currentTimeMillis = System.currentTimeMillis() - UserDataManager.getDiffTime()
            val betStartTimeMillis = gameTime?.betStartTime ?: 0L
            val betEndTimeMillis = gameTime?.betEndTime ?: 0L
            var leftTime = betEndTimeMillis - currentTimeMillis

            val baned = GameConfigManager.getPlayDataGameIsBaned(gameId.toString())
            if (baned?.ban == 1) {
                timeText.setTextColor(ContextCompat.getColor(ThemeManager.getContext(), ColorRes.game_suspended))
                timeText.text = ThemeManager.getContext().getString(StringRes.game_suspended)
            } else if (leftTime <= 0) {
                timeText.setTextColor(ContextCompat.getColor(ThemeManager.getContext(), ColorRes.game_closed))
                timeText.text = ThemeManager.getContext().getString(StringRes.game_closed)
            } else {
                // Worked example: betEnd 1_000_000 and current 995_500 give a leftTime of 4_500,
                // so 5_500 is passed to formatCountdown.
                leftTime += 1000
                (timeText.tag as? ColorStateList)?.let { timeText.setTextColor(it) }
                timeText.text = TimeUtil.formatCountdown(leftTime)
            }

            // Can override the result above. With no gameTimes entry, both times are 0, so 0 < 0
            // is false and nothing changes.
            if ((isSscByGameId(gameId?.toLong()) || isPk10ByGameId(gameId?.toLong()) || isFt10ByGameId(gameId?.toLong())) && serverTimeMillis < betStartTimeMillis) {
                timeText.setTextColor(ContextCompat.getColor(ThemeManager.getContext(), ColorRes.game_suspended))
                timeText.text = ThemeManager.getContext().getString(StringRes.game_suspended)
            }
        } catch (e: Exception) {
            timeText.text = "--:--"
        }
    }

    /**
     * The bounds check makes position -1 or a stale index a no-op.
     */
    private fun cancelCountdown(position: Int) {
        try {
            if (position >= 0 && position < callbacks.size && callbacks[position] != null) {
                handler.removeCallbacks(callbacks[position] ?: Runnable { /* no-op */ })
                callbacks[position] = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cancelAllCountdowns() {
        for (i in callbacks.indices) {
            cancelCountdown(i)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Stops the repeating posts so the handler does not keep ticking after the list is
        // detached.
        cancelAllCountdowns()
    }

    override fun onViewRecycled(holder: GameViewHolder) {
        super.onViewRecycled(holder)
        // adapterPosition may be RecyclerView.NO_POSITION (-1) here, and cancelCountdown then does
        // nothing.
        cancelCountdown(holder.adapterPosition)
    }

    class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(ViewIds.tv_game_name)
        val tvTime: TextView = itemView.findViewById(ViewIds.tv_game_time)
        val container: View = itemView.findViewById(ViewIds.layout_game)

        /**
         * Saves the layout's original text colors in the tag so updateCountdownText can restore
         * them after a status color.
         */
        init {
            tvTime.tag = tvTime.textColors
        }
    }
}
