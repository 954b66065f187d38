/*
 * Shows game categories in a RecyclerView, hiding any whose status is CLOSE and letting a FAVORITE
 * entry be taken out and put back. setData replaces the raw list and records where FAVORITE sits
 * in it. It then keeps or drops that entry before a full refresh, and toggleFavorite later removes
 * or reinserts it with an item-level notification at its visible index. Rows are bound in a
 * coroutine by looking up the visible category at the adapter position, and a click maps the
 * position back through the same visible list to the category passed to onItemClick. The cached
 * count must be refreshed through updateItemCount whenever the raw list changes.
 */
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

    /**
     * Raw list as given to setData, CLOSE entries included; positions seen by RecyclerView index
     * the filtered view of it, not this list.
     */
    private val categories = mutableListOf<ZenvoDexOutput.GameCategory>()
    /**
     * Cached visible count returned by getItemCount; it stays stale until updateItemCount runs.
     */
    private var itemCount = 0

    private var favoriteCategory: ZenvoDexOutput.GameCategory? = null
    /**
     * Index of the first FAVORITE entry in the last list given to setData, or -1 when there is
     * none; toggleFavorite reinserts at this raw index so the original order comes back.
     */
    private var favoritePosition = -1

    /**
     * Recomputed on every call, so each lookup reflects the raw list as it is at that moment.
     */
    private fun getVisibleCategories() =
        categories.filter { it.toCategory()?.status() != SwitchStatus.CLOSE }

    /**
     * Returns the category at index among those whose status is not CLOSE, or null if index is
     * out of range.
     */
    suspend fun findVisibleCategory(index: Int): ZenvoDexOutput.GameCategory? {
        // The bound is the raw size; the visible list is never longer, and getOrNull still yields
        // null for indices past its end.
        if (index !in 0..categories.lastIndex) return null

        return getVisibleCategories().getOrNull(index)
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
        // Without a lifecycle scope for the view the row is left as it was.
        val scope = holder.viewGroup.lifecycleScopeOf() ?: return
        // The lookup and the view update both run on Main, where the list is changed; nothing is
        // bound if no visible category is found.
        scope.launch(Dispatchers.Default + DispatcherHolder.get()) {
            withContext(Dispatchers.Main) {
                findVisibleCategory(position)?.let {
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
        favoriteCategory = null
        favoritePosition = -1
        // Only the first FAVORITE is recorded; a list without one leaves favoritePosition at -1
        // from the reset above.
        for (i in list.indices) {
            val item = list[i]
            if (item.toCategory() == HomeFirstLevelMenuCategory.GameMenu.FAVORITE) {
                favoriteCategory = item
                favoritePosition = i
                break
            }
        }


        categories.clear()
        categories.addAll(list)

        // For [A, FAV, B] with keepFavorite false, favoritePosition is 1 and FAV is removed,
        // leaving [A, B] and a count of 2; a later toggleFavorite(true) puts it back at index 1.
        if (keepFavorite || favoritePosition == -1) {
            updateItemCount()
        } else {
            toggleFavorite(false, withNotify = false)
        }


        // Notifications inside toggleFavorite are suppressed above because this full refresh
        // covers them.
        notifyDataSetChanged()
    }

    fun toggleFavorite(add: Boolean, withNotify: Boolean = true) {
        if (favoritePosition == -1 || categories.isEmpty()) return
        if (add) {
            favoriteCategory?.let { categories.add(favoritePosition, it) }
            updateItemCount()
            val visiblePosition = getVisibleCategories().indexOf(favoriteCategory)
            // A FAVORITE whose own status is CLOSE is not visible, so no insertion is announced
            // for it.
            if (withNotify && visiblePosition != -1) {
                notifyItemInserted(visiblePosition)
            }
        } else {
            // Taken before the removal, since indexOf returns -1 once the entry is gone and
            // nothing would be notified.
            val visiblePosition = getVisibleCategories().indexOf(favoriteCategory)
            favoriteCategory?.let { categories.remove(it) }
            updateItemCount()
            if (withNotify && visiblePosition != -1) {
                notifyItemRemoved(visiblePosition)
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
        /**
         * Sizes and margins are set once per holder in sp-derived pixels; the text size is passed
         * as raw pixels, so the sp conversion comes from sp<Float>() rather than from the
         * TextView.
         */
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
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.sp<Float>())
            }
        }

        private fun handleItemClick(
            holder: CategoryViewHolder,
            adapter: CategoryAdapter,
            v: View
        ) {
            // NO_ID as an Int is -1, the value a holder reports when it has no adapter position.
            if (holder.bindingAdapterPosition == RecyclerView.NO_ID.toInt()) return
            v.track()
            // The position indexes the filtered list, matching how bindCategory looked up the row.
            val item = adapter.getVisibleCategories().getOrNull(holder.bindingAdapterPosition) ?: return
            item.toCategory()?.let { category ->
                adapter.onItemClick(category)
            }

        }

        fun bindData(data: ZenvoDexOutput.GameCategory) {
            // The icon path combines the current appearance style, a fixed folder and the
            // category's name.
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
