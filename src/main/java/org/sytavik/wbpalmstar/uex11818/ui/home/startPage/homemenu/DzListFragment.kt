package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu

import app.gamemenu.HomeMenuListFragment
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

/** The home start page's DZ (slot games) section: the DZ firms. */
class DzListFragment : HomeMenuListFragment(HomeFirstLevelMenuCategory.GameMenu.DZ)
