/*
 * Displays a list of games as cards sized from DisplayUtils.scale(), highlights the last played
 * game with a spinning background, and shows a countdown for each game from a shared flow of
 * game-time data. The static content is set in onBindViewHolder through bindGame. Each holder
 * collects the flow only between onViewAttachedToWindow and onViewDetachedFromWindow, so an
 * on-screen holder has at most one collector and one pending text update. The rotation animators
 * also go into animatorList, which the caller passes in, and a holder removes its own animator
 * when it is rebound. A click reads the item at the holder's current adapter position and passes
 * that item's game data to onClick.
 */
package app.gamelist

import android.animation.ObjectAnimator
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.CoroutineLauncher
import app.coroutines.DispatcherHolder
import app.coroutines.ImageLoader
import app.coroutines.ViewLayoutUtils
import app.databinding.ItemGameBinding
import app.res.ColorResources
import res.StringRes
import app.util.ClickTracker
import app.util.display.DisplayUtils
import game.status.GameStatusChecker
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeAllOutputData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeGameItemData
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import kotlinx.coroutines.flow.SharedFlow

/**
 * The click handler, bindGame callers and the flow collector all index data by adapter position,
 * so data must match getItemCount for as long as the adapter is in use.
 */
class GameListAdapter(
    private var animatorList: MutableList<ObjectAnimator>,
    private val data: List<HomeGameItemData>,
    private val scope: SharedFlow<Map<Int, GameTimeAllOutputData>?>?,
    private val onClick: (NavGameInfoOutput.Game) -> Unit
) : RecyclerView.Adapter<GameListAdapter.GameViewHolder>() {

    inner class GameViewHolder(
        private val binding: ItemGameBinding,
        private val parent: ViewGroup
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * job is the flow collection and timerJob is the most recent text update it started;
         * stopObserving cancels both.
         */
        private var job: Job? = null
        private var timerJob: Job? = null
        /**
         * This is the animator this holder started, kept so that a rebind can cancel it and take
         * it out of the shared animatorList.
         */
        private var rotationAnimator: ObjectAnimator? = null

        init {
            // Sizes are set once per holder rather than on each bind; for example, a scale of 2
            // makes the root 300 by 132 px.
            ViewLayoutUtils.setSize(binding.root, px(150f * DisplayUtils.scale()), px(66f * DisplayUtils.scale()))
            ViewLayoutUtils.setMargins(binding.root, px(DisplayUtils.scale()), px(2f * DisplayUtils.scale()))

            ViewLayoutUtils.setHeight(binding.cardView, px(60f * DisplayUtils.scale()))
            ViewLayoutUtils.setMargins(binding.cardView, right = px(7f * DisplayUtils.scale()))

            ViewLayoutUtils.setSize(binding.ivBg, px(156f * DisplayUtils.scale()), px(156f * DisplayUtils.scale()))

            ViewLayoutUtils.setPadding(
                binding.ivBgTop,
                px(1f * DisplayUtils.scale()), px(1f * DisplayUtils.scale()),
                px(1f * DisplayUtils.scale()), px(1f * DisplayUtils.scale())
            )

            ViewLayoutUtils.setSize(binding.ivHot, px(20f * DisplayUtils.scale()), px(20f * DisplayUtils.scale()))

            ViewLayoutUtils.setSize(binding.ivIcon, px(40f * DisplayUtils.scale()), px(40f * DisplayUtils.scale()))
            ViewLayoutUtils.setMargins(binding.ivIcon, px(4f * DisplayUtils.scale()))

            ViewLayoutUtils.setMargins(binding.tvName, px(4f * DisplayUtils.scale()), right = px(4f * DisplayUtils.scale()))
            binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * DisplayUtils.scale())
            binding.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f * DisplayUtils.scale())

            binding.root.setOnClickListener {
                ClickTracker.track(it)
                // The position is read when the click happens, and a click on an item whose
                // gameData is null does nothing.
                data[bindingAdapterPosition].gameData?.let { game ->
                    onClick(game)
                }
            }
        }

        // Rounds to whole pixels; values between 0 and 1 become 1
        private fun px(value: Float) = (if (value > 0f && value < 1f) 1f else value).roundToInt()

        private suspend fun updateTimer(data: GameTimeAllOutputData?, gameId: Int) {
            // Remaining milliseconds are the bet end time, minus the device clock, plus
            // UserDataManager.diffTime. For example, an end time of 100000, a clock of 90000 and a
            // diffTime of 500 give 10500, which takes the warning color.
            val betEndTime = (data?.betEndTime ?: 0L) - System.currentTimeMillis() + UserDataManager.diffTime
            // The ban lookup runs on the caller's dispatcher, and only the view writes below
            // switch to Main.
            val isBan = GameConfigManager.getPlayDataGameIsBaned(gameId.toString())?.ban == 1
            withContext(Dispatchers.Main + DispatcherHolder.handler()) {
                when {
                    // A banned game shows the banned text even when a countdown is still running.
                    isBan -> {
                        binding.tvTime.setTextColor(binding.tvTime.context.getColor(ColorResources.colorBanned))
                        binding.tvTime.text = binding.tvTime.context.getString(StringRes.gameBanned)
                    }

                    // A null data entry, or no time left, falls through to the closed state; a
                    // missing betEndTime counts as 0, so it also ends up closed.
                    data != null && betEndTime > 0 -> {
                        binding.tvTime.setTextColor(
                            binding.tvTime.context.getColor(
                                if (betEndTime > 11 * 1000) {
                                    ColorResources.colorBanned
                                } else {
                                    ColorResources.colorWarning
                                }
                            )
                        )
                        binding.tvTime.text = TimeUtil.format(betEndTime)
                    }

                    else -> {
                        binding.tvTime.setTextColor(binding.tvTime.context.getColor(ColorResources.colorClosed))
                        binding.tvTime.text = binding.tvTime.context.getString(StringRes.gameClosed)
                    }
                }
            }
        }

        private fun startRotation() {
            // Makes one full turn every 2000 ms and repeats without end until it is cancelled in
            // bindGame.
            ObjectAnimator.ofFloat(binding.ivBg, "rotation", 0f, 360f).apply {
                duration = 2000
                repeatCount = ObjectAnimator.INFINITE
                start()
            }.also {
                animatorList.add(it)
                rotationAnimator = it
            }
        }

        fun bindGame(data: HomeGameItemData) {
            val gameData = data.gameData
            val isSelected = gameData?.code == GameConfigManager.lastGameCode
            binding.run {
                // Set shadow color
                if (Build.VERSION.SDK_INT >= 28) {
                    cardView.run {
                        outlineSpotShadowColor = context.getColor(ColorResources.colorShadow)
                        outlineAmbientShadowColor = context.getColor(ColorResources.colorShadow)
                    }
                }

                // Mark the background of the last played game as selected
                ivBg.isSelected = isSelected

                // Set hot game
                ivHot.isVisible = gameData?.let { GameStatusChecker.isHotGame(it) } ?: false

                // Set icon
                ImageLoader.load(
                    ivIcon,
                    GameConfigManager.getGameLobbyContentIcon(gameData?.code, gameData?.selfOpen)
                )

                // Set name
                tvName.text = gameData?.name
            }

            // A recycled holder may still be spinning for its previous item. Cancelling the
            // animator, removing it from the shared list and resetting the angle to 0 stops the
            // old state from carrying over to the new item.
            rotationAnimator?.let {
                it.cancel()
                animatorList.remove(it)
            }
            rotationAnimator = null
            binding.ivBg.rotation = 0f
            if (isSelected) {
                startRotation()
            }
        }

        fun startObserving() {
            stopObserving()
            // Calling stopObserving first means a second attach cannot leave two collectors
            // running. If there is no lifecycle owner or no flow, job stays null and the time text
            // is not updated.
            job = parent.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                scope?.let {
                    CoroutineLauncher.collect(
                        it,
                        lifecycleOwner
                    ) { data: Map<Int, GameTimeAllOutputData>? ->
                        val position = bindingAdapterPosition
                        // An emission can arrive after the holder has been unbound or its item
                        // removed, and in that case it is ignored.
                        if (position == RecyclerView.NO_POSITION) return@collect
                        val gameId =
                            this@GameListAdapter.data[position].gameData?.gameId?.toInt() ?: return@collect
                        // Each emission replaces the pending update, so an older update finishing
                        // late cannot overwrite newer text.
                        timerJob?.cancel()
                        timerJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.handler()) {
                            updateTimer(data?.get(gameId), gameId)
                        }
                    }
                }
            }
        }

        /**
         * Called on detach and at the start of startObserving, and it is harmless when nothing is
         * running.
         */
        fun stopObserving() {
            job?.cancel()
            job = null
            timerJob?.cancel()
            timerJob = null
        }
    }

    override fun getItemCount() = data.size

    /**
     * The view is inflated without being attached, because RecyclerView adds it itself. The parent
     * is kept so the holder can later find its lifecycle owner.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemGameBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).let { binding ->
            GameViewHolder(binding, parent)
        }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) =
        holder.bindGame(data[position])

    /**
     * Observation starts here rather than in onBindViewHolder, so countdown work runs only for
     * views that are on screen.
     */
    override fun onViewAttachedToWindow(holder: GameViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.startObserving()
    }

    /**
     * Detaching stops both the collector and any pending update, so off-screen views do no timer
     * work.
     */
    override fun onViewDetachedFromWindow(holder: GameViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.stopObserving()
    }
}
