package app.livegame.bet

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenu
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData

/**
 * The home start page's menu (activity scope): the first-level menu entries of the loaded game
 * configuration (GameConfigManager.zenvoDexData, open categories by sort), the selected entry, and
 * the events its sections exchange (switch done, scroll to top, reset, item refresh).
 */
class HomeMenuViewModel : ViewModel() {

    private fun <T> events() = MutableSharedFlow<T>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val menus = MutableStateFlow<List<HomeFirstLevelMenu>?>(null)

    /** The menu entries; null until the game configuration is loaded. */
    fun homeMenus(): StateFlow<List<HomeFirstLevelMenu>?> = menus.asStateFlow()
    fun categoriesFlow(): StateFlow<List<HomeFirstLevelMenu>?> = homeMenus()

    /** Builds the entries again from the loaded configuration (after it was loaded or changed). */
    fun refreshMenus() {
        val categories = GameConfigManager.zenvoDexData?.gameCatList ?: return
        val old = menus.value.orEmpty().associateBy { it.category.name }
        menus.value = categories
            .filter { it.open != 0 && it.sysOpen != 0 }
            .sortedBy { it.sort ?: Int.MAX_VALUE }
            .map { HomeFirstLevelMenuCategory.valueOf(it.code) }
            .filter { it != HomeFirstLevelMenuCategory.Other.OTHER }
            .distinctBy { it.name }
            .map { category -> old[category.name] ?: HomeFirstLevelMenu(category) }
        selected.value?.let { current -> if (menus.value?.none { it === current } == true) setSelectedCategory(null) }
        selectedIndex.value = selected.value?.let { menus.value?.indexOf(it) }?.takeIf { it >= 0 } ?: 0
        val firms = GameConfigManager.zenvoDexData?.gameFirmMap?.values.orEmpty().sortedBy { it.sort ?: Int.MAX_VALUE }
        firmItems.forEach { (category, items) ->
            items.value = firms.filter { it.gameCateCode.equals(category.name, ignoreCase = true) }
                .map { HomeTabPageData(gameFirm = it) }
        }
        GameConfigManager.navGameInfoData?.let { nav ->
            miniItems.value = nav.games.filter { it.isMiniGame == 1 }
                .sortedBy { it.sort ?: Int.MAX_VALUE }
                .map { HomeTabPageData(miniGame = it) }
        }
        itemRefresh.tryEmit(Unit)
    }

    private val firmItems: Map<HomeFirstLevelMenuCategory.GameMenu, MutableStateFlow<List<HomeTabPageData>?>> = listOf(
        HomeFirstLevelMenuCategory.GameMenu.LIVE, HomeFirstLevelMenuCategory.GameMenu.SP,
        HomeFirstLevelMenuCategory.GameMenu.QP, HomeFirstLevelMenuCategory.GameMenu.DJ,
        HomeFirstLevelMenuCategory.GameMenu.BY, HomeFirstLevelMenuCategory.GameMenu.ESPORT,
        HomeFirstLevelMenuCategory.GameMenu.CP, HomeFirstLevelMenuCategory.GameMenu.DZ
    ).associateWith { MutableStateFlow<List<HomeTabPageData>?>(null) }
    private val miniItems = MutableStateFlow<List<HomeTabPageData>?>(null)

    private fun firmItems(category: HomeFirstLevelMenuCategory.GameMenu): StateFlow<List<HomeTabPageData>?> =
        firmItems.getValue(category).asStateFlow()

    /** The firms of a game category (as tab pages), by sort; null until the configuration is loaded. */
    fun itemsFlow(): StateFlow<List<HomeTabPageData>?> = firmItems(HomeFirstLevelMenuCategory.GameMenu.LIVE)
    fun getSpGames() = firmItems(HomeFirstLevelMenuCategory.GameMenu.SP)
    fun getQpGames() = firmItems(HomeFirstLevelMenuCategory.GameMenu.QP)
    fun getDjGames() = firmItems(HomeFirstLevelMenuCategory.GameMenu.DJ)
    fun getByGames() = firmItems(HomeFirstLevelMenuCategory.GameMenu.BY)
    fun getEsportGames() = firmItems(HomeFirstLevelMenuCategory.GameMenu.ESPORT)

    /** The firms of [category] (as tab pages), by sort; empty for a category with no firms of its own. */
    fun gamesOf(category: HomeFirstLevelMenuCategory.GameMenu): StateFlow<List<HomeTabPageData>?> =
        (firmItems[category] ?: MutableStateFlow(emptyList())).asStateFlow()

    /** The mini-game section: the mini games of the navigation game list, by sort. */
    val navGameInfoData: StateFlow<List<HomeTabPageData>?> = miniItems.asStateFlow()

    private val selected = MutableStateFlow<HomeFirstLevelMenu?>(null)
    private val selectedIndex = MutableStateFlow(0)
    private val selection = events<HomeFirstLevelMenu?>()

    /** The selected entry; null when none is. */
    fun selectedCategory(): HomeFirstLevelMenu? = selected.value

    /** The position of the selected entry in the menu (0 when none is). */
    val selectedCategoryFlow: StateFlow<Int> = selectedIndex.asStateFlow()

    /** Each change of the selection. */
    fun selectionFlow(): SharedFlow<HomeFirstLevelMenu?> = selection.asSharedFlow()

    fun setSelectedCategory(menu: HomeFirstLevelMenu?) {
        if (selected.value === menu) return
        selected.value = menu
        selectedIndex.value = menu?.let { menus.value?.indexOf(it) }?.takeIf { it >= 0 } ?: 0
        selection.tryEmit(menu)
    }

    /** Selects the entry at [position] of the menu (a position outside it is ignored). */
    fun setSelectedCategory(position: Int) {
        menus.value?.getOrNull(position)?.let { setSelectedCategory(it) }
    }

    private val scrollCategory = events<Unit>()

    /** The menu scrolls to its selected entry. */
    fun scrollCategoryFlow(): SharedFlow<Unit> = scrollCategory.asSharedFlow()

    /** A tap on an entry: it becomes the selection, and the menu scrolls to it. */
    fun updateCategory(menu: HomeFirstLevelMenu) {
        setSelectedCategory(menu)
        scrollCategory.tryEmit(Unit)
    }

    private val switchSuccess = events<HomeFirstLevelMenuCategory>()
    private val scrollToTop = events<Unit>()

    /** A section asked to show its whole category; emits the category once it is selected. */
    val switchSuccessEvent: SharedFlow<HomeFirstLevelMenuCategory> = switchSuccess.asSharedFlow()

    /**
     * Selects the entry of [category] (a category the menu does not hold leaves the selection). Asking
     * for the category already selected asks the page to scroll back to the top instead.
     */
    fun selectCategory(category: HomeFirstLevelMenuCategory) {
        val menu = menus.value?.firstOrNull { it.category.name == category.name } ?: return
        if (selected.value === menu) {
            scrollToTop.tryEmit(Unit)
            return
        }
        updateCategory(menu)
        switchSuccess.tryEmit(category)
    }

    fun switchCategory(category: HomeFirstLevelMenuCategory) = selectCategory(category)

    fun scrollToTopEvent(): SharedFlow<Unit> = scrollToTop.asSharedFlow()
    fun getScrollToTop(): SharedFlow<Unit> = scrollToTopEvent()

    private val resetCategory = events<Unit>()
    private val itemRefresh = events<Unit>()

    /** The menu goes back to its start: no selection, scrolled to the first entry. */
    fun resetCategoryFlow(): SharedFlow<Unit> = resetCategory.asSharedFlow()
    fun resetEvent(): SharedFlow<Unit> = resetCategoryFlow()

    fun reset() {
        resetCategory.tryEmit(Unit)
    }

    /** The entries are drawn again (their red dots changed). */
    fun itemRefreshFlow(): SharedFlow<Unit> = itemRefresh.asSharedFlow()

    fun setRedDot(category: HomeFirstLevelMenuCategory, show: Boolean) {
        menus.value?.filter { it.category.name == category.name }?.forEach { it.redDot = show }
        itemRefresh.tryEmit(Unit)
    }

    // Last, so that every state above exists when the first entries are built
    init {
        refreshMenus()
    }
}
