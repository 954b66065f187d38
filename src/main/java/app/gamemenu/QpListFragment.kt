package app.gamemenu

import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

/** The home start page's QP section: the QP firms. */
class QpListFragment : HomeMenuListFragment(HomeFirstLevelMenuCategory.GameMenu.QP)
