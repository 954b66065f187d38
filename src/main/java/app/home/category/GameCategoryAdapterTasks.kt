package app.home.category

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import app.coroutines.ImageLoader
import app.coroutines.getColorOrNull
import app.coroutines.loadDrawable
import app.databinding.ItemGameCategoryBinding
import app.drawable.StateDrawable
import app.registry.ThemeManager
import app.util.display.TypefaceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffixWithNoFilter
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import kotlin.math.roundToInt

// The steps GameCategoryAdapter runs in its coroutines: list and favourite updates, and binding
// one menu item (text and red dot, icons, background, click).

/** Takes [list] as the menu; the FAVORITE entry stays only when [showFavorite]. */
suspend fun CategoryListTask(list: List<ZenvoDexOutput.GameCategory>, adapter: GameCategoryAdapter, showFavorite: Boolean) =
    adapter.setCategories(list, showFavorite)

/** Shows or hides the FAVORITE entry; with [notify] the list is told about the change. */
suspend fun FavoriteToggleTask(visible: Boolean, adapter: GameCategoryAdapter, notify: Boolean) =
    adapter.setFavoriteVisible(visible, notify)

/** The item's name and red dot, from the open category at [position]. */
suspend fun CategoryItemBinder(adapter: GameCategoryAdapter, position: Int, binding: ItemGameCategoryBinding) {
    val category = adapter.visibleCategories.getOrNull(position)
    withContext(Dispatchers.Main) {
        binding.tvCategory.text = category?.typeName
        binding.redDot.isVisible = category?.isRedDot ?: false
    }
}

/** Loads the default and selected icons of the open category at [position] into the item. */
suspend fun CategoryIconLoader(
    adapter: GameCategoryAdapter,
    position: Int,
    binding: ItemGameCategoryBinding,
    holder: GameCategoryAdapter.CategoryViewHolder,
) {
    val category = adapter.visibleCategories.getOrNull(position) ?: return
    menuIconLoadCoroutine(null, holder, category, null, binding)
}

/** A tap on the item: selects it (where the category allows) and reports it. */
suspend fun MenuItemBindCoroutine(adapter: GameCategoryAdapter, holder: GameCategoryAdapter.CategoryViewHolder, view: View) =
    holder.handleMenuItemClick(view)

/**
 * Shows [category]'s icons on the item: the selected one while the item is selected, the default
 * one otherwise. An icon not given is loaded by its state name from the appearance's menu folder.
 */
suspend fun menuIconLoadCoroutine(
    resDefault: Drawable?,
    holder: GameCategoryAdapter.CategoryViewHolder,
    category: ZenvoDexOutput.GameCategory,
    resSelected: Drawable?,
    binding: ItemGameCategoryBinding,
) {
    val context = holder.parent.context
    fun iconUrl(state: String) = OnlineResourceManager.onlineRes(
        theme = ThemeManager.getAppearanceStyle(),
        path = "menu/index",
        fileName = "ic_category_${category.toCategory().name.lowercase()}_$state"
    )
    val defaultD = resDefault ?: context.loadDrawable(iconUrl("default"))
    val selectedD = resSelected ?: context.loadDrawable(iconUrl("selected"))
    withContext(Dispatchers.Main) {
        binding.ivCategory.setImageDrawable(StateDrawable().apply {
            addState(intArrayOf(-android.R.attr.state_selected), defaultD)
            addState(intArrayOf(android.R.attr.state_selected), selectedD)
        })
    }
}

/** Loads both state icons, then hands them (either may be null) to [onLoaded]. */
suspend fun ImageLoader.loadStateIcon(
    view: ImageView,
    selectedUrl: String,
    defaultUrl: String,
    onLoaded: (Drawable?, Drawable?) -> Unit,
) {
    val selected = loadDrawable(view.context, selectedUrl)
    val default = loadDrawable(view.context, defaultUrl)
    onLoaded(selected, default)
}

