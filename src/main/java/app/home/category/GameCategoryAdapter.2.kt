package app.home.category

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.DispatcherHolder
import app.coroutines.ImageLoader
import app.coroutines.ViewLayoutUtils
import app.databinding.ItemGameCategoryBinding
import app.registry.ThemeManager
import app.theme.AppearanceStyleStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput.GameCategory
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

class GameCategoryAdapter(var parent: RecyclerView) : RecyclerView.Adapter<GameCategoryAdapter.CategoryViewHolder>() {

    private val categories = mutableListOf<GameCategory>()
    var selectedPosition = -1

    /**
     * Must run inside a coroutine. Categories change on Default and the notify calls run on Main,
     * so the list is already updated when the RecyclerView asks for it.
     */
    suspend fun setFavoriteVisible(visible: Boolean, notify: Boolean) {
        coroutineScope {
            withContext(Dispatchers.Default) {
                if (visible) {
                    // The insert index is the favorite's index in the last full list passed to
                    // setCategories.
                    favoriteCategory?.let { categories.add(favoritePosition, it) }
                    onCategoriesChanged()
                    // keep the selection on the same item after the favorite entry is inserted
                    if (selectedPosition >= favoritePosition) {
                        // With favoritePosition 2, a selection at 3 moves to 4. The initial -1
                        // stays -1.
                        selectedPosition = selectedPosition + 1
                    }
                    if (notify) {
                        withContext(Dispatchers.Main) {
                            notifyItemInserted(favoritePosition)
                        }
                    }
                } else {
                    // remove returns false when favoriteCategory is null or already absent, so
                    // positions and selection stay untouched.
                    if (!categories.remove(favoriteCategory)) {
                        return@withContext
                    }
                    onCategoriesChanged()
                    // a removed selection falls back to the first item
                    if (selectedPosition == favoritePosition) {
                        selectedPosition = 0
                    } else if (selectedPosition > favoritePosition) {
                        selectedPosition = selectedPosition - 1
                    }
                    // Covers the initial -1, for example -1 with favoritePosition 2 stays -1 above
                    // and becomes 0 here.
                    if (selectedPosition < 0) {
                        selectedPosition = 0
                    }
                    if (notify) {
                        withContext(Dispatchers.Main) {
                            notifyItemRemoved(favoritePosition)
                        }
                    }
                }
            }
        }
    }

    suspend fun setCategories(list: List<GameCategory>, showFavorite: Boolean) {
        coroutineScope {
            withContext(Dispatchers.Default) {
                // The first FAVORITE entry wins. If the list has none, favoriteCategory and
                // favoritePosition keep their previous values.
                for (i in 0..list.lastIndex) {
                    val category = list[i]
                    if (category.toCategory() == HomeFirstLevelMenuCategory.GameMenu.FAVORITE) {
                        favoriteCategory = category
                        favoritePosition = i
                        break
                    }
                }
                categories.clear()
                categories.addAll(list)
                onCategoriesChanged()
                if (!showFavorite) {
                    // Passes notify=false because the notifyDataSetChanged below already covers
                    // the removal.
                    setFavoriteVisible(false, false)
                }
            }
            withContext(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }
    }

    private suspend fun openedItemIcon(
        index: Int,
        binding: ItemGameCategoryBinding,
        holder: CategoryViewHolder
    ) {
        // An index without an item leaves the icon unchanged.
        val category = findOpenCategoryFrom(index) ?: return

        val categoryLogo = themeConfig?.menu?.index?.categoryLogo

        // A non-empty theme path is used as the URL prefix. Otherwise the icon comes from the
        // current appearance style under menu/index.
        val selectedUrl = if (!categoryLogo?.selectedPath.isNullOrEmpty()) {
            OnlineResourceManager.customOnlineRes("${categoryLogo?.selectedPath}ic_category_${category.toCategory()?.name?.lowercase()}_selected")
        } else {
            OnlineResourceManager.onlineRes(
                style = AppearanceStyleStore.current(),
                filePath = "menu/index",
                fileName = "ic_category_${category.toCategory()?.name?.lowercase()}_selected"
            )
        }

        val defaultUrl = if (!categoryLogo?.defaultPath.isNullOrEmpty()) {
            OnlineResourceManager.customOnlineRes("${categoryLogo?.defaultPath}ic_category_${category.toCategory()?.name?.lowercase()}_default")
        } else {
            OnlineResourceManager.onlineRes(
                style = AppearanceStyleStore.current(),
                filePath = "menu/index",
                fileName = "ic_category_${category.toCategory()?.name?.lowercase()}_default"
            )
        }

        ImageLoader.loadStateIcon(
            binding.ivCategory,
            selectedUrl,
            defaultUrl,
            onLoaded = { resSelected: Drawable?, resDefault: Drawable? ->
                ViewLayoutUtils.lifecycleScope(holder.parent)?.launch(Dispatchers.Default + DispatcherHolder.context()) {
                    menuIconLoadCoroutine(resDefault, holder, category, resSelected, binding, )
                }
            }
        )
    }

    suspend fun findOpenCategoryFrom(index: Int): GameCategory? {

        return this.getItemByPosition(index)

    }

    inner class CategoryViewHolder(val binding: ItemGameCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val themeManager = KoinJavaComponent.getKoin().get<ThemeManager>()
        var currentCategory:GameCategory? = null
        var configName:String? = null
        val parent = this@GameCategoryAdapter.parent

        fun bind(category: GameCategory?, position: Int) {
            currentCategory = category

            // The name is capped at 72% of the cached width, for example 777 px on 1080.
            binding.tvCategoryName.maxWidth = (
                    ScreenMetrics.cacheWidth() * 0.72).toInt()
            binding.tvCategoryName.text = category?.categoryName

            // 根据是否为收藏调整 ImageView 的大小
            val layoutParams = binding.ivCategory.layoutParams
            if (category?.toCategory() == HomeFirstLevelMenuCategory.GameMenu.FAVORITE) {
                binding.tvCan.visibility= View.VISIBLE
                themeConfig?.let { co ->
                    configName=themeManager.themeName
                    val fontColor = co.theme.commonStyle.fontColor
                    val tintSelected = parseColor(fontColor.selected)
                    val tintDefault = parseColor(fontColor.default)
                    // The colour depends on selectedPosition at bind time, so a selection change
                    // takes effect only after a rebind.
                    binding.tvCan.setTextColor(if (position == selectedPosition) tintSelected else tintDefault)
                }

                // With a null ruleListOut this shows the text "null".
                binding.tvCan.text=ruleListOut?.collectionNumber.toString()
                binding.ivCategory.visibility = View.GONE
                binding.tvCategoryName.visibility=View.GONE
            } else {

                currentCategory=category
                binding.ivCategory.visibility=View.VISIBLE
                binding.tvCategoryName.visibility=View.VISIBLE
                binding.tvCategoryName.gravity=Gravity.CENTER
                binding.tvCategoryName.textSize=14f
                binding.tvCan.visibility= View.GONE

                themeConfig?.let { co ->
                    configName=themeManager.themeName
                    val fontColor = co.theme.commonStyle.fontColor
                    val tintSelected = parseColor(fontColor.selected)
                    val tintDefault = parseColor(fontColor.default)
                    binding.tvCategoryName.setTextColor(if (position == selectedPosition) tintSelected else tintDefault)
                }

                // The icon is 18% by 8% of the cached width, for example 194 by 86 px on 1080.
                layoutParams.width =
                    (ScreenMetrics.cacheWidth() * 0.18).toInt()
                layoutParams.height =
                    (ScreenMetrics.cacheWidth() * 0.08).toInt()
            }
            // In the favorite branch the params are reassigned unchanged.
            binding.ivCategory.layoutParams = layoutParams
        }
    }
}
