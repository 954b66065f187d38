/*
 * Feeds a RecyclerView of game cards for one home-menu category, choosing a card holder from the
 * category and each item's class. Callers pass lists to submitGames, which may unwrap a firm's
 * games or append an empty GameFirm footer, and records hasFooter; getItemViewType and
 * onBindViewHolder read that flag to turn the last slot into a "coming soon" card. Each bind runs
 * in the holder's lifecycle scope: bindPosition sizes the card, some of it computed on
 * Dispatchers.Default with view changes on Main, then bindItem loads images through Glide from
 * theme or online resource paths. Taps and favorite toggles go back through the constructor
 * callbacks, while setStatsListener and setFavoriteHandler reach only NavGameViewHolder instances
 * created after the call.
 */
package app.home.category2

import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.sytavik.wbpalmstar.uex11818.base.R
import app.databinding.ItemGameBinding
import app.coroutines.findLifecycleScope
import app.coroutines.globalExceptionHandler
import com.bumptech.glide.Glide
import app.coroutines.loadFromGlide
import app.coroutines.loadUrl
import app.coroutines.normalizeCode
import app.coroutines.setMargin
import app.coroutines.setSize
import app.databinding.ItemDictBinding
import app.databinding.ItemGridBinding
import app.databinding.ItemListBinding
import app.databinding.ItemMoreBinding
import app.zenvodex.ZenvoDexAdapter.GameViewHolder
import app.home.navgame.NavGameViewHolder
import app.home.navgame.onAttached
import app.home.navgame.onDetached
import app.home.navgame.setFavoriteChangeListener
import app.registry.ThemeManager
import app.zenvodex.BaseGameViewHolder
import game.status.GameStatusChecker
import app.util.ClickTracker
import app.util.display.dp
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.coroutines.ViewLayoutUtils
import app.registry.AppClassRegistry
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.FavoriteManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addLogoLanguageCode
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.BaseGame
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.tag.OfficialRecommendTagView
import java.util.Locale
import android.content.res.Resources
import app.util.display.TypefaceUtils

/**
 * columnWidth is the list's cross-axis length that the layout code shares between rows, category
 * picks view types and footer rules, and onItemFavoriteClick returns whether FirmHolder and
 * ThirdDictHolder should flip their icon.
 */
class GameListAdapter(
    private val columnWidth: Float,
    private val category: HomeFirstLevelMenuCategory,
    private val onItemClick: (BaseGame) -> Unit,
    private val onItemFavoriteClick: (BaseGame, Boolean) -> Boolean,
) :
    ListAdapter<BaseGame, BaseGameViewHolder>(
        AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<BaseGame>() {
            /**
             * Items match by BaseGame's equals, so what counts as the same item depends on how
             * that class defines equality.
             */
            override fun areItemsTheSame(oldItem: BaseGame, newItem: BaseGame): Boolean {
                return oldItem == newItem
            }

            /**
             * Matched items count as unchanged when their contentId is equal, and then they get no
             * rebind.
             */
            override fun areContentsTheSame(oldItem: BaseGame, newItem: BaseGame): Boolean {
                return oldItem.contentId == newItem.contentId
            }
        }).build()
    ) {
    // Handed to each NavGameViewHolder when it is created; a later change does not reach holders
    // that already exist.
    private var statsListener: countdown.CountDownFlow? = null
    // While true, taps on the favorite icon in FirmHolder and ThirdDictHolder do nothing.
    private var isFavoriteChangeIng = false
    // Set by submitGames; when true, the last position holds the appended footer entry, as read by
    // getItemViewType, isFooterAt and the binds.
    private var hasFooter = false
    // Defaults to a handler that does nothing and, like statsListener, is read only when a
    // NavGameViewHolder is created.
    private var favoriteHandler: (BaseGame, Boolean) -> Unit = { _: BaseGame, _: Boolean -> }

    // Stored only for NavGameViewHolder creation; null is passed through as it is.
    fun setStatsListener(listener: countdown.CountDownFlow?) {
        statsListener = listener
    }

    // Call before rows are created; holders made earlier keep the handler they received.
    fun setFavoriteHandler(handler: (BaseGame, Boolean) -> Unit) {
        favoriteHandler = handler
    }

    // Pixel sizes computed once per process from the system display width and TypefaceUtils.scale;
    // with a 1080-pixel-wide screen and a scale of 3, padding is 30, wideItemWidth 1020,
    // itemHeightLarge 480 and bannerHeight 1020 * 106 / 342, about 316.
    companion object {
        val padding = 10f * TypefaceUtils.scale
        val wideItemWidth = (Resources.getSystem().displayMetrics.widthPixels - padding * 2f)
        val itemHeightLarge = 160f * TypefaceUtils.scale
        val bannerHeight = ((Resources.getSystem().displayMetrics.widthPixels - padding * 2f) * 106f / 342f)
        val gap = 8f * TypefaceUtils.scale
        val textSizeSmall = 10f * TypefaceUtils.scale

        /**
         * Derived from the public sizes above; with the same example, itemWidthLarge is 255,
         * itemHeightThird 270, iconSzie 93, logoSize 93, smallGap 36 and tinyGap 15.
         */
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

    init {
        // Ids come from getItemId, which hashes contentId, so items sharing a contentId get the
        // same id.
        setHasStableIds(true)
    }

    // hasFooter is updated first, even on the paths that return early. A footer needs exactly one
    // item that is a GameFirm and a category that shouldShowFooter allows; one firm in such a
    // category becomes [firm, GameFirm()], and the second slot binds as the coming-soon card.
    fun submitGames(games: List<BaseGame>) {
        hasFooter =
            shouldShowFooter(games.size) && games.isNotEmpty() && games[0] is ZenvoDexOutput.GameFirm
        val list = when (category) {
            is HomeFirstLevelMenuCategory.GameMenu.GAME_FIRM -> {
                // In the firm category the list shows the games inside the first GameFirm, not the
                // firms; if the first item is not a GameFirm or its games are null, nothing is
                // submitted and the old list stays.
                if (games.isNotEmpty() && games[0] is ZenvoDexOutput.GameFirm) {
                    val firm = (games[0] as? ZenvoDexOutput.GameFirm)?.games ?: return
                    mutableListOf<BaseGame>().apply {
                        addAll(firm)
                    }
                } else {
                    return
                }
            }

            else -> {
                mutableListOf<BaseGame>().apply {
                    addAll(games)
                    if (hasFooter) {
                        // The footer entry is an empty GameFirm; its fields are never bound,
                        // because onBindViewHolder sends the footer position to bindComingSoon.
                        add(ZenvoDexOutput.GameFirm())
                    }
                }
            }
        }
        // submitList diffs on a background thread, so the shown rows change after this call
        // returns.
        submitList(list)
    }

    // Removes the first entry equal to itemData from a copy of the current list and submits the
    // copy, leaving hasFooter as it was; when nothing matches, only an error is logged.
    fun removeFavorite(itemData: BaseGame) {
        val list = currentList.toMutableList()
        if (list.remove(itemData)) {
            submitList(list)
        } else {
            Log.e("GameAdapter", "Remove Favorite Failed: $itemData")
        }
    }

    // The same drawable serves as both placeholder and error image. The request is only built:
    // it is another load's error request, which Glide starts when that load fails.
    fun ImageView.loadGameImage(url: String?) =
        Glide.with(this).load(url).placeholder(R.drawable.ic_game_placeholder).error(R.drawable.ic_game_placeholder)

    // Each type from getItemViewType gets its own binding; any other type, 0 included, gets a bare
    // View whose holder ignores binds, so such an item shows as empty space.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseGameViewHolder {
        return when (viewType) {
            2 -> {
                FirmHolder(
                    ItemGridBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ), parent, columnWidth
                )
            }

            3 -> {
                // The holder reads items and itemCount through lambdas, so it sees the adapter's
                // current list at each call rather than the list at creation.
                NavGameViewHolder(
                    ItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    parent,
                    category,
                    { position: Int -> getItem(position) },
                    { itemCount },
                    columnWidth,
                    statsListener,
                    onItemClick,
                    onItemFavoriteClick,
                ).also {
                    // The current favoriteHandler is captured here, once per holder.
                    it.setFavoriteChangeListener(favoriteHandler)
                }
            }

            4 -> {
                ThirdDictHolder(
                    ItemDictBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    parent, columnWidth
                )
            }

            5 -> {
                FirmBannerHolder(
                    ItemMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    parent, columnWidth
                )
            }

            7 -> {
                // Rows in the firm category use the shared GameViewHolder with the fixed mode
                // "NORMAL" and a predicate that returns false.
                GameViewHolder(
                    ItemGameBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    parent,
                    "NORMAL",
                    { false },
                    onItemClick as (ZenvoDexOutput.ThirdDict) -> Unit,
                    { view: View, position: Int, isFavorite: Boolean ->
                        view.findLifecycleScope()?.launch(Dispatchers.Main + globalExceptionHandler) {
                            // getItem uses the position the holder passes in, and the Boolean
                            // returned by onItemFavoriteClick is dropped, so this holder's icon
                            // does not depend on it.
                            onItemFavoriteClick(getItem(position), isFavorite)
                        }
                        Unit
                    },
                )
            }

            else -> {
                object : BaseGameViewHolder(View(parent.context), parent) {
                    override fun bindPosition(position: Int) {}

                    override fun bindItem(item: BaseGame) {}
                }
            }
        }
    }

    // True only for a count under 2 in a category outside the listed ones; HOME and GAME_FIRM are
    // excluded by type, the rest by equality. submitGames also requires the first item to be a
    // GameFirm.
    fun shouldShowFooter(itemCount: Int): Boolean {
        return category !is HomeFirstLevelMenuCategory.Main.HOME
                && category != HomeFirstLevelMenuCategory.GameMenu.HOT
                && category != HomeFirstLevelMenuCategory.GameMenu.FAVORITE
                && category != HomeFirstLevelMenuCategory.GameMenu.CP
                && category != HomeFirstLevelMenuCategory.GameMenu.MINI
                && category != HomeFirstLevelMenuCategory.Other.MORE
                && category !is HomeFirstLevelMenuCategory.GameMenu.GAME_FIRM
                && itemCount < 2
    }

    override fun onBindViewHolder(holder: BaseGameViewHolder, position: Int) {
        // If lifecycleScope() returns null nothing is launched and the row keeps what it showed
        // before; otherwise bindPosition runs first, then bindComingSoon or bindItem, on Main.
        holder.lifecycleScope()?.launch(Dispatchers.Main + globalExceptionHandler) {
            holder.bindPosition(position)
            // When the footer is shown it takes the last slot, and its card says "coming soon".
            if (holder is FirmHolder && isFooterAt(position)) {
                holder.bindComingSoon()
            } else {
                holder.bindItem(getItem(position))
            }
        }
    }

    // The footer is only ever the last slot and only while hasFooter is set; with two items and
    // hasFooter true, position 1 qualifies and position 0 does not.
    private fun isFooterAt(position: Int) = (position == itemCount - 1) && hasFooter

    override fun onBindViewHolder(
        holder: BaseGameViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // The payloads are copied before launching, so the coroutine reads them as they were at
        // this call.
        val payloadList = payloads.toMutableList()
        holder.lifecycleScope()?.launch(Dispatchers.Main + globalExceptionHandler) {
            // Empty payloads fall back to the full bind, which launches again. Any payload only
            // updates the favorite mark, leaving the rest of the row untouched.
            if (payloadList.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                val game = getItem(position)
                // Favorite state is read again from FavoriteManager rather than taken from the
                // payload.
                val isFavorite = FavoriteManager.isFavorite(game)
                (holder.getAnchorView() ?: holder.favoriteView())?.isSelected = isFavorite
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseGameViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only NavGameViewHolder receives attach and detach callbacks, paired with
        // onViewDetachedFromWindow below; other holders get the default behaviour.
        if (holder is NavGameViewHolder) {
            holder.onAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseGameViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is NavGameViewHolder) {
            holder.onDetached()
        }
    }

    /**
     * The cards that take a whole row (the list's span lookup): a lone first card of an odd, short
     * list, and every card of a list of two or fewer.
     */
    private fun isWideItem(position: Int) =
        (position == 0 && itemCount % 2 != 0 && itemCount < 8) || itemCount <= 2

    /**
     * Sizes a whole-row card: the list's height (columnWidth) shared between its rows, the
     * picture, logo and name in the wide or the narrow style.
     */
    private suspend fun layoutListItem(position: Int, root: View, picture: View, logo: View, name: TextView?) {
        // Every position that isWideItem maps to a banner also satisfies this test (2
        // or less is within 4 or less), so banner holders bound here always get the wide
        // values.
        val orderedTwoColumns = position == 0 && itemCount % 2 != 0 && itemCount < 8 || itemCount <= 4
        // Rows: more than 8 items give 4, 5 to 8 give half rounded half up (5 and 6 give 3, 7
        // gives 4), and 4 or fewer give itemCount itself.
        val columnCount = when {
            itemCount > 8 -> 4
            itemCount > 4 -> (itemCount.toDouble() / 2.0).roundToInt()
            else -> itemCount
        }
        // With columnWidth 1000, padding 30 and 3 rows, this is (1000 - 90) / 3, about 303,
        // applied as the root's height.
        var itemWidth =
            (columnWidth - GameListAdapter.padding * columnCount.toFloat()) / columnCount.toFloat()
        // On the HOT tab with auxFlagW0 set, each row gets an equal share of gap, as in
        // layoutGridItem.
        if (AppClassRegistry.auxFlagW0 && category == HomeFirstLevelMenuCategory.GameMenu.HOT) {
            itemWidth += GameListAdapter.gap / columnCount.toFloat()
        }
        // Applied below as the picture's height: in the wide style it is bannerWidth, equal to
        // itemHeightLarge, unless itemWidth is no larger than textSizeSmall; the narrow style
        // always uses tagWidth.
        val pictureWidth = if (orderedTwoColumns) {
            if (itemWidth > GameListAdapter.textSizeSmall) bannerWidth else itemWidth
        } else {
            tagWidth
        }
        // Sizes are computed on the caller's dispatcher, Default in both callers, and only the
        // view changes switch to Main.
        withContext(Dispatchers.Main) {
            ViewLayoutUtils.updateSize(root, height = itemWidth.toInt())
            ViewLayoutUtils.updateSize(picture, height = pictureWidth.toInt())
            // The wide style takes wideLogoSize and marginSmall for the logo and cornerRadiusSmall
            // and wideNameTextSize for the name; the narrow style takes logoSize, smallGap,
            // tinyGap and tagMargin. With scale 3 the logo is 93 in both.
            val logoDp = if (orderedTwoColumns) wideLogoSize else logoSize
            ViewLayoutUtils.setSize(logo, logoDp.toInt(), logoDp.toInt())
            val marginPx = if (orderedTwoColumns) marginSmall else smallGap
            ViewLayoutUtils.setMargins(logo, marginPx.toInt(), marginPx.toInt())
            if (name != null) {
                val marginTopPx = if (orderedTwoColumns) cornerRadiusSmall else tinyGap
                ViewLayoutUtils.setMargins(name, top = marginTopPx.toInt())
                val nameTextSize = if (orderedTwoColumns) wideNameTextSize else tagMargin
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is taken as raw pixels.
                name.setTextSize(0, nameTextSize)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Positions that getItem rejects yield -1 instead of throwing; any other position yields
        // the hashCode of its contentId.
        return runCatching { getItem(position).contentId.hashCode().toLong() }.getOrElse { -1L }
    }

    override fun getItemViewType(position: Int): Int {
        // getItem throws for a position outside the current list, and such a position is treated
        // as having no item.
        val game = runCatching { getItem(position) }.getOrNull()
        // 7: games of a single firm, 5: "more" list, 2: firm card or footer, 3: nav game, 4: third game, 0: blank
        return when {
            // Category checks come first, so in these two categories the item's class never
            // decides the type.
            category is HomeFirstLevelMenuCategory.GameMenu.GAME_FIRM -> 7
            category == HomeFirstLevelMenuCategory.Other.MORE -> 5
            // The footer position maps to 2 even when its item cannot be read.
            game is ZenvoDexOutput.GameFirm || (position == itemCount - 1 && hasFooter) -> 2
            game is NavGameInfoOutput.Game -> 3
            game is ZenvoDexOutput.ThirdDict -> 4
            else -> 0
        }
    }

    // Card for a GameFirm item and for the footer slot; clicks read bindingAdapterPosition at tap
    // time, so they act on whichever item the row holds then.
    inner class FirmHolder(
        private val binding: ItemGridBinding,
        parent: ViewGroup,
        private val columnWidth: Float,
    ) : BaseGameViewHolder(binding.root, parent) {

        init {
            // the category label is only shown on the hot and favorite tabs or for the "cn" region
            binding.tvCategory.visibility =
                if (category == HomeFirstLevelMenuCategory.GameMenu.HOT
                    || category == HomeFirstLevelMenuCategory.GameMenu.FAVORITE
                    || ThemeManager.countryCode == "cn"
                ) View.VISIBLE else View.GONE
            // Root taps run in a coroutine and check for NO_POSITION, which bindingAdapterPosition
            // returns when the holder has no place in the adapter.
            binding.root.setOnClickListener { view ->
                ClickTracker.onClick(view)
                view.findLifecycleScope()?.launch(Dispatchers.Main + globalExceptionHandler) {
                    val position = bindingAdapterPosition
                    // A tap on the footer refreshes its card instead of opening a game.
                    if (position != RecyclerView.NO_POSITION && isFooterAt(position)) {
                        bindComingSoon()
                    } else if (position != RecyclerView.NO_POSITION) {
                        onItemClick(getItem(position))
                    }
                }
            }
            // The card gets a 0.6dp padding, rounded to whole pixels, around an 8dp-cornered
            // rectangle background, and ivBg is clipped to the same 8dp corners.
            val root = binding.root
            val padding = 0.6.dp<Int>()
            root.setPadding(padding, padding, padding, padding)
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = 8.dp<Float>()
            root.background = drawable
            binding.ivBg.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, 8.dp<Float>())
                .build()
            binding.ivLogo.setMargin(8.dp<Int>(), 4.dp<Int>())
            // The size is pixels converted from 10dp, so it follows screen density and not the
            // system font scale.
            binding.tvCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.dp<Float>())
            val favorite = binding.ivFavorite
            // A 32dp tall icon with 8dp padding on each side leaves 16dp of height for the image.
            favorite.setSize(height = 32.dp<Int>())
            val favoritePadding = 8.dp<Int>()
            favorite.setPadding(favoritePadding, favoritePadding, favoritePadding, favoritePadding)
            favorite.setOnClickListener { view ->
                ClickTracker.onClick(view)
                // Favorite taps run on Main in the view's lifecycle scope; when no scope is found
                // the tap has no effect.
                view.findLifecycleScope()?.launch(Dispatchers.Main + globalExceptionHandler) {
                    val position = bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION && !isFavoriteChangeIng) {
                        // The icon flips only when the handler accepts the change, so a refused
                        // toggle leaves it as it was.
                        val isSelected = !favorite.isSelected
                        if (onItemFavoriteClick(getItem(position), isSelected)) {
                            favorite.isSelected = isSelected
                        }
                    }
                }
            }
            // swallows clicks on the maintenance overlay
            binding.vMaintainMask.setOnClickListener { }
            binding.vMaintainStatus.setSize(32.dp<Int>(), 32.dp<Int>())
            binding.tvMaintainStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
        }

        override fun bindPosition(position: Int) {
            if (isCompactLayout(category)) {
                // Compact layouts use fixed heights. Other layouts share the list's height
                // (columnWidth) between their rows, in a coroutine.
                binding.root.setSize(height = compactItemHeight.toInt())
                binding.ivPicture.setSize(height = compactPictureHeight.toInt())
                binding.ivLogo.setSize(height = compactLogoHeight.toInt())
            } else if (isWideItem(position)) {
                // Wide cards go through layoutListItem with a null name, so only root, picture and
                // logo are resized.
                lifecycleScope()?.launch(Dispatchers.Default + globalExceptionHandler) {
                    layoutListItem(position, binding.root, binding.ivPicture, binding.ivLogo, null)
                }
            } else {
                lifecycleScope()?.launch(Dispatchers.Default + globalExceptionHandler) {
                    layoutGridItem(position, binding)
                }
            }
        }

        /**
         * Sizes a narrow grid card: the root takes the list's height shared between rows, and the
         * picture's height comes from comparing itemWidth with the companion thresholds.
         */
        suspend fun layoutGridItem(position: Int, binding: ItemGridBinding) {
            // This repeats the banner test from isWideItem, and a grid holder is only
            // bound where that test is false, so this branch is never taken here.
            val oddTwoColumns = position == 0 && itemCount % 2 != 0 && itemCount < 8 || itemCount <= 2
            // More than 8 items gives 4 rows, and 3 to 8 items give half the count rounded
            // half up (5 gives 3, 7 gives 4, 3 gives 2).
            val columnCount = when {
                itemCount > 8 -> 4
                itemCount > 2 -> (itemCount.toDouble() / 2.0).roundToInt()
                else -> 2
            }
            // With columnWidth 1000, padding 30 and 4 rows, this is (1000 - 120) / 4 = 220.
            var itemWidth =
                (columnWidth - GameListAdapter.padding * columnCount.toFloat()) / columnCount.toFloat()
            if (AppClassRegistry.auxFlagW0 && category == HomeFirstLevelMenuCategory.GameMenu.HOT) {
                // For example, a gap of 24 over 4 rows adds 6 to each item.
                itemWidth += GameListAdapter.gap / columnCount.toFloat()
            }
            // Below itemHeightThird the picture matches the item, below itemHeightLarge it is 8dp
            // shorter, from itemHeightLarge up to bannerHeight it grows linearly, and beyond that
            // it is wideItemWidth; with scale 3, an item of 300 falls in the second band and gets
            // 300 - 24 = 276.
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
                    // The slope maps the span from itemHeightLarge to bannerHeight onto the span
                    // from itemHeightThird to wideItemWidth, so an itemWidth equal to
                    // itemHeightLarge gives exactly itemHeightThird.
                    val growthPerWidth = (GameListAdapter.wideItemWidth - itemHeightThird) / (GameListAdapter.bannerHeight - GameListAdapter.itemHeightLarge)
                    itemHeightThird + (itemWidth - GameListAdapter.itemHeightLarge) * growthPerWidth
                }
                else -> GameListAdapter.wideItemWidth
            }
            withContext(Dispatchers.Main) {
                ViewLayoutUtils.updateSize(binding.root, height = itemWidth.toInt())
                ViewLayoutUtils.updateSize(binding.ivPicture, height = pictureHeight.toInt())
                // The logo height in grid cards is iconSzie whatever the item count.
                ViewLayoutUtils.updateSize(binding.ivLogo, height = iconSzie.toInt())
            }
        }

        /**
         * Anything but a GameFirm is ignored. The favorite icon and recommend tag are set on every
         * bind because bindComingSoon hides them when this holder last showed the footer.
         */
        override fun bindItem(item: BaseGame) {
            if (item !is ZenvoDexOutput.GameFirm) return
            binding.ivFavorite.visibility = View.VISIBLE
            // Each image first tries the theme icon path and, on error, the online resource; a
            // null gameCateCode appears as the text "null" in both names, since Kotlin string
            // templates print null that way.
            binding.ivBg.loadFromGlide(onError = {
                val cateCode = item.gameCateCode?.lowercase(Locale.ROOT)
                binding.ivBg.loadUrl(
                    OnlineResourceManager.onlineRes(
                        style = ThemeManager.appearanceStyle,
                        fileName = "${cateCode}_bg"
                    )
                )
            }) {
                val cateCode = item.gameCateCode?.lowercase(Locale.ROOT)
                load(GameConfigManager.getThemeCHomeIcons("$cateCode/background"))
            }
            // The theme path calls normalizeCode with false, the online fallback with its default
            // argument.
            binding.ivPicture.loadFromGlide(onError = {
                val cateCode = item.gameCateCode?.lowercase(Locale.ROOT)
                binding.ivPicture.loadUrl(
                    OnlineResourceManager.onlineRes(
                        style = ThemeManager.appearanceStyle,
                        fileName = "${cateCode}_${item.firmCode.normalizeCode()}"
                    )
                )
            }) {
                val cateCode = item.gameCateCode?.lowercase(Locale.ROOT)
                load(GameConfigManager.getThemeCHomeIcons("$cateCode/${item.firmCode.normalizeCode(false)}"))
            }
            val cateCode = item.gameCateCode?.lowercase(Locale.ROOT)
            // The logo skips the theme path and loads from the online resource, with
            // addLogoLanguageCode applied to the file name.
            binding.ivLogo.loadUrl(
                OnlineResourceManager.onlineRes(
                    style = ThemeManager.appearanceStyle,
                    fileName = addLogoLanguageCode("${cateCode}_${item.firmCode.normalizeCode()}_logo")
                )
            )
            binding.tvCategory.text = item.firmName
            // A game under maintenance never shows as a favorite, even when FavoriteManager lists
            // it.
            binding.ivFavorite.isSelected =
                FavoriteManager.isFavorite(item) && !GameStatusChecker.isUnderMaintenance(item)
            val recommendTag: OfficialRecommendTagView = binding.containerOfficialRecommend
            recommendTag.visibility =
                if (GameStatusChecker.isOfficialRecommend(item)) View.VISIBLE else View.GONE
            recommendTag.updateStyle(false, false)
            binding.groupMaintainStatus.visibility =
                if (GameStatusChecker.isUnderMaintenance(item)) View.VISIBLE else View.GONE
        }

        /**
         * Fills the footer card from the category rather than an item: the lowercased category
         * name prefixes every asset, the favorite icon and recommend tag are hidden and the label
         * is cleared, so bindItem must restore them when the holder is reused.
         */
        fun bindComingSoon() {
            binding.ivFavorite.visibility = View.GONE
            binding.ivBg.loadFromGlide(onError = {
                val name = category.name.lowercase(Locale.ROOT)
                binding.ivBg.loadUrl(
                    OnlineResourceManager.onlineRes(
                        style = ThemeManager.appearanceStyle,
                        fileName = "${name}_bg"
                    )
                )
            }) {
                val name = category.name.lowercase(Locale.ROOT)
                load(GameConfigManager.getThemeCHomeIcons("$name/background"))
            }
            val name = category.name.lowercase(Locale.ROOT)
            binding.ivPicture.loadUrl(
                OnlineResourceManager.onlineRes(
                    style = ThemeManager.appearanceStyle,
                    fileName = "${name}_comingsoon"
                )
            )
            val logoName = category.name.lowercase(Locale.ROOT)
            binding.ivLogo.loadUrl(
                OnlineResourceManager.onlineRes(
                    style = ThemeManager.appearanceStyle,
                    fileName = "${logoName}_comingsoon_logo"
                )
            )
            binding.tvCategory.text = ""
            val recommendTag: View = binding.containerOfficialRecommend
            recommendTag.visibility = View.GONE
        }

        /**
         * Used by the payload bind to refresh only the favorite mark.
         */
        override fun favoriteView(): ImageView {
            return binding.ivFavorite
        }
    }

    // Row holder for the more category, view type 5; it sets up no favorite control, and each bind
    // sizes it through layoutListItem with its name view included.
    inner class FirmBannerHolder(
        private val binding: ItemMoreBinding,
        parent: ViewGroup,
        private val columnWidth: Float,
    ) : BaseGameViewHolder(binding.root, parent) {

        init {
            binding.root.setOnClickListener { view ->
                ClickTracker.onClick(view)
                view.findLifecycleScope()?.launch(Dispatchers.Main + globalExceptionHandler) {
                    val position = bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClick(getItem(position))
                    }
                }
            }
            binding.ivBg.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, 8.dp<Float>())
                .build()
            binding.ivLogo.setMargin(8.dp<Int>(), 8.dp<Int>())
            binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.dp<Float>())
        }

        override fun bindPosition(position: Int) {
            lifecycleScope()?.launch(Dispatchers.Default + globalExceptionHandler) {
                layoutListItem(position, binding.root, binding.ivPicture, binding.ivLogo, binding.tvName)
            }
        }

        /**
         * Each of the three images loads from a theme icon path keyed by firmType, showing the
         * placeholder while loading; on failure Glide starts the loadGameImage request built from
         * the online resource name.
         */
        override fun bindItem(item: BaseGame) {
            if (item !is ZenvoDexOutput.GameFirm) return
            binding.ivBg.loadFromGlide {
                val cateCode = item.gameCateCode?.lowercase(Locale.ROOT)
                val builder = load(GameConfigManager.getThemeCHomeIcons("$cateCode/BG/${item.firmType}"))
                    .placeholder(R.drawable.ic_game_placeholder)
                val fallbackCate = item.gameCateCode?.lowercase(Locale.ROOT)
                // The background fallback uses firmCode lowercased, while the picture and logo
                // fallbacks use normalizeCode(); a null firmCode appears as "null" in the name.
                val firmCode = item.firmCode?.lowercase(Locale.ROOT)
                builder.error(
                    binding.ivBg.loadGameImage(
                        OnlineResourceManager.onlineRes(
                            style = ThemeManager.appearanceStyle,
                            fileName = "${fallbackCate}_${firmCode}_bg"
                        )
                    )
                )
            }
            binding.ivPicture.loadFromGlide {
                val cateCode = item.gameCateCode?.lowercase(Locale.ROOT)
                val builder = load(GameConfigManager.getThemeCHomeIcons("$cateCode/${item.firmType}"))
                    .placeholder(R.drawable.ic_game_placeholder)
                val fallbackCate = item.gameCateCode?.lowercase(Locale.ROOT)
                builder.error(
                    binding.ivPicture.loadGameImage(
                        OnlineResourceManager.onlineRes(
                            style = ThemeManager.appearanceStyle,
                            fileName = "${fallbackCate}_${item.firmCode.normalizeCode()}"
                        )
                    )
                )
            }
            binding.ivLogo.loadFromGlide {
                val cateCode = item.gameCateCode?.lowercase(Locale.ROOT)
                val builder = load(GameConfigManager.getThemeCHomeIcons("$cateCode/${item.firmType}-icon"))
                    .placeholder(R.drawable.ic_game_placeholder)
                val fallbackCate = item.gameCateCode?.lowercase(Locale.ROOT)
                builder.error(
                    binding.ivLogo.loadGameImage(
                        OnlineResourceManager.onlineRes(
                            style = ThemeManager.appearanceStyle,
                            fileName = "${fallbackCate}_${item.firmCode.normalizeCode()}_logo"
                        )
                    )
                )
            }
            binding.tvName.text = item.firmName
        }
    }

    // Card for a ThirdDict item, set up like FirmHolder apart from an inset picture and a name
    // label instead of the category label.
    inner class ThirdDictHolder(
        private val binding: ItemDictBinding,
        parent: ViewGroup,
        private val columnWidth: Float,
    ) : BaseGameViewHolder(binding.root, parent) {

        init {
            binding.root.setOnClickListener { view ->
                ClickTracker.onClick(view)
                view.findLifecycleScope()?.launch(Dispatchers.Main + globalExceptionHandler) {
                    val position = bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClick(getItem(position))
                    }
                }
            }
            val root = binding.root
            val padding = 0.6.dp<Int>()
            root.setPadding(padding, padding, padding, padding)
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = 8.dp<Float>()
            root.background = drawable
            binding.ivBg.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, 8.dp<Float>())
                .build()
            binding.ivLogo.setMargin(8.dp<Int>(), 4.dp<Int>())
            binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.dp<Float>())
            binding.ivPicture.setMargin(top = 4.dp<Int>(), right = 4.dp<Int>(), bottom = 4.dp<Int>())
            val favorite = binding.ivFavorite
            favorite.setSize(height = 32.dp<Int>())
            val favoritePadding = 8.dp<Int>()
            favorite.setPadding(favoritePadding, favoritePadding, favoritePadding, favoritePadding)
            favorite.setOnClickListener { view ->
                ClickTracker.onClick(view)
                view.findLifecycleScope()?.launch(Dispatchers.Main + globalExceptionHandler) {
                    val position = bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION && !isFavoriteChangeIng) {
                        // The icon flips only when the handler accepts the change, so a refused
                        // toggle leaves it as it was.
                        val isSelected = !favorite.isSelected
                        if (onItemFavoriteClick(getItem(position), isSelected)) {
                            favorite.isSelected = isSelected
                        }
                    }
                }
            }
            // swallows clicks on the maintenance overlay
            binding.vMaintainMask.setOnClickListener { }
            binding.vMaintainStatus.setSize(32.dp<Int>(), 32.dp<Int>())
            binding.tvMaintainStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
        }

        override fun bindPosition(position: Int) {
            // Compact layouts use fixed sizes: a square picture of compactDictPictureSize and a
            // name of compactNameWidth kept to one line.
            if (isCompactLayout(category)) {
                binding.root.setSize(height = compactItemHeight.toInt())
                binding.ivPicture.setSize(compactDictPictureSize.toInt(), compactDictPictureSize.toInt())
                binding.ivLogo.setSize(height = compactLogoHeight.toInt())
                val name = binding.tvName
                name.setWidth(compactNameWidth.toInt())
                name.maxLines = 1
            } else {
                // Other layouts set the root's width to columnWidth on Main and pass null as the
                // height.
                lifecycleScope()?.launch(Dispatchers.Main + globalExceptionHandler) {
                    binding.root.setSize(columnWidth.toInt(), null)
                }
            }
        }

        override fun bindItem(item: BaseGame) {
            if (item !is ZenvoDexOutput.ThirdDict) return
            binding.ivBg.loadFromGlide(onError = {
                val gameCategory = item.gameCategory?.lowercase(Locale.ROOT)
                binding.ivBg.loadUrl(
                    OnlineResourceManager.onlineRes(
                        style = ThemeManager.appearanceStyle,
                        fileName = "${gameCategory}_bg"
                    )
                )
            }) {
                val gameCategory = item.gameCategory?.lowercase(Locale.ROOT)
                load(GameConfigManager.getThemeCHomeIcons("$gameCategory/background"))
            }
            // The picture URL is built from category, image name and dictCode, with the
            // placeholder shown while loading and on failure.
            val iconUrl = GameConfigManager.getZenvoDexIconUrlWebp(
                item.gameCategory, item.imageName, item.dictCode
            )
            binding.ivPicture.loadUrl(iconUrl, R.drawable.ic_game_placeholder, R.drawable.ic_game_placeholder)
            val gameCategory = item.gameCategory?.lowercase(Locale.ROOT)
            binding.ivLogo.loadUrl(
                OnlineResourceManager.onlineRes(
                    style = ThemeManager.appearanceStyle,
                    fileName = "${gameCategory}_${item.firmCode.normalizeCode()}_logo"
                )
            )
            // names are shown in upper case except for Chinese
            val gameName = item.gameName?.let {
                if (AppConfigManager.xLang != "zh") it.uppercase(Locale.ROOT) else it
            }
            // A null gameName sets the text to null, which TextView shows as empty.
            binding.tvName.text = gameName
            // Unlike FirmHolder, the favorite mark here ignores maintenance, and maintenance
            // itself uses the dict-specific check below.
            binding.ivFavorite.isSelected = FavoriteManager.isFavorite(item)
            binding.groupMaintainStatus.visibility =
                if (GameStatusChecker.isDictUnderMaintenance(item)) View.VISIBLE else View.GONE
        }

        override fun favoriteView(): ImageView {
            return binding.ivFavorite
        }
    }

    // sizes in pixels, scaled by the screen density
        val spacing6: Int = 6.dp<Int>()
        // Four dp in pixels plus one more pixel; with a density of 3 this is 13.
        val spacing4PlusOne: Float = 4.dp<Float>() + 1
        private val dimen92: Float = 92.dp<Float>()
        // Fixed root height for compact layouts in both FirmHolder and ThirdDictHolder.
        val compactItemHeight: Float = 104.dp<Float>()
        val dimen166: Float = 166.dp<Float>()
        // Picture height of a compact FirmHolder card.
        private val compactPictureHeight: Float = 96.dp<Float>()
        // Width and height of the square picture in a compact ThirdDictHolder card.
        private val compactDictPictureSize: Float = 72.dp<Float>()
        val dimen206: Float = 206.dp<Float>()
        val dimen116: Float = 116.dp<Float>()
        private val dimen110: Float = 110.dp<Float>()
        // Logo height in compact cards of both holders.
        private val compactLogoHeight: Float = 32.dp<Float>()
        private val dimen48: Float = 48.dp<Float>()
        private val dimen40: Float = 40.dp<Float>()
        private val dimen90: Float = 90.dp<Float>()
        private val dimen120: Float = 120.dp<Float>()
        // Fixed name width in a compact ThirdDictHolder card, where the name is also held to one
        // line.
        private val compactNameWidth: Float = 48.dp<Float>()
        private val dimen96: Float = 96.dp<Float>()
        private val dimen218: Float = 218.dp<Float>()
        private val dimen28: Float = 28.dp<Float>()
        private val spacing40: Float = 40.dp<Float>()
        private val dimen8: Float = 8.dp<Float>()
        private val dimen20: Float = 20.dp<Float>()
        private val dimen4: Float = 4.dp<Float>()
        private val dimen6: Float = 6.dp<Float>()
        private val dimen9: Float = 9.dp<Float>()
        private val dimen14: Float = 14.dp<Float>()
}

