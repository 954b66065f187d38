package app.lottery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.JackpotBannerManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameRecordRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.SessionRepository
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

/**
 * The home menu shared by the host activity and its home pages (activity scope): the first-level
 * categories, the selected category, the firm a page opens, firm status changes, the floating
 * buttons and the scroll-to-top request. The categories come from the host activity (the loaded
 * home configuration) or from refreshMenu, which reloads them through the index call.
 */
class HomeMenuViewModelV2(
    private val gameRecordRepository: GameRecordRepository,
    private val sessionRepository: SessionRepository
) : ViewModel() {

    private val categories = MutableStateFlow<List<ZenvoDexOutput.GameCategory>?>(null)

    /** The first-level categories of the home configuration; null until they are known. */
    val categoriesFlow: StateFlow<List<ZenvoDexOutput.GameCategory>?> = categories.asStateFlow()
    val categoryListFlow: StateFlow<List<ZenvoDexOutput.GameCategory>?> get() = categoriesFlow
    fun gameCategoriesFlow(): StateFlow<List<ZenvoDexOutput.GameCategory>?> = categoriesFlow
    val gameCategories: StateFlow<List<ZenvoDexOutput.GameCategory>?> get() = categoriesFlow

    fun setMenuCategories(list: List<ZenvoDexOutput.GameCategory>) {
        categories.value = list
        updateGameLists()
    }

    private val errors = MutableSharedFlow<ErrorOutput>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** Failures of refreshMenu, for the host activity to show. */
    fun errorFlow(): Flow<ErrorOutput> = errors.asSharedFlow()

    /** Reloads the categories (the user's own variant while logged in). */
    fun refreshMenu() {
        viewModelScope.launch {
            try {
                val output = withContext(Dispatchers.IO) {
                    gameRecordRepository.getHomeData(!UserDataManager.loginData.token.isNullOrEmpty())
                }
                val data = output.t
                if (output.isSuccess() && data != null) {
                    GameConfigManager.zenvoDexData = data
                    // The home's jackpot banner shows the pools this configuration carries
                    JackpotBannerManager.setData(data.floatingJackpotList.orEmpty())
                    categories.value = data.gameCatList.orEmpty()
                    updateGameLists()
                } else {
                    errors.tryEmit(ErrorOutput(output.msg, output.code))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errors.tryEmit(ErrorOutput(e.message))
            }
        }
    }

    private val selected = MutableStateFlow<HomeFirstLevelMenuCategory>(HomeFirstLevelMenuCategory.Main.HOME())
    private val scrollToTop = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** The category the home pages show; HOME at start. */
    val selectedCategoryFlow: StateFlow<HomeFirstLevelMenuCategory> = selected.asStateFlow()
    val category: StateFlow<HomeFirstLevelMenuCategory> get() = selectedCategoryFlow
    val lobbyCategoryFlow: StateFlow<HomeFirstLevelMenuCategory> get() = selectedCategoryFlow
    fun currentCategory(): HomeFirstLevelMenuCategory = selected.value
    val selectedCategory: HomeFirstLevelMenuCategory get() = selected.value

    /**
     * Selecting the category already shown asks its page to scroll back to the top instead. A HOME
     * is a new object each time, so it always counts as a new selection.
     */
    fun selectCategory(category: HomeFirstLevelMenuCategory) {
        if (selected.value == category) {
            scrollToTop.tryEmit(Unit)
        } else {
            selected.value = category
        }
        // A chosen category shows from its top, under the whole banner
        expandAppBar.tryEmit(Unit)
    }

    fun selectMenu(category: HomeFirstLevelMenuCategory) = selectCategory(category)
    fun setCategory(category: HomeFirstLevelMenuCategory) = selectCategory(category)
    fun onCategorySelected(category: HomeFirstLevelMenuCategory) = selectCategory(category)
    fun openCategory(category: HomeFirstLevelMenuCategory) = selectCategory(category)

    fun scrollToTopEvent(): SharedFlow<Unit> = scrollToTop.asSharedFlow()

    private val firmSelection = MutableSharedFlow<Triple<HomeFirstLevelMenuCategory, String, Boolean>>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * A firm's game page to open: the category, the firm code, and whether it was opened from a
     * lobby (true) rather than from a menu that the page can go back to.
     */
    val categoryFlow: SharedFlow<Triple<HomeFirstLevelMenuCategory, String, Boolean>> = firmSelection.asSharedFlow()

    fun selectFirm(category: HomeFirstLevelMenuCategory, firmCode: String, fromLobby: Boolean) {
        firmSelection.tryEmit(Triple(category, firmCode, fromLobby))
    }

    fun selectFirmCategory(category: HomeFirstLevelMenuCategory, firmCode: String) =
        selectFirm(category, firmCode, false)

    fun openFirmGames(navCate: HomeFirstLevelMenuCategory, gameFirmType: String) =
        selectFirm(navCate, gameFirmType, false)

    private val gameFirm = MutableSharedFlow<ZenvoDexOutput.GameFirm?>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** A firm whose status changed (maintenance switched on or off); the pages refilter their lists. */
    val gameFirmFlow: SharedFlow<ZenvoDexOutput.GameFirm?> = gameFirm.asSharedFlow()
    val firmFlow: SharedFlow<ZenvoDexOutput.GameFirm?> get() = gameFirmFlow
    fun gameFirmFlow(): SharedFlow<ZenvoDexOutput.GameFirm?> = gameFirmFlow
    fun getGameFirm(): SharedFlow<ZenvoDexOutput.GameFirm?> = gameFirmFlow
    fun gameFirmChanged(): SharedFlow<ZenvoDexOutput.GameFirm?> = gameFirmFlow

    fun updateZenvoDexState(firm: ZenvoDexOutput.GameFirm?) {
        gameFirm.tryEmit(firm)
    }

    private val fabVisible = MutableStateFlow(true)
    private val drawerOpening = MutableStateFlow(false)

    /** true while the side menu is being pulled open; the toolbar marks its menu icon. */
    val launchNavigation: StateFlow<Boolean> = drawerOpening.asStateFlow()

    /** The floating buttons show on the home pages, and hide while the side menu opens. */
    val fabStateFlow: StateFlow<Boolean> = combine(fabVisible, drawerOpening) { visible, opening ->
        visible && !opening
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    fun setFabVisible(visible: Boolean) {
        fabVisible.value = visible
    }

    /** Called while the side menu slides: true when it holds or opens further, false when it closes. */
    fun setFabAlpha(opening: Boolean) {
        drawerOpening.value = opening
    }

    private val firmLists = HashMap<String, MutableStateFlow<List<ZenvoDexOutput.GameFirm>?>>()
    private val firmsByKey = HashMap<Pair<String?, String?>, MutableStateFlow<List<ZenvoDexOutput.GameFirm>?>>()
    private val lotteryCates = MutableStateFlow<List<NavGameInfoOutput.GameCate>?>(null)
    private val miniGames = MutableStateFlow<NavGameInfoOutput?>(null)
    private val hotGames = MutableStateFlow<NavGameInfoOutput?>(null)

    private fun firmList(category: HomeFirstLevelMenuCategory.GameMenu): StateFlow<List<ZenvoDexOutput.GameFirm>?> =
        synchronized(firmLists) { firmLists.getOrPut(category.name) { MutableStateFlow(null) } }

    /** The firms of each game category in the loaded configuration, by sort; null until it is loaded. */
    fun qpFirmList() = firmList(HomeFirstLevelMenuCategory.GameMenu.QP)
    fun spFirmList() = firmList(HomeFirstLevelMenuCategory.GameMenu.SP)
    fun byFirmList() = firmList(HomeFirstLevelMenuCategory.GameMenu.BY)
    fun dzFirmList() = firmList(HomeFirstLevelMenuCategory.GameMenu.DZ)
    fun djFirmList() = firmList(HomeFirstLevelMenuCategory.GameMenu.DJ)
    fun liveFirmList() = firmList(HomeFirstLevelMenuCategory.GameMenu.LIVE)
    fun esportFirmList() = firmList(HomeFirstLevelMenuCategory.GameMenu.ESPORT)

    /** Each firm of the configuration by (firmType, firmCode), for the firm pages. */
    fun firmListMap(): Map<Pair<String?, String?>, StateFlow<List<ZenvoDexOutput.GameFirm>?>> =
        synchronized(firmsByKey) { HashMap(firmsByKey) }

    /** The lottery categories of the navigation game list, each with its games. */
    fun lotteryCateList(): StateFlow<List<NavGameInfoOutput.GameCate>?> = lotteryCates.asStateFlow()

    /** The mini games of the navigation game list. */
    fun miniGameList(): StateFlow<NavGameInfoOutput?> = miniGames.asStateFlow()

    /** The hot games (hot = 1) of the navigation game list, by sort; refreshed by refreshHot. */
    fun hotGameList(): StateFlow<NavGameInfoOutput?> = hotGames.asStateFlow()

    /** Rebuilds the lists from the configuration and navigation game list GameConfigManager holds. */
    private fun updateGameLists() {
        val firms = GameConfigManager.zenvoDexData?.gameFirmMap?.values.orEmpty().sortedBy { it.sort ?: Int.MAX_VALUE }
        synchronized(firmLists) {
            listOf(
                HomeFirstLevelMenuCategory.GameMenu.QP, HomeFirstLevelMenuCategory.GameMenu.SP,
                HomeFirstLevelMenuCategory.GameMenu.BY, HomeFirstLevelMenuCategory.GameMenu.DZ,
                HomeFirstLevelMenuCategory.GameMenu.DJ, HomeFirstLevelMenuCategory.GameMenu.LIVE,
                HomeFirstLevelMenuCategory.GameMenu.ESPORT
            ).forEach { category ->
                firmLists.getOrPut(category.name) { MutableStateFlow(null) }.value =
                    firms.filter { it.gameCateCode.equals(category.name, ignoreCase = true) }
            }
        }
        synchronized(firmsByKey) {
            firms.groupBy { it.firmType to it.firmCode }.forEach { (key, list) ->
                firmsByKey.getOrPut(key) { MutableStateFlow(null) }.value = list
            }
        }
        val nav = GameConfigManager.navGameInfoData ?: return
        // Copies: the lottery page narrows its categories' games in place (updateGames), and the
        // navigation game list keeps them all (the mini-game lobby reads its mini games)
        val cates = nav.gameCates.orEmpty().sortedBy { it.sort ?: Int.MAX_VALUE }
            .map { NavGameInfoOutput.GameCate(it.code, it.typeName, it.name, it.sort, it.open, it.sysOpen, it.games) }
        lotteryCates.value = cates
        miniGames.value = NavGameInfoOutput(
            listOf(NavGameInfoOutput.GameCate(code = HomeFirstLevelMenuCategory.GameMenu.MINI.name, games = nav.games.filter { it.isMiniGame == 1 }))
        )
        refreshHot()
    }

    /** Takes the hot games again from the navigation game list, so the hot page shows their current switches. */
    fun refreshHot() {
        val nav = GameConfigManager.navGameInfoData ?: return
        hotGames.value = NavGameInfoOutput(
            listOf(
                NavGameInfoOutput.GameCate(
                    code = HomeFirstLevelMenuCategory.GameMenu.HOT.name,
                    games = nav.games.filter { it.hot == 1 }.sortedBy { it.sort ?: Int.MAX_VALUE }
                )
            )
        )
    }

    private val pageOffsets = MutableStateFlow(0 to 0)
    private val appBarOffset = MutableSharedFlow<Int>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val expandAppBar = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The home banner's app bar as the category pages see it: how far it can collapse (px, down to
     * its jackpot strip) and its offset (0 expanded, down to minus that distance collapsed).
     */
    val offsets: StateFlow<Pair<Int, Int>> = pageOffsets.asStateFlow()

    /** The home banner's app bar moved (HomeBannerFragment). */
    fun updateAppBarOffset(collapseThreshold: Int, verticalOffset: Int) {
        pageOffsets.value = collapseThreshold to verticalOffset
    }

    /** A pull on a home page moves the app bar to [bottomOffset] (0 down to minus the collapse distance). */
    fun selectPage(bottomOffset: Int) {
        appBarOffset.tryEmit(bottomOffset)
    }

    /** The offsets the home banner's app bar is moved to (selectPage). */
    fun appBarOffsetFlow(): SharedFlow<Int> = appBarOffset.asSharedFlow()

    /** Requests to show the whole app bar again (a category chosen). */
    fun expandAppBarFlow(): SharedFlow<Unit> = expandAppBar.asSharedFlow()

    private val scrollState = MutableStateFlow(false to false)

    /**
     * The visible game list's scroll state: (it can scroll up, it can scroll down). While it is not at
     * its top the page swipe stays locked.
     */
    val initialize: StateFlow<Pair<Boolean, Boolean>> = scrollState.asStateFlow()

    fun updateScrollState(canScrollUp: Boolean, canScrollDown: Boolean) {
        scrollState.value = canScrollUp to canScrollDown
    }

    // An instance scoped to one home page (HomeCategoryFragment) starts from the configuration
    // already loaded in this process.
    init {
        updateGameLists()
    }
}
