package app.gamemenu

import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

/** The home start page's SP section: the SP firms. */
class SpListFragment : HomeMenuListFragment(HomeFirstLevelMenuCategory.GameMenu.SP)
