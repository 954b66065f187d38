/*
 * Shows games in a RecyclerView, either for one provider category, for the favorites category, or
 * for a name search across all categories. Callers load data with setFirmCode, setCategoryGames
 * and setFavorites, none of which redraw, and then call applySearch, which fills displayedGames,
 * picks the tab type and refreshes. In the THIRD tab with favorites present, two rows lead the
 * list: a horizontal favorites strip and a provider title, so each game row sits two positions
 * after its index in displayedGames. Favorite taps from rows go through onFavoriteClicked, which
 * asks the host callback before changing the shared favorites list and telling the host whether a
 * favorites tab should show.
 */
package app.zenvodex

import android.text.Editable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.CoroutineLauncher
import app.coroutines.DispatcherHolder
import app.coroutines.findLifecycleScope
import app.coroutines.load
import app.coroutines.setImageDrawableByName
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setSquareSize
import app.coroutines.setTextColorByName
import app.coroutines.stripSizeSuffix
import app.databinding.ItemFooterBinding
import app.databinding.ItemGameBinding
import app.databinding.ItemHeaderBinding
import app.recycler.configureRecyclerView
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import res.DrawableRes
import snap.SnapHelperAttacher
import app.util.ClickTracker
import game.status.GameStatusChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.FavoriteManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffixWithNoFilter
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.BaseGame
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

/**
 * isEmptyVisible gets whether the list is empty after each applySearch, onFavoriteClickListener
 * gets the game and its wanted new favorite state and returns false to refuse the toggle, and
 * isShowFavoriteTab gets whether favorites exist together with the current firmCode.
 */
class ZenvoDexAdapter(
    var type: String,
    private val isEmptyVisible: (Boolean) -> Unit,
    private val onItemClick: (ZenvoDexOutput.ThirdDict) -> Unit,
    private val onFavoriteClickListener: (ZenvoDexOutput.ThirdDict, Boolean) -> Boolean,
    private val viewAllClickListener: () -> Unit,
    private val isShowFavoriteTab: (Boolean, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * Key of the category being shown; when it equals the lowercase name of the FAVORITE menu,
     * "favorite", the list shows favorites instead of an entry of gamesByCategory.
     */
    private var firmCode = ""


    /**
     * Last text given to applySearch; onFavoriteClicked reads it so an unfavorited game leaves the
     * list only while favorites are shown without a search.
     */
    var searchText: Editable? = null
    /**
     * Shared by this adapter, the header strip and onFavoriteClicked; new favorites are inserted
     * at index 0 and removals match by id rather than by identity.
     */
    val favorites = mutableListOf<ZenvoDexOutput.ThirdDict>()
    /**
     * Category key to its games, replaced as a whole by setCategoryGames; a search scans every
     * value.
     */
    private val gamesByCategory = mutableMapOf<String, List<ZenvoDexOutput.ThirdDict>>()
    /**
     * Backs the game rows; rebuilt by applySearch and shrunk by onFavoriteClicked.
     */
    private val displayedGames = mutableListOf<ZenvoDexOutput.ThirdDict>()


    /**
     * Example: THIRD tab with 5 displayed games and 3 favorites gives 7 rows; with no favorites it
     * gives 5, as the two leading rows are dropped.
     */
    override fun getItemCount(): Int = displayedGames.size + if (tabType == TabType.THIRD && favorites.isNotEmpty()) 2 else 0

    var tabType: TabType = TabType.NORMAL

    /**
     * Types 0 and 1 only occur at positions 0 and 1 of a THIRD tab that has favorites; every other
     * case yields 2.
     */
    override fun getItemViewType(position: Int): Int {
        val hasFavorite = favorites.isNotEmpty()

        // 0: favorites row, 1: provider title, 2: game item
        return when (tabType) {
            TabType.THIRD -> {
                    when (position) {
                        0 -> if (hasFavorite) 0 else 2
                        1 -> if (hasFavorite) 1 else 2
                        else -> 2
                    }
            }
            else -> 2
        }
    }



    /**
     * Rebuilds displayedGames, then redraws and reports emptiness. A null or empty search shows
     * favorites in the NORMAL tab when firmCode is the favorites key, otherwise the category's
     * games sorted by sort in the THIRD tab. A non-empty search switches to NORMAL and shows every
     * game in any category whose name contains the text ignoring case, so a game filed under two
     * categories appears twice.
     */
    fun applySearch(type: String, newSearchText: Editable?) {
        this.type = type
        this.searchText = newSearchText
        if (newSearchText.isNullOrEmpty()) {

            // Tells the host to hide the favorites tab when the favorites category is selected but
            // holds nothing.
            if (favorites.isEmpty()) {
                val favoriteKey = HomeFirstLevelMenuCategory.GameMenu.FAVORITE.name.lowercase()
                if (this.firmCode == favoriteKey) {
                    isShowFavoriteTab(false, this.firmCode)
                }
            }

            displayedGames.clear()
            val favoriteKey = HomeFirstLevelMenuCategory.GameMenu.FAVORITE.name.lowercase()
            if (this.firmCode == favoriteKey) {
                tabType = TabType.NORMAL
                displayedGames.addAll(favorites)
            } else {
                tabType = TabType.THIRD
                val games = gamesByCategory[this.firmCode].orEmpty()
                // compareValues puts null sort values before any number.
                displayedGames.addAll(games.sortedWith { item1, item2 ->
                    compareValues(item1.sort, item2.sort)
                })
            }
        } else {
            tabType = TabType.NORMAL
            this.searchText = newSearchText
            displayedGames.clear()
            // Games with a null name never match.
            val filtered = gamesByCategory.values.flatten().filter {
                it.gameName?.contains(newSearchText.toString(), ignoreCase = true) == true
            }
            displayedGames.addAll(filtered)
        }

        // A full refresh is needed because the tab type, and with it the two leading rows and
        // every position, may have changed.
        notifyDataSetChanged()
        isEmptyVisible(displayedGames.isEmpty())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is HeaderViewHolder -> holder.bindGames()
            is FooterViewHolder -> holder.bindFooter()
            is GameViewHolder -> {
                // Undoes the two-row offset: in a THIRD tab with favorites, position 2 maps to
                // displayedGames[0].
                val actualIndex = when (tabType) {
                    TabType.THIRD ->
                        if (favorites.isNotEmpty())  position - 2
                        else position
                    else -> position
                }
                holder.bind(displayedGames[actualIndex])
            }
        }
    }

    /**
     * Type 0 builds the favorites strip, 1 the provider title row and anything else a game row; a
     * game row keeps the type value current at its creation, while its firm-tag lambda is read
     * again on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> HeaderViewHolder(ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false), parent)
        1 -> FooterViewHolder(ItemFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false), parent)
        else -> GameViewHolder(
            ItemGameBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            parent,
            type,
            isShowFirmCode = { isNormalTab() },
            onItemClick,
            onFavoriteClick = { view, pos, isFavorite ->
                onFavoriteClicked(view, pos, isFavorite)
            })
    }

    /**
     * Only stores the key; applySearch must run afterwards for the list to follow it.
     */
    @JvmName("updateFirmCode") fun setFirmCode(firmCode: String) {
        this.firmCode = firmCode
    }

    /**
     * Replaces all categories without redrawing.
     */
    fun setCategoryGames(list: Map<String, List<ZenvoDexOutput.ThirdDict>>) {
        gamesByCategory.clear()
        gamesByCategory.putAll(list)
    }

    /**
     * Replaces favorites without redrawing; the strip and item count follow on the next refresh.
     */
    fun setFavorites(list: List<ZenvoDexOutput.ThirdDict>) {
        favorites.clear()
        favorites.addAll(list)
    }

    private fun isNormalTab(): Boolean {
        return tabType == TabType.NORMAL
    }

    /**
     * Row at position 0 of a THIRD tab: a snapping horizontal list of favorites, with an arrow and
     * a label that both call viewAllClickListener.
     */
    inner class HeaderViewHolder(private val binding: ItemHeaderBinding, parent: ViewGroup) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.ivIcon.setSize(16F.scale2(), 16F.scale2())
            binding.ivIcon.setMargins(left = 4F.scale2(), top = 6F.scale2(), bottom = 6F.scale2())
            binding.tvTitle.setMargins(left = 4F.scale2())
            binding.ivArrow.setSize(12f.scale2(), 28f.scale2())
            binding.ivArrow.setPadding(3.5.scale2(), 9.5.scale2(),
                3.5.scale2(), 9.5.scale2())
            binding.ivArrow.setOnClickListener { onArrowClicked(it) }
            binding.tvViewAll.setMargins(right = 2F.scale2())
            binding.tvViewAll.setOnClickListener { onViewAllClicked(it) }
            binding.rvGames.setMargins(top = 10F.scale2())

            // The nested list is set up once per holder, while bindGames gives it a fresh adapter
            // on every bind.
            SnapHelperAttacher().attach(binding.rvGames)
            configureRecyclerView(binding.rvGames, 1)
            // Theme colours and the arrow image are looked up by name in a coroutine launched for
            // the parent view on the main dispatcher.
            CoroutineLauncher.launchOn(parent, Dispatchers.Main + DispatcherHolder.context()) {
                binding.tvTitle.setTextColorByName(addAppearanceSuffixWithNoFilter("third_game_favorite_title"))
                binding.ivArrow.setImageDrawableByName(addAppearanceSuffixWithNoFilter("ic_third_game_view_all"))
                binding.tvViewAll.setTextColorByName(addAppearanceSuffixWithNoFilter("third_game_view_all"))
            }

        }

        /**
         * Called through the nested adapter's refresh callback; removes by id, hides the favorites
         * tab once none remain, and redraws the whole outer list because losing the last favorite
         * also removes the two leading rows.
         */
        private fun removeFavorite(game: ZenvoDexOutput.ThirdDict?) {

            favorites.firstOrNull { it.id == game?.id }?.let {  favorites.remove(it) }

            if (favorites.isEmpty()) {
                isShowFavoriteTab(false, firmCode)
            }

            this@ZenvoDexAdapter.notifyDataSetChanged()
        }

        fun onArrowClicked(view: View) {
            viewAllClickListener()
        }

        fun onViewAllClicked(view: View) {
            viewAllClickListener()
        }
        
        /**
         * Builds a new ZenvoDexAdapter2 over the current favorites on each bind, so the strip
         * mirrors the shared list at bind time.
         */
        fun bindGames() {

            val gameAdapter = ZenvoDexAdapter2(
                type,
                onItemClick,
                onFavoriteClickListener = onFavoriteClickListener,
                refresh = { game ->
                    removeFavorite(game)
                }
            )

            gameAdapter.setData(favorites)
            binding.rvGames.adapter = gameAdapter

            // With fewer than 3 favorites the arrow and label become INVISIBLE, keeping their
            // layout space: 2 favorites hides them, 3 shows them.
            val willBeHidden = favorites.size < 3
            binding.ivArrow.visibility = if (willBeHidden) View.INVISIBLE else View.VISIBLE
            binding.tvViewAll.visibility = if (willBeHidden) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * pos is an adapter position, shifted back two rows in a THIRD tab with favorites. The host
     * callback gets the wanted new state on Dispatchers.Default and may refuse, leaving the button
     * as it was. Otherwise the game is removed from favorites or put first, the host is told when
     * the tab must appear or vanish, and the list and button update.
     */
    private fun onFavoriteClicked(view: View, pos: Int, isSelected: Boolean) {

        // Nothing happens when the view has no lifecycle scope.
        view.findLifecycleScope()?.launch(Dispatchers.Main + DispatcherHolder.context()) {

            // The index is taken before favorites change, since adding the first or removing the
            // last favorite shifts the offset.
            val actualIndex = if (tabType == TabType.THIRD && favorites.isNotEmpty()) pos - 2 else pos
            val game = displayedGames[actualIndex]
            val favoriteId = HomeFirstLevelMenuCategory.GameMenu.FAVORITE.name.lowercase()
            val allowToggleNow = !isSelected
            val allowed = withContext(Dispatchers.Default) { onFavoriteClickListener(game, allowToggleNow) }
            if (!allowed) {
                withContext(Dispatchers.Main) { view.isSelected = isSelected }
                return@launch
            }
            if (isSelected) {
                favorites.find { it.id == game.id }?.let { favorites.remove(it) }
                // Only the unsearched favorites category lists favorites themselves, so only there
                // does the row disappear.
                if (firmCode == favoriteId && searchText.isNullOrEmpty()) displayedGames.remove(game)
                if (favorites.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        isShowFavoriteTab(false, firmCode)
                    }
                }
            } else {

                // Checked before the insert, so the host hears only about the first favorite.
                if (favorites.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        isShowFavoriteTab(true, firmCode)
                    }
                }
                favorites.add(0, game)
            }
            withContext(Dispatchers.Main) { notifyDataSetChanged() }
            // The button flips only after a granted toggle, matching the new favorite state.
            withContext(Dispatchers.Main) { view.isSelected = !isSelected }
        }
    }

    /**
     * Row at position 1 of a THIRD tab: the title image of the provider shown.
     */
    inner class FooterViewHolder(val binding: ItemFooterBinding, parent: ViewGroup) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.ivIcon.setSquareSize(32f.scale2())
        }

        fun bindFooter() {
            // The left margin is 0 only when type is "NORMAL".
            binding.root.setMargins(if (type == "NORMAL") 0 else 6F.scale2(), 16F.scale2(), bottom = 8F.scale2())
            // The title image name comes from the first displayed game's firmCode, so an empty
            // list leaves the icon unloaded.
            if (displayedGames.isEmpty()) return
            bindIcon(binding)
        }

        private fun bindIcon(b: ItemFooterBinding) {
            b.ivIcon.load(
                OnlineResourceManager.onlineRes(
                    category = "static",
                    path = "lobby/third/title",
                    name = addAppearanceSuffixWithNoFilter(displayedGames[0].firmCode?.stripSizeSuffix() ?: "")
                )
            )
        }
    }

    /**
     * Not an inner class: it reaches adapter state only through the passed lambdas.
     */
    class GameViewHolder(
        private val binding: ItemGameBinding,
        parent: ViewGroup,
        var type: String,
        private val isShowFirmCode: () -> Boolean,
        private val onItemClick: (ZenvoDexOutput.ThirdDict) -> Unit,
        private val onFavoriteClick: (View, Int, Boolean) -> Unit
    ) : BaseGameViewHolder(binding.root, parent) {

        init {
            binding.vBackground.setOnClickListener { onPlaceholderClick(it) }
            binding.vMaintainStatus.setSize(28f.scale2(), 28f.scale2())
            binding.tvMaintainStatus.setMargins(top = 7f.scale2())
            binding.tvMaintainStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f.scale2().toFloat())
            binding.tvName.setMargins(top = 4f.scale2())
            // The favorite button shows only if AppClassRegistry.getAuxFlagE() is true when the
            // holder is created.
            binding.ivFavorite.visibility = if (AppClassRegistry.getAuxFlagE()) View.VISIBLE else View.GONE
            CoroutineLauncher.launchOn(parent, Dispatchers.Main + DispatcherHolder.context()) {
                binding.tvName.setTextColorByName(addAppearanceSuffixWithNoFilter("third_game_text"))
            }
        }

        private fun onGameClicked(game: ZenvoDexOutput.ThirdDict, view: View) {
            // Taps on a row no longer bound to a position are ignored.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            ClickTracker.track(view)
            onItemClick(game)
        }

        private fun onFavoriteToggled(view: ImageView, itemView: View) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            ClickTracker.track(itemView)
            // Passes the selection before the tap; onFavoriteClicked asks the host for the
            // opposite.
            val isSelected = view.isSelected
            onFavoriteClick(itemView, bindingAdapterPosition, isSelected)
        }

        // Consumes the click without any action
        private fun onPlaceholderClick(view: View) {
        }

        /**
         * Expects a ThirdDict; any other BaseGame throws ClassCastException at the cast.
         */
        override fun bindItem(game: BaseGame) {
            bind(game as ZenvoDexOutput.ThirdDict)
        }

        fun bind(item: ZenvoDexOutput.ThirdDict) {
            val b = binding
            // Only "NORMAL" and "SECOND_MENU" resize the favorite button; other types keep the
            // layout's size.
            when (type) {
                "NORMAL" -> b.ivFavorite.setSize(40f.scale2(), 40f.scale2()).setPadding(20f.scale2(), 4f.scale2(), 4f.scale2(), 20f.scale2())
                "SECOND_MENU" -> b.ivFavorite.setSize(40f.scale2(), 40f.scale2()).setPadding(15f.scale2(), 5f.scale2(), 5f.scale2(), 15f.scale2())
            }
            b.ivGameIcon.load(
                GameConfigManager.getZenvoDexIconUrlWebp(item.gameCategory, item.imageName, item.dictCode),
                placeholder = DrawableRes.gamePlaceholder,
                error = DrawableRes.gamePlaceholder
            )
            b.ivGameIcon.setOnClickListener { onGameClicked(item, it) }

            // Selection comes from FavoriteManager, not from the adapter's favorites list.
            b.ivFavorite.isSelected = FavoriteManager.isFavorite(item)
            b.ivFavorite.setOnClickListener { onFavoriteToggled(b.ivFavorite, it) }

            // Firm tags show only while the adapter is in the NORMAL tab, which covers search
            // results and favorites.
            b.ivFirmTag.visibility = if (isShowFirmCode()) View.VISIBLE else View.GONE

            // The tag path includes the current theme, and the name is the game's firmCode after
            // stripSizeSuffix, or empty when firmCode is null.
            val url = OnlineResourceManager.onlineRes(category = "static", path = "lobby/third/tag/${ThemeManager.getCurrentTheme()}",
                name = item.firmCode?.stripSizeSuffix() ?: ""
            )
            b.ivFirmTag.load(url)

            b.groupMaintainStatus.visibility =
                if (GameStatusChecker.isDictSysClosed(item)) View.VISIBLE else View.GONE
            b.tvName.text = item.gameName
        }
    }
}
