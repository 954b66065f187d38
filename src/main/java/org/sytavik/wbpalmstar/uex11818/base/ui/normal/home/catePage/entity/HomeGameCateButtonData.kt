/*
 * Describes one category button: its label, normal and selected drawables, click action, selection
 * and red-dot flags, menu category, and a required sort value.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity

import org.sytavik.wbpalmstar.uex11818.base.R

data class HomeGameCateButtonData(

    var text: String = "",
    
    var btnRes: Int = R.drawable.vn_home_game_category_btn_selector,
    
    var btnResSelected: Int = R.drawable.vn_home_game_category_btn_selected,
    
    var btnEvent: () -> Unit = {},
    
    var selected:Boolean=false,

    var type: HomeFirstLevelMenuCategory = HomeFirstLevelMenuCategory.GameMenu.CP,
    
    var sort: Double,
    
    var isRedDot:Boolean = false,
)
