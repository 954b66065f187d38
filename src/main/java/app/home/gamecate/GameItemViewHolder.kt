/*
 * A RecyclerView view holder that draws one game card and keeps its bet countdown current. The
 * init block sizes padding, corner radii, icons and text by `scale`, and wires card and favorite
 * clicks through the adapter-supplied `getItem` callback. `bindItem` fills the images, name,
 * favorite state and maintenance overlay from a `NavGameInfoOutput.Game`. `bindPosition` sets the
 * card height, either to a fixed large height or from a column layout derived from the item count.
 * `startBetTimeCollection` subscribes to the shared `CountDownFlow` on the parent's lifecycle
 * owner, and `cancelBetTimeCollection` stops it.
 */
package app.home.gamecate

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.home.category2.GameListAdapter
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import app.zenvodex.BaseGameViewHolder
import app.util.ClickTracker
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import countdown.CountDownFlow
import app.databinding.ItemListBinding
import app.coroutines.collectIn
import extensions.exceptionHandler
import app.coroutines.load
import ext.loadWithRequest
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setViewMargins
import game.status.GameStatusChecker.isNavGameSysClosed
import res.DrawableRes
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lottery.category.isMiniGame
import org.sytavik.wbpalmstar.uex11818.base.data.manager.FavoriteManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.BaseGame
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeAllOutputData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import res.StringRes
import app.util.display.scale
import screen.toIntSizeWithLimit

/**
 * Holds a single game card view.
 */
class GameItemViewHolder(
    private val binding: ItemListBinding,
    private val parent: ViewGroup,
    private val category: HomeFirstLevelMenuCategory,
    private val getItem: (Int) -> BaseGame,
    private val getItemCount: () -> Int,
    private val availableWidth: Float,
    private val scope: CountDownFlow?,
    private val onItemClick: (BaseGame) -> Unit,
    private val onItemFavoriteClick: (BaseGame, Boolean) -> Boolean,
) : BaseGameViewHolder(binding.root, parent) {

    /**
     * The collector job from `startBetTimeCollection`; it is null when nothing is collecting and
     * is replaced on each start.
     */
    private var currentJob: Job? = null

    /**
     * Computed once per holder, because `category` is fixed in the constructor.
     */
    private val pictureSize: Int by lazy { computeCardHeight() }

    // Notified after the favorite state of the item has been toggled
    var favoriteListener: (BaseGame, Boolean) -> Unit = { _, _ -> }

    init {
        binding.root.setOnClickListener { view ->
            ClickTracker.track(view)
            // Clicks that arrive while the holder has no adapter position, such as during a
            // removal animation, are dropped so `getItem` is never called with -1.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val model = getItem(bindingAdapterPosition)
            onItemClick(model)
        }
        // Every size below is a design value multiplied by `scale` and turned into whole pixels
        // with `toIntSizeWithLimit`, so the card keeps its proportions across screen scales.
        with(binding.root) {
            val padding = (0.6 * scale).toIntSizeWithLimit()
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // The 8 × scale radius matches the `ivBg` corner radius set below, so the card
                // background and the background image round off together.
                val radiusPx = 8 * scale
                cornerRadius = radiusPx
            }
        }
        with(binding.ivBg) {
            val radiusInPx = 8 * scale
            shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, radiusInPx)
                .build()
        }
        binding.ivTag.apply {
            val imageSizeInPx = 42 * scale
            val iconSizeInPx = 34 * scale
            setSize(imageSizeInPx.toIntSizeWithLimit(), iconSizeInPx.toIntSizeWithLimit())
        }
        binding.tvName.apply {
            val startInPx = 12 * scale
            val topInPx = 8 * scale
            setViewMargins(startInPx.toIntSizeWithLimit(), topInPx.toIntSizeWithLimit())
            val textSizeInPx = 13 * scale
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPx)
        }
        binding.tvTime.apply {
            val topPaddingInPx = 4 * scale
            setViewMargins(top = topPaddingInPx.toIntSizeWithLimit())
            val textSizeInPx = 12 * scale
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPx)
        }
        binding.ivFavorite.apply {
            val heightInPx = 32 * scale
            setSize(height = heightInPx.toIntSizeWithLimit())
            val paddingInPx = 8 * scale
            val paddingValue = paddingInPx.toIntSizeWithLimit()
            setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
            setOnClickListener { view ->
                ClickTracker.track(view)
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val model = getItem(bindingAdapterPosition)
                // The new state is the inverse of the icon's current selection. It is applied only
                // when `onItemFavoriteClick` returns true; otherwise the icon stays as it was and
                // `favoriteListener` is not called.
                val newState = !isSelected
                val allowToggle = onItemFavoriteClick(model, newState)
                if (!allowToggle) {
                    return@setOnClickListener
                }
                isSelected = newState
                favoriteListener(model, isSelected)
            }
        }

        // An empty listener makes the mask clickable, so taps on it are consumed and do not reach
        // the card's own click handler.
        binding.vMaintainMask.setOnClickListener {}
        binding.vMaintainStatus.apply {
            val widthInPx = 32 * scale
            val heightInPx = 32 * scale
            setSize(widthInPx.toIntSizeWithLimit(), heightInPx.toIntSizeWithLimit())
        }
        binding.tvMaintainStatus.apply {
            val textSizeInPx = 12 * scale
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPx)
        }
    }

    override fun getAnchorView(): ImageView {
        return binding.ivFavorite
    }

    /** Collects the bet end times and refreshes the countdown of the bound game. */
    fun startBetTimeCollection() {
        // Cancelling first means a rebind never leaves two collectors writing into the same
        // `tvTime`.
        cancelBetTimeCollection()
        // If the parent has no view-tree lifecycle owner yet, or `scope` is null, `currentJob`
        // stays null and no countdown is shown.
        currentJob = parent.findViewTreeLifecycleOwner()?.let { owner ->
            scope?.let { flow ->
                flow.collectIn(owner) { timeMap ->
                    // Skip updates while the holder has no adapter position.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@collectIn
                    val currentItem = getItem(bindingAdapterPosition) as? NavGameInfoOutput.Game ?: return@collectIn
                    val gameId = currentItem.gameId?.toInt() ?: return@collectIn
                    // The map is keyed by the integer game id. A missing map or entry yields null,
                    // which `bindBetCountdown` shows as bet closed.
                    val timeData = timeMap?.get(gameId)
                    bindBetCountdown(timeData, gameId)
                }
            }
        }
    }

    /** Stops the countdown collection. */
    fun cancelBetTimeCollection() {
        currentJob?.cancel()
        currentJob = null
    }

    private suspend fun bindBetCountdown(time: GameTimeAllOutputData?, currentGameId: Int) {
        // Remaining milliseconds, corrected by the server offset. For example, betEndTime
        // 1,000,000, now 990,000 and diffTime 500 give 10,500. A null `time` counts as end time 0,
        // which gives a negative value.
        val leftTime = (time?.betEndTime ?: 0L) - System.currentTimeMillis() + UserDataManager.diffTime
        // The ban check wins over everything else. Next comes a formatted countdown when time data
        // exists and time remains, and otherwise the bet-closed text.
        val text = if (GameConfigManager.getPlayDataGameIsBaned(currentGameId.toString())?.ban == 1) {
            binding.tvTime.context.getString(StringRes.gameBanned)
        } else if (time != null && leftTime > 0L) {
            TimeUtil.formatCountDown(leftTime)
        } else {
            binding.tvTime.context.getString(StringRes.betClosed)
        }
        withContext(Dispatchers.Main + exceptionHandler()) {
            binding.tvTime.text = text
        }

        // With more than 11 seconds left, the text is dimmed to 0.8 unless the game is banned. At
        // 11 seconds or less it is fully opaque; the 10,500 ms example gives alpha 1.0.
        if (leftTime > 11000) {
            GameConfigManager.getPlayDataGameIsBaned(currentGameId.toString())?.also {
                if (it.ban == 1) {
                    binding.tvTime.alpha = 1.0f
                } else {
                    binding.tvTime.alpha = 0.8f
                }
            } ?: run {
                binding.tvTime.alpha = 0.8f
            }
        } else {
            binding.tvTime.alpha = 1.0f
        }
    }

    override fun bindPosition(position: Int) {
        with(binding) {
            // When `isVisibleCategory` returns true, the card gets the adapter's large fixed
            // height and the picture gets `pictureSize`.
            when (isVisibleCategory(category)) {
                true -> {
                    root.setSize(height = GameListAdapter.itemHeightLarge.toInt())
                    ivPicture.setSize(height = pictureSize)
                }

                else -> {
                    // The layout is computed in the lifecycle scope and the sizes are applied on
                    // the main thread. If there is no scope, the sizes are left unchanged.
                    getLifecycleScope()?.launch {
                        val itemCount = getItemCount()
                        // `&&` binds tighter than `||`. Span is true for the first item of an odd
                        // count under 8, or for any item when there are at most two. For example,
                        // a count of 5 at position 0 gives true, and at position 1 gives false.
                        val span = itemCount % 2 != 0 && itemCount < 8 && position == 0 || itemCount <= 2

                        // More than 8 items use 4 columns, and 3 to 8 items use half the count
                        // rounded. 5 gives 2.5, which rounds to 3, and 7 gives 3.5, which rounds
                        // to 4. Two or fewer items use 2 columns.
                        val columnCount = when {
                            itemCount > 8 -> 4
                            itemCount > 2 -> (itemCount / 2.0).roundToInt()
                            else -> 2
                        }
                        val totalPadding = GameListAdapter.padding * columnCount
                        // The column width after padding. For example, availableWidth 400, padding
                        // 10 and 4 columns give (400 − 40) / 4 = 90.
                        var imageSize = (availableWidth - totalPadding) / columnCount
                        // The flagged HOT layout spreads the adapter gap across the columns, so
                        // each card grows by gap / columns.
                        if (AppClassRegistry.getAuxFlagW0() && category == HomeFirstLevelMenuCategory.GameMenu.HOT) {
                            imageSize += (GameListAdapter.gap / columnCount)
                        }
                        // Spanning cards cap the picture at `textSizeSmall`, and the others cap it
                        // at `pictureSize`. The root always takes the full `imageSize` height.
                        val cardHeight: Number = when (span) {
                            true -> if (imageSize > GameListAdapter.textSizeSmall) GameListAdapter.textSizeSmall else imageSize
                            else -> if (imageSize < pictureSize) imageSize else pictureSize
                        }
                        withContext(Dispatchers.Main) {
                            root.setSize(height = imageSize.toInt())
                            ivPicture.setSize(height = cardHeight.toInt())
                        }
                    }
                }
            }
        }
    }

    override fun bindItem(item: BaseGame) {
        // Other `BaseGame` types are ignored and leave the views as they were.
        if (item !is NavGameInfoOutput.Game) {
            return
        }
        with(binding) {
            // Each image gets a themed Glide request, with the matching bind function passed as
            // its default loader.
            ivBg.loadWithRequest(loadDefault = { bindBackground(binding, item) }) { backgroundRequest(item, this) }
            ivPicture.loadWithRequest(loadDefault = { bindPicture(binding, item) }) { pictureRequest(item, this) }
            tvName.text = item.name
            ivFavorite.isSelected = FavoriteManager.isFavorite(item)
            // The maintenance group, a click-absorbing mask plus a status icon and text, is shown
            // only for games that `isNavGameSysClosed` reports as closed.
            groupMaintainStatus.visibility = if (isNavGameSysClosed(item)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Mini games get an 85 × scale picture height and all other categories 70 × scale. This value
     * also caps the picture height in `bindPosition`.
     */
    private fun computeCardHeight(): Int = if (category is HomeFirstLevelMenuCategory.GameMenu.MINI) {
        val miniSize = (85 * scale).toIntSizeWithLimit()
        miniSize
    } else {
        val defaultSize = (70 * scale).toIntSizeWithLimit()
        defaultSize
    }

    companion object {
        /**
         * Loads the online resource "mini_bg" for mini games and "cp_bg" for all others.
         */
        private fun bindBackground(binding: ItemListBinding, item: NavGameInfoOutput.Game) {
            binding.ivBg.load(
                OnlineResourceManager.onlineRes(
                    context = ThemeManager.getAppContext(),
                    imageKey = "${if (isMiniGame(item)) "mini" else "cp"}_bg",
                ),
            )
        }

        /**
         * Requests the theme icon "mini/background" or "cp/background", chosen the same way as the
         * default background.
         */
        private fun backgroundRequest(item: NavGameInfoOutput.Game, it: RequestManager): RequestBuilder<Drawable> {
            return it.load(
                GameConfigManager.getThemeCHomeIcons(
                    "${if (isMiniGame(item)) "mini" else "cp"}/background",
                ),
            )
        }

        /**
         * Loads the lobby icon for the game's code and selfOpen flag, with the placeholder icon as
         * the fallback drawable.
         */
        private fun bindPicture(binding: ItemListBinding, item: NavGameInfoOutput.Game) {
            binding.ivPicture.load(
                GameConfigManager.getGameLobbyContentIcon(
                    item.code,
                    item.selfOpen,
                ),
                DrawableRes.placeholderIcon,
            )
        }

        /**
         * Requests the theme icon "mini/<code>" or "cp/<code>", showing the placeholder both while
         * loading and on error.
         */
        private fun pictureRequest(item: NavGameInfoOutput.Game, it: RequestManager): RequestBuilder<Drawable> {
            return it.load(
                GameConfigManager.getThemeCHomeIcons("${if (isMiniGame(item)) "mini" else "cp"}/${item.code}"),
            ).placeholder(DrawableRes.placeholderIcon)
                .error(DrawableRes.placeholderIcon)
        }
    }
}
