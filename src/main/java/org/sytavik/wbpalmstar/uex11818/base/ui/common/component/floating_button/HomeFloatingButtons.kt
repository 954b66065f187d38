package org.sytavik.wbpalmstar.uex11818.base.ui.common.component.floating_button

/**
 * The theme's choice of the home page's combined floating button menu (AppClassRegistry's
 * floatingButton): its entries in order. By default customer service and the roulette; a theme adds
 * its web page entries (FabType.Promotion with their url) at start.
 */
class HomeFloatingButtons(
    private var categories: List<HomeCombineFAB.FabItem> = listOf(
        HomeCombineFAB.FabItem(HomeCombineFAB.FabType.CustomerService, "icon_cskh"),
        HomeCombineFAB.FabItem(HomeCombineFAB.FabType.Event, "icon_roulette"),
    )
) {
    fun getCategories(): List<HomeCombineFAB.FabItem> = categories

    fun setCategories(items: List<HomeCombineFAB.FabItem>) {
        categories = items
    }
}
