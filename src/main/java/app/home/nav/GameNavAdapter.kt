/*
 * Shows games grouped under tab headers: each tab is a group row with its name, and each game is a
 * child row with icon, name, hot badge, last draw numbers and a live countdown. setTabs fills the
 * tabs and also builds rowNames, a flat list with one "<tab name>_title" entry per tab followed by
 * that tab's game names, which the index lookups search. setGameTimeMap supplies per-game timing
 * keyed by integer game id. Each GameViewHolder runs one CountdownRunnable on the shared
 * main-thread handler, and isTimerRunning on the game data records whether a task is scheduled,
 * which refreshGameTimers reads.
 */
package app.home.nav

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.GroupedRecyclerAdapter
import app.adapter.GroupedRecyclerAdapter.ChildViewHolder
import app.adapter.GroupedRecyclerAdapter.GroupViewHolder
import app.registry.AppContextHolder
import app.databinding.GameItemBinding
import app.databinding.TabItemBinding
import app.res.ColorResources
import res.DrawableRes
import res.StringRes
import app.util.ClickTracker
import app.util.DensityHelper
import app.util.display.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import lottery.category.isDtByGameId
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeAllOutputData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeGameItemData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil

class GameNavAdapter : GroupedRecyclerAdapter() {

    companion object {
        private const val TYPE_GAME = 0
    }

    private val tabs = mutableListOf<HomeTabPageData>()
    private val rowNames = mutableListOf<String?>()
    /**
     * Keyed by the game id converted to Int. setGameTimeMap clears and refills this same map, so a
     * running countdown's later lookups see new data.
     */
    private var gameTimeMap: MutableMap<Int?, GameTimeAllOutputData> = HashMap()
    /**
     * Shared by every icon load: the placeholder shows while loading and also on error, and all
     * variants are disk-cached.
     */
    private val requestOptions = RequestOptions()
        .centerCrop()
        .error(DrawableRes.gameIconPlaceholder)
        .placeholder(DrawableRes.gameIconPlaceholder)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
    /**
     * Every countdown task posts here, so ticks run on the UI thread and may update views
     * directly.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    var clickListener: OnGameClickListener = DefaultGameClickListener()
    /**
     * Set in setTabs and used only for the bottom spacer height of the final row.
     */
    private var lastTabGameCount = 0
    /**
     * Compared against dp values converted to pixels in bindGame, so it is a pixel height.
     */
    private var containerHeight = 0

    /**
     * Only the last child of the last tab has a spacer that depends on this height, so only that
     * row is rebound. If that tab's gameList is null, child 0 is used.
     */
    fun setContainerHeight(height: Int) {
        this.containerHeight = height
        notifyChildChanged(tabs.lastIndex, tabs[tabs.lastIndex].gameList?.lastIndex ?: 0)
    }

    fun interface OnGameClickListener {
        fun onGameClick(game: NavGameInfoOutput.Game)
    }

    class DefaultGameClickListener : OnGameClickListener {
        override fun onGameClick(game: NavGameInfoOutput.Game) {}
    }

    /**
     * Returns a position in the flattened list, where each tab title takes one slot. Example: tabs
     * A (g1, g2) and B (g3) give rowNames [A_title, g1, g2, B_title, g3], so g3 yields 4. A null
     * config name matches the first null entry.
     */
    fun indexOfGameCode(code: String?): Int {
        val gameData = GameConfigManager.getGameDataByCode(code)
        rowNames.forEachIndexed { index, any ->
            if (gameData?.name == any) return index
        }
        return -1
    }

    /**
     * Takes a tab index, not a flattened row index, and returns "" when the tab has no miniGame or
     * name.
     */
    fun getGameNameAt(position: Int): String {
        return tabs[position].miniGame?.name ?: ""
    }

    /**
     * Title entries carry a "_title" suffix so a tab and a game with the same name stay distinct,
     * e.g. "Lottery" is searched as "Lottery_title".
     */
    fun indexOfTitle(name: String): Int {
        rowNames.forEachIndexed { index, any ->
            if (any == name + "_title") return index
        }
        return -1
    }

    /**
     * A null miniGame name concatenates to "null_title", the same string setTabs stores, so such
     * tabs can still be found.
     */
    fun indexOfTabTitle(data: HomeTabPageData): Int {
        rowNames.forEachIndexed { index, any ->
            if (any == data.miniGame?.name + "_title") return index
        }
        return -1
    }

    /**
     * Unlike indexOfGameCode, this returns the group index of the first tab holding a game with
     * the same name.
     */
    fun indexOfGameInTabs(code: String?): Int {
        val gameData = GameConfigManager.getGameDataByCode(code)
        tabs.forEachIndexed { index, any ->
            any.gameList?.forEach {
                if (gameData?.name == it.gameData?.name) return index
            }
        }
        return -1
    }

    /**
     * gameStatus is matched against the comma-separated lotteryDaily entries, and an entry of 0
     * matches any status. Example: "1,3" refreshes for status 3, and "0" refreshes for every
     * status. Only games whose timer is running are notified.
     */
    fun refreshGameTimers(gameStatus: Int) {
        tabs.forEachIndexed { index, homeTabPageData ->
            // 遍历每个游戏的 lotteryDaily
            homeTabPageData.gameList?.forEachIndexed { idx, game ->
                var isNeedRefresh = false
                game.gameData?.lotteryDaily?.split(",")?.forEach { day ->
                    if (day.toInt() == gameStatus || day.toInt() == 0) isNeedRefresh = true
                }
                // Skips only this game; the loop continues with the next one.
                if (!isNeedRefresh) return@forEachIndexed
                // 确保 GameData 存在且计时器正在运行
                if (game.gameData?.isTimerRunning == true) {
                    // 获取游戏数据
                    val gameData = game.gameData
                    val gameName = GameConfigManager.getGameCodeByGameId(gameData?.gameId)
                    val gameIdInt = gameData?.gameId?.toInt()
                    // 计算游戏的实际位置
                    val myindex = indexOfGameCode(gameName)
                    // The position is the flattened row index from indexOfGameCode, and the
                    // payload is that game's current timing entry.
                    notifyItemChanged(myindex, gameTimeMap[gameIdInt])
                }
            }
        }
    }

    /**
     * Replaces all contents, and null is treated as an empty list. rowNames is rebuilt in display
     * order so the index lookups stay aligned with the rows.
     */
    fun setTabs(tabs: List<HomeTabPageData>?, isNotify: Boolean) {
        this.tabs.clear()
        this.tabs.addAll(tabs ?: arrayListOf())
        this.rowNames.clear()
        this.tabs.forEachIndexed { _, data ->
            this.rowNames.add(data.miniGame?.name + "_title")
            data.gameList?.forEachIndexed { _, item ->
                this.rowNames.add(item.gameData?.name)
            }
        }
        this.lastTabGameCount = this.tabs.lastOrNull()?.gameList?.size ?: 0
        // With isNotify, each existing group is notified in turn; otherwise the whole adapter is
        // reset.
        if (isNotify) this.tabs.forEachIndexed { index, _ ->
            notifyGroupChanged(index)
        }
        else notifyDataSetChanged()
    }

    fun setGameTimeMap(rawTimeMap: Map<Int?, GameTimeAllOutputData>?) {
        gameTimeMap.clear()
        gameTimeMap.putAll(rawTimeMap ?: mapOf())
    }

    override fun getGroupCount(): Int = tabs.size
    /**
     * A group position at or past the end falls back to the last tab's game count.
     */
    override fun getChildCount(groupPosition: Int): Int {
        if (groupPosition >= tabs.size) {
            return tabs[tabs.size - 1].gameList?.size ?: 0
        } else {
            return tabs[groupPosition].gameList?.size ?: 0
        }
    }

    /**
     * All children share one view type, so every child holder is a GameViewHolder.
     */
    override fun getChildType(groupPosition: Int, childPosition: Int) = TYPE_GAME

    override fun bindGroupViewHolder(holder: GroupViewHolder, position: Int) {
        if (holder is TabViewHolder) holder.bind(position)
    }

    override fun bindChildViewHolder(holder: ChildViewHolder, groupPosition: Int, childPosition: Int) {
        if (holder is GameViewHolder) holder.bindGame(groupPosition, childPosition)
    }

    override fun createGroupViewHolder(group: ViewGroup?, position: Int): GroupViewHolder {
        return TabViewHolder(
            TabItemBinding.inflate(LayoutInflater.from(group?.context), group, false)
        )
    }

    override fun createChildViewHolder(group: ViewGroup?, position: Int): ChildViewHolder {
        return GameViewHolder(
            GameItemBinding.inflate(LayoutInflater.from(group?.context), group, false)
        )
    }

    inner class TabViewHolder(val binding: TabItemBinding) : GroupViewHolder(binding.root) {
        fun bind(position: Int) {
            // Guards against a stale position after setTabs has shrunk the list.
            if (position >= tabs.size) return
            binding.apply {
                val tab = tabs[position]
                tvTabName.text = tab.miniGame?.name
            }
        }
    }

    /**
     * countdownTask is non-null only while a task is scheduled on the handler; countdownItem is
     * the game the task was started for.
     */
    inner class GameViewHolder(val binding: GameItemBinding) : ChildViewHolder(binding.root) {
        private var countdownTask: CountdownRunnable? = null
        private var countdownItem: HomeGameItemData? = null

        init {
            // Detached rows stop ticking. On reattach, a task restarts only if none is running and
            // an item was bound, using the current gameTimeMap entry.
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    if (countdownTask == null && countdownItem != null) {
                        startCountdown(binding, countdownItem, gameTimeMap[countdownItem?.gameData?.gameId?.toInt()])
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    stopCountdown(countdownItem)
                }
            })
        }

        fun bindGame(groupPosition: Int, childPosition: Int) {
            // An out-of-range or empty position returns early and leaves the previous contents on
            // screen.
            if (groupPosition >= tabs.size || tabs[groupPosition].gameList.isNullOrEmpty() || (childPosition >= (tabs[groupPosition].gameList?.size
                    ?: 0))
            ) return
            binding.apply {
                val game = tabs[groupPosition].gameList?.get(childPosition)
                // Because apply is inline, this return exits bindGame entirely when the game data
                // is missing.
                val gameData = game?.gameData ?: return
                val iconUrl =
                    GameConfigManager.getGameLobbyContentIcon(gameData.code, gameData.selfOpen)
                Glide.with(ivGameIcon.context)
                    .load(iconUrl)
                    .thumbnail(0.1f)
                    .apply(requestOptions)
                    .into(ivGameIcon)
                tvGameName.text = gameData.name
                ivHot.visibility = if (gameData.hot == 1) View.VISIBLE else View.GONE

                if (gameData.sysBan == 1) {
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = root.context.getString(StringRes.gameBanned)
                }

                val timeData = gameTimeMap[gameData.gameId?.toInt()]
                bindOpenNumbers(binding, gameData, timeData)
                // True only for the last child of the last tab.
                val isTail =
                    tabs[tabs.size - 1].gameList?.let { lastList -> groupPosition == tabs.lastIndex && childPosition == lastList.lastIndex }
                        ?: false
                if (isTail) {
                    // The open-numbers height is a fraction of the 104dp row: 0.2917 when
                    // isDtByGameId is true, else 0.25. At density 2, 208px gives 60px or 52px.
                    rvOpenNumbers.layoutParams = (rvOpenNumbers.layoutParams as ConstraintLayout.LayoutParams).apply {
                        this.height =
                            (if (isDtByGameId(gameData.gameId)) 104.dp<Int>() * 0.2917f else 104.dp<Int>() * 0.25f).toInt()
                    }
                    // The spacer fills what the last tab leaves of the container. Example at
                    // density 2: container 1600px, 3 games × 208px = 624, header 72px, so the
                    // spacer is 904px. A non-positive result keeps the spacer's previous height,
                    // but it is still shown.
                    val singleGameHeight = 104.dp<Int>()
                    val gamesHeight = lastTabGameCount * singleGameHeight
                    val headerHeight = DensityHelper.dpToPx(36)
                    val lastTabHeight = gamesHeight + headerHeight
                    val finalHeight = containerHeight - lastTabHeight
                    if (finalHeight > 0) {
                        viewBottomSpace.layoutParams =
                            (viewBottomSpace.layoutParams as ConstraintLayout.LayoutParams).apply {
                                this.height = finalHeight
                            }
                    }
                    viewBottomSpace.visibility = View.VISIBLE
                } else {
                    viewBottomSpace.visibility = View.GONE
                }

                // The listener captures this bind's gameData, so a rebind replaces it.
                root.setOnClickListener { onItemClick(gameData, it) }
                // Cancels the task for the previously bound item and clears its flag, so a holder
                // never keeps two tasks ticking.
                stopCountdown(countdownItem)
                startCountdown(
                    binding,
                    tabs[groupPosition].gameList?.get(childPosition),
                    gameTimeMap[gameData.gameId?.toInt()]
                )
            }
        }

        private fun onItemClick(game: NavGameInfoOutput.Game, view: View) {
            ClickTracker.track(view)
            clickListener.onGameClick(game)
        }

        /**
         * Open-for-betting state. isBetHint switches the clock icon and text color to the urgent
         * variants.
         */
        private fun showBetHint(binding: GameItemBinding, result: String, isBetHint: Boolean) =
            binding.apply {
                tvGameName.layoutParams = (tvGameName.layoutParams as ConstraintLayout.LayoutParams).apply {
                    verticalBias = 0.1579f
                }
                tvStatus.visibility = View.GONE

                tvTurnNum.visibility = View.VISIBLE
                rvOpenNumbers.visibility = View.VISIBLE

                ivTimeIcon.visibility = View.VISIBLE
                ivTimeIcon.setImageResource(if (isBetHint) DrawableRes.countdownUrgent else DrawableRes.countdownNormal)

                tvCountdown.visibility = View.VISIBLE
                tvCountdown.text = result
                tvCountdown.setTextColor(
                    ContextCompat.getColor(
                        root.context,
                        if (isBetHint) ColorResources.textHighlight else ColorResources.textNormal
                    )
                )
            }

        /**
         * When stopOrAd is true or the game is instant, the numbers and countdown are hidden and
         * the message is shown centred (bias 0.3947). Otherwise the numbers stay and the message
         * takes the countdown slot in highlight color.
         */
        private fun showStatusHint(
            binding: GameItemBinding,
            gameId: Int?,
            result: String,
            stopOrAd: Boolean
        ) = binding.apply {
            ivTimeIcon.visibility = View.GONE
            tvGameName.layoutParams = (tvGameName.layoutParams as ConstraintLayout.LayoutParams).apply {
                verticalBias = if (stopOrAd || GameConfigManager.isInstantGame(gameId)) {
                    0.3947f
                } else {
                    0.1579f
                }
            }
            if (stopOrAd || GameConfigManager.isInstantGame(gameId)) {
                rvOpenNumbers.visibility = View.GONE
                tvTurnNum.visibility = View.GONE
                tvCountdown.visibility = View.GONE

                tvStatus.visibility = View.VISIBLE
                tvStatus.text = result
            } else {
                rvOpenNumbers.visibility = View.VISIBLE
                tvTurnNum.visibility = View.VISIBLE
                tvStatus.visibility = View.GONE

                tvCountdown.visibility = View.VISIBLE
                tvCountdown.text = result
                tvCountdown.setTextColor(ContextCompat.getColor(root.context, ColorResources.textHighlight))
            }
        }

        /**
         * Posted with no delay, so the first tick runs right away. This method does not cancel an
         * existing task, so callers stop it first or check that it is null. It also sets the
         * isTimerRunning flag that refreshGameTimers reads.
         */
        fun startCountdown(
            binding: GameItemBinding,
            item: HomeGameItemData?,
            timeData: GameTimeAllOutputData?
        ) {
            val gameId = item?.gameData?.gameId?.toInt()
            countdownTask = CountdownRunnable(
                handler,
                gameId,
                timeData,
                { time, isWarning -> showBetHint(binding, time, isWarning) },
                { msg, isRender -> showStatusHint(binding, gameId, msg, isRender) }
            ).also { handler.postDelayed(it, 0) }
            countdownItem = item
            item?.gameData?.isTimerRunning = true
        }

        /**
         * Does nothing unless a task exists. The flag is cleared on the item passed in, not
         * necessarily the one the task was started for.
         */
        fun stopCountdown(item: HomeGameItemData?) {
            countdownTask?.let {
                handler.removeCallbacks(it)
                item?.gameData?.isTimerRunning = false
                countdownTask = null
            }
        }

        /**
         * Each bind makes a new horizontal layout manager and a new CategorySubAdapter. The width
         * percentages match the height ratios used for the tail row.
         */
        fun bindOpenNumbers(
            binding: GameItemBinding,
            game: NavGameInfoOutput.Game,
            timeData: GameTimeAllOutputData?
        ) = binding.apply {
            tvTurnNum.text = timeData?.lastTurnNum
            val recv = rvOpenNumbers
            recv.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
            val adapter = CategorySubAdapter()
            adapter.setData(game.cateCode, timeData?.lastOpenNum)
            recv.adapter = adapter
            recv.layoutParams = (recv.layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintPercentWidth = if (isDtByGameId(game.gameId)) {
                    0.2917f
                } else {
                    0.25f
                }
            }
        }
    }

    /**
     * After each tick it reposts itself every 1000 ms until stopCountdown removes it from the
     * handler.
     */
    inner class CountdownRunnable(
        val handler: Handler,
        val gameId: Int?,
        val timeData: GameTimeAllOutputData?,
        val onTimeCallback: (String, Boolean) -> Unit,
        val onHintCallback: (String, Boolean) -> Unit,
    ) : Runnable {

        override fun run() {
            tick()
            handler.postDelayed(this, 1000)
        }

        fun tick() {
            try {
                val serverTime = timeData?.serverTime
                val betStartTime = timeData?.betStartTime
                // The local clock is corrected by the offset from UserDataManager so it can be
                // compared with server bet times.
                val now =
                    System.currentTimeMillis() - UserDataManager.getDiffTime()
                // A missing end time counts as 0, so the time left is negative and "betting
                // closed" is shown.
                val betEndTime = timeData?.betEndTime ?: 0L
                val gameTimeLeft = betEndTime - now
                // The ban check runs first on every tick and returns before the time check. A null
                // id becomes the string "null".
                val playDataGameIsBaned = GameConfigManager.getPlayDataGameIsBaned(gameId.toString())
                if (playDataGameIsBaned?.ban == 1) {
                    val s = AppContextHolder.getContext().getString(StringRes.gameBanned)
                    onHintCallback(s, true)
                    return
                }
                if (gameTimeLeft <= 0L) {
                    val s = AppContextHolder.getContext().getString(StringRes.bettingClosed)
                    onHintCallback(s, false)
                } else {
                    // Adding 1000 ms rounds the display up. Example: 9,400 ms left is formatted
                    // from 10,400. The warning applies while that value is under 11,000, which
                    // means under 10 s actually left.
                    onTimeCallback(TimeUtil.formatTime(gameTimeLeft + 1000), gameTimeLeft + 1000 < 11 * 1000)
                }
            } catch (e: Exception) {
                onTimeCallback("--:--", false)
            }
        }
    }
}
