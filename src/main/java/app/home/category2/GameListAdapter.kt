package app.home.category2

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemGridBinding
import app.databinding.ItemListBinding
import app.util.display.TypefaceUtils
import app.registry.AppClassRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.coroutines.ViewLayoutUtils
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.BaseGame
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import kotlin.math.roundToInt

class GameListAdapter(
    private val itemClickHandler: (BaseGame) -> Unit = {},
    private val favoriteClickHandler: (BaseGame, Boolean) -> Boolean = { _, _ -> false },
) : RecyclerView.Adapter<GameListAdapter.ViewHolder>() {

    private var category: HomeFirstLevelMenuCategory? = null
    var columnWidth: Float = 0f

    private var emptyStateShown = false
    private var games: List<BaseGame>? = null

    private enum class ItemType {
        GRID,
        BANNER,
    }

    companion object {
        /**
         * These sizes are read once from the system display metrics when the class loads, so later
         * changes to the display are not reflected.
         */
        val padding = 10f * TypefaceUtils.scale
        val wideItemWidth = (Resources.getSystem().displayMetrics.widthPixels - padding * 2f)
        val itemHeightLarge = 160f * TypefaceUtils.scale
        /**
         * For a screen 1080 wide with padding 30, this is 1020 * 106 / 342, about 316.
         */
        val bannerHeight = ((Resources.getSystem().displayMetrics.widthPixels - padding * 2f) * 106f / 342f)
        val gap = 8f * TypefaceUtils.scale
        val textSizeSmall = 10f * TypefaceUtils.scale

        private val itemWidthLarge = wideItemWidth * 0.25f
        private val itemHeightThird = itemHeightLarge * 90f / 160f
        private val iconSzie = itemHeightLarge * 31f / 160f
        private val tagWidth = itemHeightThird
        private val bannerWidth = itemHeightLarge
        private val logoSize = itemHeightThird * 31f / 90f
        private val wideLogoSize = iconSzie
        private val smallGap = itemHeightThird * 12f / 90f
        private val marginSmall = padding
        private val tinyGap = itemHeightThird * 5f / 90f
        private val cornerRadiusSmall = padding
        private val tagMargin = textSizeSmall
        private val wideNameTextSize = 12f * TypefaceUtils.scale
    }

    // Every view type depends on itemCount, so a change in size can change the type of any
    // position, and the whole list is rebound.
    @SuppressLint("NotifyDataSetChanged")
    fun refresh(items: List<BaseGame>?, menuCategory: HomeFirstLevelMenuCategory) {
        category = menuCategory
        games = items
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // && binds tighter than ||, so this is a banner when the item count is 2 or less (every
        // position), or for position 0 alone when the count is 3, 5 or 7. For example, 5 items
        // give a banner at 0 and grids at 1 to 4, while 9 items give all grids.
        return if ((position == 0 && itemCount % 2 != 0 && itemCount < 8) || itemCount <= 2) {
            ItemType.BANNER.ordinal
        } else {
            ItemType.GRID.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == ItemType.GRID.ordinal) {
            val gridBinding = ItemGridBinding.inflate(LayoutInflater.from(parent.context))
            FirmHolder(gridBinding).apply {
                // The listeners are attached once per holder and look the game up at click time,
                // so a recycled holder acts on its current position.
                gridBinding.root.setOnClickListener {
                    openMenuGame()
                }
                gridBinding.ivFavorite.setOnClickListener {
                    toggleGridFavorite(gridBinding.ivFavorite)
                }
            }
        } else {
            val listBinding = ItemListBinding.inflate(LayoutInflater.from(parent.context))
            FirmBannerHolder(listBinding).apply {
                listBinding.root.setOnClickListener {
                    openMenuGame()
                }
            }
        } as ViewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is FirmHolder -> holder.layoutGridItem(position, holder.binding)
            is FirmBannerHolder -> holder.layoutListItem(position, holder.binding)
        }
    }

    override fun getItemCount(): Int {
        return games?.size ?: 0
    }

    // Returns null for a missing list, while the empty state is shown, or for an out-of-range
    // position such as RecyclerView.NO_POSITION (-1).
    private fun getGameAt(position: Int): BaseGame? {
        val items = games ?: return null
        return if (emptyStateShown) null else items.getOrNull(position)

    }

    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class FirmHolder(val binding: ItemGridBinding) : ViewHolder(binding.root) {
        /**
         * This copies the adapter value when the holder is created, so later changes to
         * columnWidth reach only new holders.
         */
        private val columnWidth = this@GameListAdapter.columnWidth

        fun layoutGridItem(position: Int, binding: ItemGridBinding) {
            MainScope().launch {
                // This repeats the banner test from getItemViewType, and a grid holder is only
                // bound where that test is false, so this branch is never taken here.
                val oddTwoColumns = position == 0 && itemCount % 2 != 0 && itemCount < 8 || itemCount <= 2
                // More than 8 items gives 4 columns, and 3 to 8 items give half the count rounded
                // half up (5 gives 3, 7 gives 4, 3 gives 2).
                val columnCount = when {
                    itemCount > 8 -> 4
                    itemCount > 2 -> (itemCount.toDouble() / 2.0).roundToInt()
                    else -> 2
                }
                val firstWidth = if (emptyStateShown) itemWidthLarge else 0f
                // With columnWidth 1000, padding 30 and 4 columns, this is (1000 - 120) / 4 = 220.
                var itemWidth =
                    (columnWidth - (firstWidth + GameListAdapter.padding * columnCount.toFloat())) / columnCount.toFloat()
                if (AppClassRegistry.auxFlagW0() && category == HomeFirstLevelMenuCategory.GameMenu.HOT) {
                    // For example, a gap of 24 over 4 columns adds 6 to each item.
                    itemWidth += GameListAdapter.gap / columnCount.toFloat()
                }
                val pictureHeight = when {
                    oddTwoColumns -> if (itemWidth > GameListAdapter.textSizeSmall) GameListAdapter.textSizeSmall else itemWidth
                    itemWidth < itemHeightThird -> itemWidth
                    itemWidth < GameListAdapter.itemHeightLarge -> {
                        // 8dp in whole pixels, never less than 1
                        val pad = (8f * TypefaceUtils.scale).let { scaled ->
                            if (scaled > 0f && scaled < 1f) 1 else scaled.roundToInt()
                        }
                        itemWidth - pad.toFloat()
                    }
                    itemWidth < GameListAdapter.bannerHeight -> {
                        // This linear step gives itemHeightThird at itemWidth == itemHeightLarge
                        // and rises to wideItemWidth at bannerHeight, so the height meets the else
                        // branch without a jump.
                        val growthPerWidth = (GameListAdapter.wideItemWidth - itemHeightThird) / (GameListAdapter.bannerHeight - GameListAdapter.itemHeightLarge)
                        itemHeightThird + (itemWidth - GameListAdapter.itemHeightLarge) * growthPerWidth
                    }
                    else -> GameListAdapter.wideItemWidth
                }
                withContext(Dispatchers.Main) {
                    ViewLayoutUtils.updateSize(binding.root, height = itemWidth.toInt())
                    ViewLayoutUtils.updateSize(binding.ivPicture, height = pictureHeight.toInt())
                    ViewLayoutUtils.updateSize(binding.ivLogo, height = iconSzie.toInt())
                }
            }
        }

        fun openMenuGame() {
            MainScope().launch {
                val game = getGameAt(bindingAdapterPosition) ?: return@launch
                withContext(Dispatchers.Main) {
                    itemClickHandler(game)
                }
            }
        }

        fun toggleGridFavorite(favoriteView: ImageView) {
            MainScope().launch {
                val game = getGameAt(bindingAdapterPosition) ?: return@launch
                withContext(Dispatchers.Main) {
                    val selected = !favoriteView.isSelected
                    // The handler can refuse the toggle by returning false, and then the icon
                    // keeps its old state.
                    if (favoriteClickHandler(game, selected)) {
                        favoriteView.isSelected = selected
                    }
                }
            }
        }
    }

    inner class FirmBannerHolder(val binding: ItemListBinding) : ViewHolder(binding.root) {
        private val columnWidth = this@GameListAdapter.columnWidth

        fun layoutListItem(position: Int, binding: ItemListBinding) {
            MainScope().launch {
                // Every position that getItemViewType maps to a banner also satisfies this test (2
                // or less is within 4 or less), so banner holders bound here always get the wide
                // values.
                val orderedTwoColumns = position == 0 && itemCount % 2 != 0 && itemCount < 8 || itemCount <= 4
                val columnCount = when {
                    itemCount > 8 -> 4
                    itemCount > 4 -> (itemCount.toDouble() / 2.0).roundToInt()
                    else -> itemCount
                }
                val firstWidth = if (emptyStateShown) itemWidthLarge else 0f
                var itemWidth =
                    (columnWidth - (firstWidth + GameListAdapter.padding * columnCount.toFloat())) / columnCount.toFloat()
                if (AppClassRegistry.auxFlagW0() && category == HomeFirstLevelMenuCategory.GameMenu.HOT) {
                    itemWidth += GameListAdapter.gap / columnCount.toFloat()
                }
                val pictureWidth = if (orderedTwoColumns) {
                    if (itemWidth > GameListAdapter.textSizeSmall) bannerWidth else itemWidth
                } else {
                    tagWidth
                }
                withContext(Dispatchers.Main) {
                    ViewLayoutUtils.updateSize(binding.root, height = itemWidth.toInt())
                    ViewLayoutUtils.updateSize(binding.ivPicture, height = pictureWidth.toInt())
                    val logoDp = if (orderedTwoColumns) wideLogoSize else logoSize
                    ViewLayoutUtils.setSize(binding.ivLogo, logoDp.toInt(), logoDp.toInt())
                    val marginPx = if (orderedTwoColumns) marginSmall else smallGap
                    ViewLayoutUtils.setMargins(binding.ivLogo, marginPx.toInt(), marginPx.toInt())
                    val marginTopPx = if (orderedTwoColumns) cornerRadiusSmall else tinyGap
                    ViewLayoutUtils.setMargins(binding.tvName, top = marginTopPx.toInt())
                    val nameTextSize = if (orderedTwoColumns) wideNameTextSize else tagMargin
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, because these sizes are already scaled
                    // to pixels.
                    binding.tvName.setTextSize(0, nameTextSize)
                }
            }
        }

        fun openMenuGame() {
            MainScope().launch {
                val game = getGameAt(bindingAdapterPosition) ?: return@launch
                withContext(Dispatchers.Main) {
                    itemClickHandler(game)
                }
            }
        }
    }
}
