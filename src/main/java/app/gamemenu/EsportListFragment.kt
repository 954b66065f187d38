package app.gamemenu

import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

/** The home start page's ESPORT section: the ESPORT firms. */
class EsportListFragment : HomeMenuListFragment(HomeFirstLevelMenuCategory.GameMenu.ESPORT)
