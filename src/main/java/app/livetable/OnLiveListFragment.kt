package app.livetable

import app.gamemenu.HomeMenuListFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData

/** The home start page's ON_LIVE section: the single firm of the live gaming tables, once the home data holds it. */
class OnLiveListFragment : HomeMenuListFragment(HomeFirstLevelMenuCategory.GameMenu.ON_LIVE) {
    override fun items(): Flow<List<HomeTabPageData>?> = homeMenuViewModel.homeMenus().map {
        listOfNotNull(HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.gameFirm).map { firm -> HomeTabPageData(gameFirm = firm) }
    }
}
