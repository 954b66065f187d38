package app.home

import app.home.category.GameCategoryAdapter
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

// How the home page (GameHomeFragment) reads and drives its category menu.

/** The menu's categories that are not closed, in menu order. */
val GameCategoryAdapter.openCategories: List<ZenvoDexOutput.GameCategory>
    get() = visibleCategories

/** Stops the selected item's pulse (the view is going away). */
fun GameCategoryAdapter.stopPulse() = cancelPulse()

/** Shows the FAVORITE entry when there are favourite games, hides it otherwise (no change when it already matches). */
suspend fun GameCategoryAdapter.refreshVisibleCount(hasFavorite: Boolean) {
    val shown = visibleCategories.any { it.toCategory() == HomeFirstLevelMenuCategory.GameMenu.FAVORITE }
    if (shown != hasFavorite) setFavoriteVisible(hasFavorite, true)
}
