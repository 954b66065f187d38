package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity

/**
 * An entry of the home's first-level menu: its category, the red dot (the promotion entry's unread
 * rewards) and whether its selection animation is to run.
 */
class HomeFirstLevelMenu(val category: HomeFirstLevelMenuCategory) {
    val type: HomeFirstLevelMenuCategory get() = category

    var redDot: Boolean = false

    var runAnimation: Boolean = false
}
