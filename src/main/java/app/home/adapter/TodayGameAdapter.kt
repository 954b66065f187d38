/*
 * Shows today's open lottery games as cards, each with a name, turn number, bet end time, balls
 * from the last draw and a live countdown. The adapter keeps `items` and a parallel `pendingTasks`
 * list holding one tick runnable slot per position. Binding a card schedules that position's
 * runnable on a main-thread Handler; the runnable refreshes the countdown text and reposts itself
 * every second until the bet end time passes. `setData`, `resetCountdowns` and view recycling
 * cancel runnables and clear slots so new chains can start. Day or night card holders are picked
 * from the theme when each holder is created, and night cards size themselves through `dimen` and
 * `TypefaceUtils.scale`.
 */
package app.home.adapter

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.ViewLayoutUtils
import app.coroutines.setImageDrawableByName
import app.coroutines.setTextColorByName
import app.registry.ThemeManager
import app.util.ClickTracker
import app.util.DensityHelper
import app.util.configureList
import app.util.display.TypefaceUtils
import util.hide
import util.show
import databinding.DayCardBinding
import databinding.NightCardBinding
import decoration.GridSpacingDecoration
import lottery.category.isDtByGameId
import lottery.category.isFgcolorByGameId
import lottery.category.isFscByGameId
import lottery.category.isK3ByGameId
import lottery.category.isObsanorCode
import lottery.category.isXodiByGameId
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.TodayOpenGameData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.startPage.adapter.BetBallIconAdapter
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import res.DrawableRes

/**
 * Converts a scaled size to the requested number type. For Int and Long, values strictly between 0
 * and 1 are raised to 1 before rounding, so 0.4 becomes 1 instead of 0, while 1.4 still rounds to
 * 1.
 */
private inline fun <reified T : Number> dimen(value: Float): T {
    val newValue = if (value > 0f && value < 1f) 1f else value
    return when (T::class) {
        // Float and Double return the unclamped value, so 0.4f stays 0.4f; any other type throws.
        Float::class -> value as T
        Double::class -> value.toDouble() as T
        Int::class -> (newValue).roundToInt() as T
        Long::class -> (newValue).roundToLong() as T
        else -> throw IllegalStateException("Type not supported")
    }
}

class TodayGameAdapter : RecyclerView.Adapter<TodayGameAdapter.GameViewHolder>() {

    /**
     * Backing list whose indices are also the indices of `pendingTasks`; replace it through
     * `setData` so both lists stay the same length.
     */
    val items = mutableListOf<TodayOpenGameData>()
    /**
     * Invoked on the main thread from `updateCountdown` whenever a bound position's remaining time
     * reaches zero or less.
     */
    var onCountdownEnd: () -> Unit = {}
    /**
     * Receives the clicked item's `lastLottery`, or null when the holder's position no longer maps
     * to an item.
     */
    var onItemClick: (LastLotteryOutputData?) -> Unit = {}
    /**
     * Main-looper handler, so every tick runs on the UI thread where it writes to TextViews.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A non-null slot means a tick chain is active for that position; `scheduleCountdown` only
     * posts into an empty slot, so rebinding never starts a second chain.
     */
    private var pendingTasks = mutableListOf<Runnable?>()

    /**
     * Cancels every tracked runnable and empties each slot, but keeps the list at the same length.
     */
    private fun cancelAllCountdowns() {
        for (i in pendingTasks.indices) {
            cancelCountdown(i)
        }
    }

    private fun cancelCountdown(position: Int) {
        try {
            // Out-of-range positions are skipped, including -1 (NO_POSITION) from a holder that is
            // no longer bound.
            if (position >= 0 && position <= pendingTasks.size - 1 && pendingTasks[position] != null) {
                pendingTasks[position]?.let { handler.removeCallbacks(it) }
                // Emptying the slot lets `tickCountdown` stop the chain and lets a later
                // `scheduleCountdown` start a fresh one.
                pendingTasks[position] = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels the tracked runnables, resizes the slots to match `items`, and then drops anything
     * still queued on this handler, including runnables no slot refers to.
     */
    fun resetCountdowns() {
        cancelAllCountdowns()
        pendingTasks.clear()
        pendingTasks = MutableList(items.size) { null }
        handler.removeCallbacksAndMessages(null)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The runnable captures both this position and this holder. Each run updates that holder, and
     * `tickCountdown` then reposts whatever runnable is in the slot at that moment.
     */
    fun createTickRunnable(position: Int, holder: GameViewHolder): Runnable {
        return Runnable {
            tickCountdown(this, position, holder)
        }
    }

    private fun bindItem(holder: GameViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * `viewType` is ignored and the style is read when the holder is created, so holders that
     * already exist keep their layout until they are re-created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        return when (ThemeManager.getAppearanceStyle()) {
            AppearanceStyle.NIGHT -> NightViewHolder(NightCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            AppearanceStyle.DAY -> DayViewHolder(DayCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> DayViewHolder(DayCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onViewRecycled(holder: GameViewHolder) {
        recycleHolder(holder)
    }

    /**
     * Cancels the countdown at the holder's current binding position, so a recycled view stops
     * receiving ticks meant for its old item.
     */
    fun recycleHolder(holder: GameViewHolder) {
        super.onViewRecycled(holder)
        cancelCountdown(holder.bindingAdapterPosition)
    }

    /**
     * Device time minus `getDiffTime()` gives the adjusted current time. For example, betEndTime
     * 100000 and adjusted now 95000 leave 5000 ms for `formatCountdown`. A missing betEndTime
     * counts as 0, so the countdown ends on the first tick.
     */
    fun updateCountdown(position: Int, holder: GameViewHolder) {
        try {
            val currentTime = System.currentTimeMillis() - UserDataManager.getDiffTime()
            val betEndTime = items[position].gameTime?.betEndTime ?: 0L
            val remainingTime = betEndTime - currentTime
            if (remainingTime <= 0) {
                // The slot is emptied before `onCountdownEnd` runs, so `tickCountdown` finds it
                // null and does not repost.
                cancelCountdown(position)
                onCountdownEnd()
                holder.countdownView.visibility = View.INVISIBLE
                return
            }
            holder.countdownView.visibility = View.VISIBLE
            holder.countdownView.text = TimeUtil.formatCountdown(remainingTime)
        } catch (e: Exception) {
            e.printStackTrace()
            holder.countdownView.visibility = View.INVISIBLE
        }
    }

    /**
     * Null is treated as an empty list. Old runnables are cancelled while the old slots still
     * exist, then fresh null slots are sized to the new items, then the full rebind schedules new
     * chains.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(newItems: List<TodayOpenGameData>?) {
        cancelAllCountdowns()
        items.clear()
        items.addAll(newItems ?: emptyList())
        pendingTasks.clear()
        pendingTasks = MutableList(items.size) { null }
        notifyDataSetChanged()
    }

    /**
     * Uses `post` rather than `postDelayed`, so the first tick runs right away and the text
     * appears without a one-second gap.
     */
    fun scheduleCountdown(position: Int, holder: GameViewHolder) {
        try {
            if (position >= 0 && position <= pendingTasks.size - 1 && pendingTasks[position] == null) {
                pendingTasks[position] = createTickRunnable(position, holder)
                pendingTasks[position]?.let { handler.post(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Common base so the adapter can update `countdownView` and call `bind` without knowing
     * whether the card is the day or the night variant.
     */
    abstract inner class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract val countdownView: TextView
        abstract fun bind(position: Int)
    }

    inner class DayViewHolder(private val binding: DayCardBinding) : GameViewHolder(binding.root) {
        override fun bind(position: Int) = with(binding) {
            val item = items[position]

            // 基本信息
            txvName.text = getGameName(item)
            txvTurnNum.text = getTurnNumber(item)
            txvBetEndTime.text = TimeUtil.formatTime(item.gameTime?.betEndTime)

            // 功能隐藏控制
            if (AppConfigManager.isFeaturesHiding()) {
                btnEntrance.hide()
            } else {
                btnEntrance.show()
            }

            // 球图标适配
            bindBallIcons(item)

            // Background cycles through four drawables with an offset. Position 0 gives 5%4=1, so
            // cardBackground0; position 1 gives 2, so cardBackground2; position 2 gives 3, so
            // cardBackground3; position 3 gives 0, so cardBackground1.
            when ((absoluteAdapterPosition + 5) % 4) {
                0 -> viewBg.setBackgroundResource(DrawableRes.cardBackground1)
                1 -> viewBg.setBackgroundResource(DrawableRes.cardBackground0)
                2 -> viewBg.setBackgroundResource(DrawableRes.cardBackground2)
                3 -> viewBg.setBackgroundResource(DrawableRes.cardBackground3)
                else -> viewBg.setBackgroundResource(DrawableRes.cardBackground0)
            }

            // The countdown slot is keyed by `absoluteAdapterPosition`, while the item above is
            // read using the `position` argument.
            startCountdown(this@TodayGameAdapter, absoluteAdapterPosition, this@DayViewHolder)
        }

        private val clickListener = View.OnClickListener { handleClick(it) }

        init {
            binding.root.setOnClickListener(clickListener)
            // Touches inside the ball list do not reach the card's own listener, so every
            // ACTION_UP seen here is forwarded as a card click. Returning false leaves the event
            // with the ball list.
            binding.rvBall.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    if (e.action == MotionEvent.ACTION_UP) {
                        clickListener.onClick(rv)
                    }
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            })
        }

        private fun handleClick(view: View) {
            ClickTracker.trackClick(view)
            // `getOrNull` turns a NO_POSITION (-1) or stale index into a null callback argument
            // instead of a crash.
            onItemClick(items.getOrNull(bindingAdapterPosition)?.lastLottery)
        }

        override val countdownView: TextView get() = binding.txvCountdown

        private fun getGameName(item: TodayOpenGameData): String? {
            return GameConfigManager.getGameDataByCode(
                GameConfigManager.getGameCodeByGameId(
                    item.lastLottery?.gameId?.toLong()
                )
            )?.name
        }

        /**
         * For high-level games only the last four characters are shown, for example "123456789"
         * becomes "6789"; other games show the full turn number.
         */
        private fun getTurnNumber(item: TodayOpenGameData): String? {
            val gameId = item.lastLottery?.gameId
            val turnNum = item.lastLottery?.turnNum
            return if (GameConfigManager.isHighLevelGame(gameId)) {
                turnNum?.substring(turnNum.length - 4, turnNum.length)
            } else {
                turnNum
            }
        }

        /**
         * The draw string is split on commas, so "3,7,1" becomes three balls. The icon style comes
         * from the first gameId or category check that matches, in the order written, and falls
         * back to the default adapter.
         */
        private fun bindBallIcons(item: TodayOpenGameData) {
            val openNum = item.lastLottery?.openNum
            val numList = openNum?.split(",")
            val numCount = numList?.size ?: 0
            val gameId = item.lastLottery?.gameId?.toLong()
            val adapter = when {
                gameId.isFscByGameId() -> BetBallIconAdapter(BetBallIconAdapter.GameType.FSC.ordinal)
                gameId.isK3ByGameId() -> BetBallIconAdapter(BetBallIconAdapter.GameType.K3.ordinal)
                gameId.isXodiByGameId() -> BetBallIconAdapter(BetBallIconAdapter.GameType.XODI.ordinal)
                gameId.isDtByGameId() -> BetBallIconAdapter(BetBallIconAdapter.GameType.DT.ordinal)
                gameId.isFgcolorByGameId() -> BetBallIconAdapter(BetBallIconAdapter.GameType.COLOR.ordinal)
                item.game?.cateCode.isObsanorCode() -> BetBallIconAdapter(BetBallIconAdapter.GameType.WIN_GO.ordinal)
                else -> BetBallIconAdapter()
            }

            adapter.setData(numList?.toMutableList())

            with(binding.rvBall) {
                // 清除所有ItemDecoration
                for (i in 0 until itemDecorationCount) {
                    removeItemDecorationAt(i)
                }

                // 设置布局管理器
                if (gameId.isDtByGameId()) {
                    // DT results use a linear list and get no spacing decoration.
                    layoutManager = LinearLayoutManager(context)
                } else {
                    // Column count is the ball count capped at 6 and at least 1: 3 balls give 3
                    // columns, 10 balls give 6 columns over two rows, and no balls give 1 column.
                    layoutManager = GridLayoutManager(context, if (numCount >= 6) 6 else maxOf(numCount, 1))
                    addItemDecoration(
                        GridSpacingDecoration(
                            spaceHorizontal = DensityHelper.dpToPx(8),
                            spaceVertical = DensityHelper.dpToPx(8)
                        )
                    )
                }

                this.adapter = adapter
            }
        }
    }

    /**
     * Night card. Fixed sizes are computed once at creation from `TypefaceUtils.scale` and used as
     * raw pixels; with scale 1.5 the card is 360 by 204 px. A change in scale only applies to
     * holders created afterwards.
     */
    inner class NightViewHolder(private val binding: NightCardBinding) : GameViewHolder(binding.root) {
        private val clickListener = View.OnClickListener { handleClick(it) }

        init {
            with(binding) {
                // 卡片信息统一布局适配
                root.apply {
                    setOnClickListener(clickListener)
                    ViewLayoutUtils.setSize(
                        this,
                        dimen<Int>(240 * TypefaceUtils.scale),
                        dimen<Int>(136 * TypefaceUtils.scale)
                    )

                    // 圆角
                    radius = dimen<Float>(8 * TypefaceUtils.scale)
                }

                // 球数据区域
                rvBall.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        if (e.action == MotionEvent.ACTION_UP) {
                            clickListener.onClick(rv)
                        }
                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                })

                // 游戏名称
                tvName.apply {
                    ViewLayoutUtils.setSize(this, height = dimen<Int>(28 * TypefaceUtils.scale))
                    setPadding(dimen<Int>(8 * TypefaceUtils.scale), 0, dimen<Int>(8 * TypefaceUtils.scale), 0)
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        dimen<Float>(14 * TypefaceUtils.scale)
                    )
                }

                // 期号
                tvTurnNum.apply {
                    ViewLayoutUtils.setMargins(
                        this,
                        top = dimen<Int>(9 * TypefaceUtils.scale),
                        right = dimen<Int>(9 * TypefaceUtils.scale)
                    )
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        dimen<Float>(12 * TypefaceUtils.scale)
                    )
                }

                // 截止时间
                tvBetEndTime.apply {
                    ViewLayoutUtils.setSize(this, dimen<Int>(87 * TypefaceUtils.scale), dimen<Int>(32 * TypefaceUtils.scale))
                    // This accent colour is a starting value only, since `bind` replaces it with a
                    // per-position colour.
                    setTextColorByName("skinAccent")
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen<Float>(12 * TypefaceUtils.scale))
                }

                // 倒计时
                tvCountdown.apply {
                    ViewLayoutUtils.setMargins(this, left = dimen<Int>(8 * TypefaceUtils.scale))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen<Float>(12 * TypefaceUtils.scale))
                }

                // 入口图标
                ivEntrance.apply {
                    setPadding(
                        dimen<Int>(8 * TypefaceUtils.scale),
                        dimen<Int>(8 * TypefaceUtils.scale),
                        dimen<Int>(8 * TypefaceUtils.scale),
                        dimen<Int>(8 * TypefaceUtils.scale)
                    )
                }
            }
        }

        override val countdownView: TextView get() = binding.tvCountdown

        private fun handleClick(view: View) {
            ClickTracker.trackClick(view)
            // Same click path as the day card: track the click, then report the item's
            // `lastLottery` or null.
            onItemClick(items.getOrNull(bindingAdapterPosition)?.lastLottery)
        }

        private fun getGameName(item: TodayOpenGameData): String? {
            return GameConfigManager.getGameDataByCode(
                GameConfigManager.getGameCodeByGameId(
                    item.lastLottery?.gameId?.toLong()
                )
            )?.name
        }

        private fun getTurnNumber(item: TodayOpenGameData): String? {
            val gameId = item.lastLottery?.gameId
            val turnNum = item.lastLottery?.turnNum
            return if (GameConfigManager.isHighLevelGame(gameId)) {
                // Same four-character trimming for high-level games as on the day card.
                turnNum?.substring(turnNum.length - 4, turnNum.length)
            } else {
                turnNum
            }
        }

        private fun bindBallIcons(item: TodayOpenGameData) {
            val openNum = item.lastLottery?.openNum
            val numList = openNum?.split(",")
            val numCount = numList?.size ?: 0
            val gameId = item.lastLottery?.gameId?.toLong()
            val adapter = when {
                gameId.isFscByGameId() -> BetBallIconAdapter(BetBallIconAdapter.GameType.FSC.ordinal)
                gameId.isK3ByGameId() -> BetBallIconAdapter(BetBallIconAdapter.GameType.K3.ordinal)
                gameId.isXodiByGameId() -> BetBallIconAdapter(BetBallIconAdapter.GameType.XODI.ordinal)
                gameId.isDtByGameId() -> BetBallIconAdapter(BetBallIconAdapter.GameType.DT.ordinal)
                gameId.isFgcolorByGameId() -> BetBallIconAdapter(BetBallIconAdapter.GameType.COLOR.ordinal)
                item.game?.cateCode.isObsanorCode() -> BetBallIconAdapter(BetBallIconAdapter.GameType.WIN_GO.ordinal)
                else -> BetBallIconAdapter()
            }

            adapter.setData(numList?.toMutableList())

            with(binding.rvBall) {
                // 清除所有ItemDecoration
                for (i in 0 until itemDecorationCount) {
                    removeItemDecorationAt(i)
                }

                // 设置布局管理器
                if (gameId.isDtByGameId()) {
                    layoutManager = LinearLayoutManager(context)
                } else {
                    // Same column rule as the day card, but the spacing here is scaled and also
                    // covers the outer edges of the grid.
                    layoutManager = GridLayoutManager(context, if (numCount >= 6) 6 else maxOf(numCount, 1))
                    addItemDecoration(
                        GridSpacingDecoration(
                            spaceHorizontal = dimen<Int>(8 * TypefaceUtils.scale),
                            spaceVertical = dimen<Int>(8 * TypefaceUtils.scale),
                            spaceStart = dimen<Int>(8 * TypefaceUtils.scale),
                            spaceEnd = dimen<Int>(8 * TypefaceUtils.scale),
                            spaceTop = dimen<Int>(8 * TypefaceUtils.scale),
                            spaceBottom = dimen<Int>(8 * TypefaceUtils.scale),
                        )
                    )
                }

                this.adapter = adapter

                configureList()
            }
        }

        /**
         * Unlike the day card, the background and accent resources are chosen by name from
         * `position % 4` with no offset, so position 5 uses the suffix 1.
         */
        override fun bind(position: Int) = with(binding) {
            val item = items[position]

            // 基本信息
            tvName.text = getGameName(item)
            tvTurnNum.text = getTurnNumber(item)
            tvBetEndTime.text = TimeUtil.formatTime(item.gameTime?.betEndTime)

            // 功能隐藏控制
            if (AppConfigManager.isFeaturesHiding()) {
                ivEntrance.hide()
            } else {
                ivEntrance.show()
            }

            // 球图标适配
            bindBallIcons(item)

            // The countdown chain starts before the per-position resources below are applied.
            startCountdown(this@TodayGameAdapter, absoluteAdapterPosition, this@NightViewHolder)

            tvBetEndTime.setTextColorByName("vn_home_start_page_cp_end_time_text_night_${position % 4}")
            ivBg.setImageDrawableByName("bg_cp_night_${position % 4}")
            ivEntrance.setImageDrawableByName("ic_cp_entrance_night_${position % 4}")
        }
    }

    /**
     * Helpers take the adapter explicitly so the runnables built in `createTickRunnable` can reach
     * its handler and slots.
     */
    companion object {
        private fun startCountdown(adapter: TodayGameAdapter, position: Int, holder: GameViewHolder) {
            adapter.scheduleCountdown(position, holder)
        }

        /**
         * After each update, the runnable currently in the slot is reposted after 1000 ms. If the
         * time ran out, or recycling or `setData` emptied the slot, nothing is reposted and the
         * chain stops. The size check covers slots that were rebuilt as a shorter list.
         */
        private fun tickCountdown(adapter: TodayGameAdapter, position: Int, holder: GameViewHolder) {
            adapter.updateCountdown(position, holder)
            if (adapter.pendingTasks.size > position) {
                adapter.pendingTasks[position]?.let { adapter.handler.postDelayed(it, 1000) }
            }
        }
    }

}
