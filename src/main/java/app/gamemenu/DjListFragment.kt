package app.gamemenu

import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

/** The home start page's DJ section: the DJ firms. */
class DjListFragment : HomeMenuListFragment(HomeFirstLevelMenuCategory.GameMenu.DJ)
