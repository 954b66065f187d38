package app.menu2

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ax.ItemCategoryBinding
import app.util.display.sp
import app.registry.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.coroutines.DispatcherHolder
import app.coroutines.lifecycleScopeOf
import app.coroutines.load
import app.coroutines.margin
import app.coroutines.setSize
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import app.util.track

class CategoryAdapter(
    val onItemClick: (HomeFirstLevelMenuCategory) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    private val categories = mutableListOf<ZenvoDexOutput.GameCategory>()
    /**
     * Counts only categories not CLOSE, so it can be smaller than categories.size; it changes only
     * through updateItemCount.
     */
    private var itemCount = 0

    private var favoriteCategory: ZenvoDexOutput.GameCategory? = null
    private var favoritePosition = -1

    private fun getVisibleCategories() =
        categories.filter { it.toCategory()?.status() != SwitchStatus.CLOSE }

    /**
     * Returns the first category at or after index whose status is not CLOSE, or null if index is
     * out of range or none follows.
     */
    suspend fun findVisibleCategory(index: Int): ZenvoDexOutput.GameCategory? {
        if (index !in 0..categories.lastIndex) return null

        var item = index
        while (true) {
            // Once item passes the end, data is null, and a null status is never CLOSE, so the
            // loop ends by returning null.
            val data = if (item in 0..categories.lastIndex) categories.getOrNull(item++) else null
            val model = data?.toCategory()
            if (model?.status() != SwitchStatus.CLOSE) return data
        }
    }


    /**
     * 找到可见 data 再展示
     *
     * 避免出现
     *
     * A隐藏
     *
     * B
     *
     * 的场景
     */
    fun bindCategory(holder: CategoryViewHolder, position: Int) {
        // Without a lifecycle scope the holder is left with whatever it showed before.
        val scope = holder.viewGroup.lifecycleScopeOf() ?: return
        // The lookup runs off the main thread and only the view update returns to Main; nothing is
        // bound if no visible category is found.
        scope.launch(Dispatchers.Default + DispatcherHolder.get()) {
            findVisibleCategory(position)?.let {
                withContext(Dispatchers.Main) {
                    holder.bindData(it)
                }
            }
        }
    }


    override fun getItemCount(): Int = itemCount

    override fun getItemId(position: Int): Long {
        return categories[position].contentId
    }

    override fun getItemViewType(position: Int): Int {
        // Each contentId gets its own view type, so holders are recycled only between rows of the
        // same category.
        return categories[position].contentId.toInt()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CategoryViewHolder {
        val binding = ItemCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CategoryViewHolder(binding, parent)
    }


    override fun onBindViewHolder(
        holder: CategoryViewHolder,
        position: Int
    ) {
        bindCategory(holder, position)
    }


    fun setData(list: List<ZenvoDexOutput.GameCategory>, keepFavorite: Boolean) {

        // 更新我的收藏分类数据和索引
        for (i in list.indices) {
            val item = list[i]
            // Only the first FAVORITE entry is recorded; its index refers to the list as passed
            // in.
            if (item.toCategory() == HomeFirstLevelMenuCategory.GameMenu.FAVORITE) {
                favoriteCategory = item
                favoritePosition = i
                break
            }
        }


        categories.clear()
        categories.addAll(list)

        if (keepFavorite || favoritePosition == -1) {
            updateItemCount()
        } else {
            // No per-item notify here, since notifyDataSetChanged below refreshes everything.
            toggleFavorite(false, withNotify = false)
        }


        notifyDataSetChanged()
    }

    fun toggleFavorite(add: Boolean, withNotify: Boolean = true) {
        if (favoritePosition == -1 || categories.isEmpty()) return
        if (add) {
            // Reinserts at the index recorded in setData.
            favoriteCategory?.let { categories.add(favoritePosition, it) }
            updateItemCount()
            if (withNotify) {
                notifyItemInserted(favoritePosition)
            }
        } else {
            favoriteCategory?.let { categories.remove(it) }
            updateItemCount()
            if (withNotify) {
                notifyItemRemoved(favoritePosition)
            }
        }
    }

    fun updateItemCount() {
        itemCount = getVisibleCategories().size
    }


    inner class CategoryViewHolder(
        private val binding: ItemCategoryBinding,
        val viewGroup: ViewGroup
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.run {
                setSize(
                    88.sp<Int>(),
                    56.sp<Int>()
                )
                margin(left = 3.sp<Int>(), right = 3.sp<Int>(), bottom = 6.sp<Int>())

                setOnClickListener { v ->
                    handleItemClick(
                        this@CategoryViewHolder,
                        this@CategoryAdapter,
                        v
                    )
                }
            }

            binding.ivCategory.run {
                setSize(
                    28.sp<Int>(),
                    28.sp<Int>()
                )
                margin(top = 6.sp<Int>())
            }

            binding.tvTypeName.run {
                margin(bottom = 8.sp<Int>())
                // The size is already converted by sp, so it is set in raw pixels to avoid scaling
                // twice.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.sp<Float>())
            }
        }

        private fun handleItemClick(
            holder: CategoryViewHolder,
            adapter: CategoryAdapter,
            v: View
        ) {
            // Clicks are ignored while the holder has no adapter position, which is -1.
            if (holder.bindingAdapterPosition == RecyclerView.NO_ID.toInt()) return
            v.track()
            val item = adapter.categories[holder.bindingAdapterPosition]
            item.toCategory()?.let { category ->
                adapter.onItemClick(category)
            }

        }

        fun bindData(data: ZenvoDexOutput.GameCategory) {
            binding.ivCategory.load(
                OnlineResourceManager.onlineRes(
                    style = AppContextHolder.appearanceStyle,
                    folder = "menu/home_slide/category",
                    res = "ic_menu_${data.toCategory()?.name}"
                )
            )
            binding.tvTypeName.text = data.typeName
        }
    }
}
