/*
 * Shows a list of game categories, each row holding its own nested GameListAdapter grid of games.
 * Binding runs on a background coroutine in the parent's lifecycle scope, filters the category's
 * games by a stored day when the category qualifies, then switches to Main to set the icon, title
 * and date label and to submit the games. Tapping the date container opens a per-holder
 * DateFilterPopup; picking a day stores it in TimeUtil.selectedDays under the category name,
 * filters again and resubmits. Binds with a payload skip the full rebind and only notify the
 * nested adapter.
 */
package app.home.gamecate

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.registry.AppContextHolder
import app.coroutines.dispatcher
import app.coroutines.findLifecycleScope
import app.coroutines.setImageDrawableByName
import app.coroutines.setMargins
import app.coroutines.setSize
import app.databinding.CateItemBinding
import app.home.category2.GameListAdapter
import countdown.CountDownFlow
import decoration.GridSpacingDecoration
import app.util.ResIds
import app.util.display.scale
import app.util.trackClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.BaseGame
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil

/**
 * spacing goes to each nested GameListAdapter, countDownFlow becomes its stats listener, and both
 * click callbacks are passed through unchanged.
 */
class GameCateAdapter(
    private val spacing: Float,
    private val countDownFlow: CountDownFlow,
    private var onItemClick: (BaseGame) -> Unit,
    private var onItemFavoriteClick: (BaseGame, Boolean) -> Boolean
) : ListAdapter<NavGameInfoOutput.GameCate, GameCateAdapter.CateViewHolder>(
    AsyncDifferConfig.Builder(object :
        DiffUtil.ItemCallback<NavGameInfoOutput.GameCate>() {
        /**
         * Two entries count as the same item only when equal as a whole; once they are, their
         * contents are compared by contentId alone.
         */
        override fun areItemsTheSame(
            oldItem: NavGameInfoOutput.GameCate,
            newItem: NavGameInfoOutput.GameCate
        ) = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: NavGameInfoOutput.GameCate,
            newItem: NavGameInfoOutput.GameCate
        ) = oldItem.contentId == newItem.contentId
    }).build()
) {
    init {
        // Stable ids come from getItemId, so each category's contentId identifies its row across
        // list updates.
        setHasStableIds(true)
    }

    // Yields -1 when getItem throws, for example for a position outside the current list.
    override fun getItemId(position: Int): Long {
        return runCatching {
            getItem(position).contentId
        }.getOrDefault(-1L)
    }

    // The view type is the contentId as an Int, so categories with different ids do not share
    // holders; if getItem throws, the super type is used instead.
    override fun getItemViewType(position: Int): Int {
        return runCatching {
            getItem(position).contentId.toInt()
        }.getOrElse { super@GameCateAdapter.getItemViewType(position) }

    }

    private fun hasGames(cate: NavGameInfoOutput.GameCate): Boolean {
        return cate.games.isNotEmpty()
    }

    // The day filter is only used outside the "cn" region, for these category codes
    private fun isCateCodeAllowed(cateCode: String?): Boolean {
        // Both conditions must hold; a null code falls to the else branch and gives false.
        return AppContextHolder.regionCode != "cn" && when (cateCode) {
            "mb", "mn", "mt" -> true
            else -> false
        }
    }


    override fun onBindViewHolder(holder: CateViewHolder, position: Int) {
        holder.bind(position)
    }


    // The payloads are copied so the coroutine works on its own list. Only the first payload is
    // looked at, and nothing happens if the nested adapter is not a GameListAdapter.
    override fun onBindViewHolder(holder: CateViewHolder, position: Int, payloads: List<Any>) {
        val payload = payloads.toList()
        holder.parent.findLifecycleScope()?.launch(Dispatchers.Default + dispatcher) {
            when {
                payload.isEmpty() -> onBindViewHolder(holder, position)
                else -> {
                    val rvGames = holder.binding.rvGames
                    val adapter = rvGames.adapter
                    if (adapter is GameListAdapter) {
                        when {
                            // A Game payload redraws only that game's row, found by gameId, and
                            // does nothing when it is absent; any other payload redraws every
                            // nested row.
                            payload[0] is NavGameInfoOutput.Game -> {
                                val game = payload[0] as NavGameInfoOutput.Game
                                val adapterPosition =
                                    adapter.currentList.indexOfFirst { it.gameId == game.gameId }
                                if (adapterPosition == -1) return@launch
                                withContext(Dispatchers.Main) {
                                    adapter.notifyItemChanged(adapterPosition, Any())
                                }
                            }

                            else -> {
                                withContext(Dispatchers.Main) {
                                    adapter.notifyItemRangeChanged(
                                        0,
                                        adapter.itemCount,
                                        Any()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    // viewType is ignored: every holder inflates the same layout and keeps parent so it can find a
    // lifecycle scope later.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CateViewHolder {
        val binding = CateItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return CateViewHolder(binding, parent)
    }


    // Sizes, margins, the nested adapter and its decoration are all set up once here, so bind only
    // changes content.
    inner class CateViewHolder(
        val binding: CateItemBinding,
        val parent: ViewGroup,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // scaled size, values strictly between 0 and 1 become 1
            fun f(num: Number) = (num.toFloat() * scale).run {
                when {
                    this > 0f && this < 1f -> 1f
                    else -> this
                }
            }

            // With scale 0.1, f(4f) is 0.4, raised to 1 so the margin becomes 1 px instead of
            // rounding to 0.
            binding.ivCpGame.setSize(f(16f).roundToInt(), f(16f).roundToInt())
            binding.ivCpGame.setMargins(
                leftMargin = f(4f).roundToInt(),
                topMargin = f(7f).roundToInt(),
            )

            binding.tvCateName.apply {
                setMargins(
                    leftMargin = f(4f).roundToInt(),
                )
                // Text sizes are in pixels times scale and do not get the 1-pixel floor that f
                // applies.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f * scale)
            }

            binding.tvDate.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)
                setMargins(
                    leftMargin = f(8f).roundToInt(),
                    rightMargin = f(4f).roundToInt(),
                )
            }
            binding.ivDateArrow.apply {
                setSize(f(12f).roundToInt(), f(12f).roundToInt())
                setMargins(
                    topMargin = f(7f).roundToInt(),
                    rightMargin = f(8f).roundToInt(),
                    bottomMargin = f(7f).roundToInt(),
                )
            }
            binding.rvGames.apply {
                setMargins(topMargin = f(5f).roundToInt())
                // Each holder owns one nested adapter for its lifetime; submitGames replaces its
                // list on every bind.
                adapter = GameListAdapter(
                    spacing,
                    HomeFirstLevelMenuCategory.GameMenu.CP,
                    onItemClick,
                    onItemFavoriteClick
                ).apply {
                    // The favourite handler redraws only the affected game row through
                    // onGameClicked; its second argument is ignored.
                    setFavoriteHandler { game, _ ->
                        onGameClicked(this, game)
                    }
                    setStatsListener(countDownFlow)
                }
                // The check keeps a single spacing decoration on this RecyclerView; all three
                // paddings use GameListAdapter.padding.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        GridSpacingDecoration(
                            topPadding = GameListAdapter.padding,
                            verticalTopOffset = GameListAdapter.padding,
                            eachItemPadding = GameListAdapter.padding
                        )
                    )
                }
            }


            binding.containerDateFilter.apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 16f * scale
                    setColor(Color.parseColor("#F7F8FF"))
                    // For example, scale 1 gives 0.6, which becomes 1 px; scale 3 gives 1.8, which
                    // rounds to 2 px.
                    val strokeWidth = (0.6 * scale).run {
                        when {
                            this > 0.0 && this < 1.0 -> 1.0
                            else -> this
                        }
                    }.roundToInt()
                    setStroke(strokeWidth, Color.parseColor("#CCEBEEF7"))
                }
                setOnClickListener {
                    onFilterClicked(it)
                }

            }
        }

        /**
         * Picks the category's games on a background coroutine, then updates the views and the
         * nested list on Main; nothing runs when the parent has no lifecycle scope.
         */
        fun bind(position: Int) {
            // Read when bind is called, so a list replaced meanwhile cannot hand the row another
            // category (or none).
            val cate = getItem(position)
            parent.findLifecycleScope()?.launch(Dispatchers.Default + dispatcher) {
                val cateCode = cate.gameCate ?: ""
                val needFilter = isCateCodeAllowed(cate.gameCateCode)
                val games = when {
                    needFilter -> {
                        // A default day is stored only under a non-blank name, so a null gameCate
                        // never gets an entry and filters with 0, which keeps every game.
                        if (TimeUtil.selectedDays()[cateCode] == null && cateCode.isNotBlank()) {
                            // no day chosen yet for this category: store the default day
                            TimeUtil.selectedDays()[cateCode] = TimeUtil.defaultDay()
                        }
                        filterGamesForDay((TimeUtil.selectedDays()[cateCode]
                            ?: 0), cate.games)
                    }
                    else -> cate.games
                }
                withContext(Dispatchers.Main) {
                    // The icon resource name is built from the category code, for example
                    // "ic_home_cp_mb".
                    binding.ivCpGame.setImageDrawableByName("ic_home_cp_${cate.gameCateCode}")
                    binding.tvCateName.text = cate.gameCate
                    when {
                        // A category without games hides the filter; its empty list replaces the
                        // games shown before.
                        !hasGames(cate) -> binding.containerDateFilter.visibility = View.INVISIBLE
                        needFilter -> {
                            binding.containerDateFilter.visibility = View.VISIBLE
                            // The label is the string at TimeUtil.dayIndex of the stored day in
                            // ResIds.dateArray; with no stored day the text becomes null.
                            binding.tvDate.text = TimeUtil.selectedDays()[cateCode]?.let {
                                binding.tvDate.context
                                    .resources
                                    .getStringArray(ResIds.dateArray)[TimeUtil.dayIndex(it)]
                            }
                        }
                        else -> {
                            binding.containerDateFilter.visibility = View.INVISIBLE
                        }
                    }
                    (binding.rvGames.adapter as? GameListAdapter)?.submitGames(games)
                }
            }
        }

        /**
         * Returns games unchanged for day 0. Otherwise lotteryDaily is read as comma-separated
         * integers and a game is kept when an entry equals the day or is 0; with day 5, "3,5" and
         * "0" are kept, while "3" and a null lotteryDaily are dropped.
         */
        fun filterGamesForDay(
            selectedDate: Int,
            games: List<NavGameInfoOutput.Game>
        ): List<NavGameInfoOutput.Game> {
            val itemList = mutableListOf<NavGameInfoOutput.Game>()
            if (selectedDate == 0) return games
            games.forEach { game ->
                game.lotteryDaily?.split(",")?.forEach {
                    if (it.toInt() == selectedDate || it.toInt() == 0) {
                        itemList.add(game)
                    }
                }
            }
            return itemList
        }


        /**
         * Finds the game in this holder's nested list by gameId off the main thread and redraws
         * only that row on Main.
         */
        private fun onGameClicked(gameListAdapter: GameListAdapter, baseGame: BaseGame) {
            parent.findLifecycleScope()?.launch(Dispatchers.Default + dispatcher) {
                // The row is the game's own in this holder's game list; none when it is not there.
                val position = gameListAdapter.currentList.indexOfFirst { it.gameId == baseGame.gameId }
                if (position != -1) withContext(Dispatchers.Main) {
                    gameListAdapter.notifyItemChanged(position, Any())
                }
            }
        }


        /**
         * Ignores clicks while the holder has no adapter position or the container is hidden,
         * which happens when the category has no games or needs no filter.
         */
        private fun onFilterClicked(view: View) {
            when {
                bindingAdapterPosition == RecyclerView.NO_POSITION -> return
                view.visibility != View.VISIBLE -> return
                else -> {
                    view.trackClick()
                    // The category is read at click time, so the popup works on what the row shows
                    // now.
                    val cate = getItem(bindingAdapterPosition)
                    showDatePopup(
                        view = binding.containerDateFilter,
                        gameListAdapter = binding.rvGames.adapter as? GameListAdapter
                            ?: return,
                        cateCode = cate.gameCate ?: "",
                        cate = cate
                    )
                }
            }
        }


        /**
         * Parses the chosen label back to a day, stores it under the category name and filters on
         * a background thread. The label is always updated, but games are resubmitted only when
         * the category has any.
         */
        private fun onDaySelected(
            view: View,
            cateCode: String,
            cate: NavGameInfoOutput.GameCate,
            gameListAdapter: GameListAdapter,
            selectedDate: String,
        ) {
            parent.findLifecycleScope()?.launch(Dispatchers.Default + dispatcher) {
                TimeUtil.selectedDays()[cateCode] = TimeUtil.parseDay(view.context, selectedDate)
                val games =
                    filterGamesForDay(
                        TimeUtil.selectedDays()[cateCode]
                            ?: 0,
                        cate.games
                    )
                withContext(Dispatchers.Main) {
                    binding.tvDate.text = selectedDate
                    if (!hasGames(cate)) return@withContext
                    gameListAdapter.submitGames(games)
                }
            }
        }

        /**
         * Created lazily on the first opening and reused by every later one for this holder.
         */
        private var datePopup: DateFilterPopup? = null

        private fun showDatePopup(
            view: View,
            gameListAdapter: GameListAdapter,
            cateCode: String,
            cate: NavGameInfoOutput.GameCate,
        ) {

            // The popup is built once per holder; its callback is set at each opening, so it
            // filters the category the row shows now.
            if (datePopup == null) {
                datePopup = DateFilterPopup(view.context)

            }
            datePopup?.apply {
                onDaySelected = { selectedDate: String ->
                    this@CateViewHolder.onDaySelected(view, cateCode, cate, gameListAdapter, selectedDate)
                }
                // Preselects the day that matches the label currently shown.
                selectDay(binding.tvDate.text.toString())
                // For example, scale 0.1 gives 0.5, which is raised to 1 px of offset below the
                // container.
                val marginTop = (5f * scale).run {
                    when {
                        this > 0f && this < 1f -> 1f
                        else -> this
                    }
                }.roundToInt()
                // An open popup is not shown again, but its callback has still been rebound to the
                // current row.
                if (!isShowing) showAsDropDown(view, 0, marginTop, Gravity.END)
            }
        }
    }


}
