package app.gamemenu

import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

/** The home start page's BY section: the BY firms. */
class ByListFragment : HomeMenuListFragment(HomeFirstLevelMenuCategory.GameMenu.BY)
