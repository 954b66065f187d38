package app.home.category

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.loadDrawable
import app.databinding.CategoryItemBinding
import app.drawable.StateDrawable
import app.registry.ThemeManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

internal class GameCategoryAdapter {

    inner class CategoryViewHolder(
        val binding: CategoryItemBinding,
        private val parent: View
    ) : RecyclerView.ViewHolder(binding.root) {

        private suspend fun applyIcons(
            holder: CategoryViewHolder, category: ZenvoDexOutput.GameCategory,
            binding: CategoryItemBinding, defaultImage: Drawable?, selectedImage: Drawable?
        ) {
            // A null image passed in is loaded by state name instead, "default" here and
            // "selected" below.
            val defaultD = defaultImage ?: loadCategoryIcon(holder, category, "default")
            val selectedD = selectedImage ?: loadCategoryIcon(holder, category, "selected")
            withContext(Dispatchers.Main) {
                binding.icon.setImageDrawable(StateDrawable().apply {
                    // A negated attribute matches when the view is not selected, so the default
                    // icon shows unless the item is selected.
                    addState(intArrayOf(-android.R.attr.state_selected), defaultD)
                    addState(intArrayOf(android.R.attr.state_selected), selectedD)
                })
            }
        }

        private suspend fun loadCategoryIcon(
            holder: CategoryViewHolder,
            category: ZenvoDexOutput.GameCategory,
            state: String
        ): Drawable? {
            // The file name is built from the lowercased category name and the state; a category
            // named GAME gives "ic_category_game_selected".
            return holder.parent.context.loadDrawable(
                OnlineResourceManager.onlineRes(
                    theme = ThemeManager.getAppearanceStyle(),
                    path = "menu/index",
                    fileName = "ic_category_${category.toCategory()?.name?.lowercase()}_${state}"
                )
            )
        }

        internal suspend fun bindMenuText(position: Int, binding: CategoryItemBinding) {
            val typeName = findOpenCategoryFrom(position)?.typeName
            // No open category at this position hides the red dot.
            val isRedDot = findOpenCategoryFrom(position)?.isRedDot ?: false
            withContext(Dispatchers.Main) {
                binding.label.text = typeName
                binding.redDot.isVisible = isRedDot
            }
        }

        internal suspend fun handleMenuItemClick(view: View) {
            // Nothing happens when the position has no open category or it maps to no category.
            findOpenCategoryFrom(index = bindingAdapterPosition)?.toCategory()?.let { category ->
                // 如果点击的不是 version、promotion 或 agent，才设置选中状态
                if (category != HomeFirstLevelMenuCategory.Other.VERSION &&
                    category != HomeFirstLevelMenuCategory.Other.PROMOTION &&
                    category != HomeFirstLevelMenuCategory.Other.AGENT
                ) {
                    view.isSelected = !view.isSelected
                    withContext(Dispatchers.Main) {
                        updateSelection(bindingAdapterPosition)
                    }
                }

                // 切换游戏分类
                withContext(Dispatchers.Main) {
                    // Runs for every mapped category, including VERSION, PROMOTION and AGENT,
                    // which skip only the selection change.
                    onItemClick(category)
                }
            }
        }
    }
}
