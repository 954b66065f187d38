package app.gamemenu

import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

/** The home start page's CP section: the CP firms. */
class CpListFragment : HomeMenuListFragment(HomeFirstLevelMenuCategory.GameMenu.CP)
