/*
 * Drives a RecyclerView of game-category tabs that shows only categories whose switch status is
 * not CLOSE, keeps one selected position, and bounces the selected row's icon in a loop. The full
 * list lives in categories. setCategories replaces it on Main and remembers the FAVORITE entry and
 * its index, and setFavoriteVisible removes or reinserts that entry while shifting
 * selectedPosition. Each list change recomputes the cached visibleCount that getItemCount reports.
 * Binding hands icon, text and click work to task objects launched in the parent view's lifecycle
 * scope. A single pulse animator is shared by all holders, and pulseHolder records which holder
 * started it.
 */
package app.home.category

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemGameCategoryBinding
import app.lottery.StartupViewModel
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import app.skin.SpringSpec
import app.theme.AppearanceStyleStore
import app.util.ClickTracker
import app.util.GameAssetReader
import app.util.display.TypefaceUtils
import app.coroutines.CoroutineLauncher
import app.coroutines.DispatcherHolder
import app.coroutines.ImageLoader
import app.coroutines.JsonUtils
import app.coroutines.ViewLayoutUtils
import app.coroutines.loadDrawable
import app.drawable.StateDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.model.data.ThemeCConfigData
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * 游戏分类列表适配器
 *
 * 功能：
 * - 展示游戏分类列表（ZenvoDexOutput.GameCategory）
 * - 支持单选（默认选中第一个）
 * - 选中项播放脉冲动画
 * - 点击分类项选中
 */
class GameCategoryAdapter(
    val onItemClick: (HomeFirstLevelMenuCategory) -> Unit
) : RecyclerView.Adapter<GameCategoryAdapter.CategoryViewHolder>() {

    companion object {

        /**
         * 从启动配置文件加载主题配置
         * 存在渐变角度时，用 solidColorGradientAngleDirection 设置渐变方向，缺省为 "vertical"
         */
        private fun loadThemeConfig(): ThemeCConfigData? {
            // Returns null when no startup file is set, when the file text is blank or when Moshi
            // parsing yields null. openedItemIcon then falls back to the style-based resource
            // paths.
            val startupJsonFile = StartupViewModel.startupFile().value ?: return null
            val json = GameAssetReader.readFileText(startupJsonFile)
            if (json.isBlank()) return null

            val config = JsonUtils.fromJson(json, AppClassRegistry.getMoshi(), ThemeCConfigData::class.java)
                ?: return null

            // 有渐变角度时补上方向（缺省为上下渐变）
            config.menu?.index?.categoryBgSelected?.let { selected ->
                if (selected.gradientAngle != null) {
                    // angle is written only when gradientAngle is present. For example, a selected
                    // background with gradientAngle set and no solidColorGradientAngleDirection
                    // gets "vertical", while one without gradientAngle keeps whatever angle it was
                    // parsed with.
                    selected.angle = config.menu?.index?.categoryBgSelected ?.solidColorGradientAngleDirection ?: "vertical"
                }
            }
            // Same rule for the unselected background, applied independently of the selected one.
            config.menu?.index?.categoryBgDefault?.let { default ->
                if (default.gradientAngle != null) {
                    default.angle = config.menu?.index?.categoryBgDefault?.solidColorGradientAngleDirection ?: "vertical"
                }
            }

            return config
        }

        /**
         * 创建 SpringSpec 用于统一的动画 Interpolator
         */
        private fun createSpringSpec(): SpringSpec {
            // Built once through the lazy springSpec property and used as the pulse animator's
            // interpolator.
            return SpringSpec(stiffness = 400f)
        }

        /** 将缩放后的像素值取整，(0, 1) 之间的值取 1 */
        private fun px(value: Float): Int {
            // Only values strictly between 0 and 1 are lifted, so a small scale never rounds a
            // visible element down to 0 px. For example, 0.4 gives 1, 0 stays 0 and 1.6 rounds to
            // 2.
            val minPixel = if (value > 0f && value < 1f) 1f else value
            return minPixel.roundToInt()
        }
    }

    /** 当前选中的位置 */
    var selectedPosition = 0
    /**
     * Full list including CLOSE entries. findFirmIndex, findOpenCategoryFrom, selectCategory and
     * favoritePosition index into this list, while bind, text and clicks index into
     * visibleCategories.
     */
    private val categories = mutableListOf<ZenvoDexOutput.GameCategory>()
    /** 当前可见的分类数量（过滤 CLOSE 后） */
    private var visibleCount = 0

    /** 当前正在播放脉冲动画的 ValueAnimator（用于复用和清理） */
    private var pulseAnimator: ValueAnimator? = null
    /**
     * Compared by identity in bind, so a holder that loses selection cancels the animator only if
     * it is the one that started it.
     */
    private var pulseHolder: CategoryViewHolder? = null

    /** 待应用的索引，-1 表示没有 */
    var pendingIndex: Int = -1
        /**
         * While this stays -1, refreshIfReady does nothing.
         */
        private set
    private var currentCategory: ZenvoDexOutput.GameCategory? = null

    /** FAVORITE 分类及其在完整列表中的位置（setCategories 时记下，用于隐藏后再插回） */
    private var favoriteCategory: ZenvoDexOutput.GameCategory? = null
    /**
     * Index in the list passed to setCategories. When a later list has no FAVORITE, both this and
     * favoriteCategory keep their previous values.
     */
    private var favoritePosition = 0

    /** 列表变动后重新计算可见数量 */
    private suspend fun onCategoriesChanged() = updateVisibleCount()

    /** 全局 SpringSpec（lazy 缓存） */
    private val springSpec: SpringSpec by lazy { createSpringSpec() }

    /** 延迟加载主题配置 */
    val themeConfig by lazy { loadThemeConfig() }

    /**
     * 获取可见分类（过滤了状态为 CLOSE 的项）
     */
    val visibleCategories: List<ZenvoDexOutput.GameCategory>
        get() = categories.filter { it.toCategory()?.status() != SwitchStatus.CLOSE }

    /**
     * 通过 firmType + firmCode 查找厂商分类的索引
     *
     * @return 列表中的索引，未找到返回 -1
     */
    fun findFirmIndex(firmType: String?, firmCode: String?): Int {
        // The index refers to the full list, CLOSE entries included. A null firmType or firmCode
        // matches only entries whose field is also null.
        return categories.indexOfFirst {
            it.toCategory() is HomeFirstLevelMenuCategory.GameMenu.GAME_FIRM && it.firmType == firmType && it.firmCode == firmCode
        }
    }

    /**
     * 从指定位置向后查找第一个状态不为 CLOSE 的分类
     *
     * @param startIndex 起始搜索位置
     * @return 找到的第一个未关闭分类，找不到返回 null
     */
    suspend fun findOpenCategoryFrom(startIndex: Int): ZenvoDexOutput.GameCategory? {
        // A start past lastIndex gives an empty range and also returns null. For example, with
        // start 3, a CLOSE entry at 3 and an open one at 4, entry 4 is returned.
        if (startIndex < 0) return null
        for (i in startIndex..categories.lastIndex) {
            if (categories[i].toCategory()?.status() != SwitchStatus.CLOSE) return categories[i]
        }
        return null
    }

    /**
     * 设置选中的分类（同步当前选中状态，不触发点击回调）
     *
     * 若列表中不包含目标分类，选中位置变为 -1。
     *
     * @param category 首页分类
     */
    fun selectCategory(category: HomeFirstLevelMenuCategory) {
        // Both the old and the new row are notified, so the old row drops its selected look and
        // the new one starts the pulse when rebound.
        val oldPosition = selectedPosition
        selectedPosition = categories.indexOfFirst { category == it.toCategory() }
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    /**
     * 提交游戏分类数据列表
     */
    suspend fun submitCategories(list: List<ZenvoDexOutput.GameCategory>, autoSelectFirst: Boolean) {
        // coroutineScope suspends until every child launched in it completes, so any work the task
        // launches here finishes before this returns.
        coroutineScope {
            CategoryListTask(list, this@GameCategoryAdapter, autoSelectFirst)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemGameCategoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The parent is kept on the holder because it supplies the lifecycle scope and the context
        // for later icon loading.
        return CategoryViewHolder(binding, parent)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Reads the cached count, not the live filter, so the count changes only when
     * updateVisibleCount runs.
     */
    override fun getItemCount(): Int = visibleCount

    /**
     * 用 ID 作为 ViewType
     *
     * The open list reads the switches live; until the count catches up with a change, a row past
     * its end takes the whole list's entry (as getItemId does).
     */
    override fun getItemViewType(position: Int): Int = (visibleCategories.getOrNull(position) ?: categories[position]).contentId.toInt()

    /**
     * 设置稳定 ID，使 RecyclerView 知道哪些 item 是"同一个"
     */
    init {
        // Stable ids can only be enabled before the adapter has observers, which is why this
        // happens in init.
        setHasStableIds(true)
    }
    /**
     * Uses the same contentId as getItemViewType, so each category also gets its own view type and
     * holders are recycled only within one category.
     */
    override fun getItemId(position: Int): Long = (visibleCategories.getOrNull(position) ?: categories[position]).contentId

    /**
     * 更新选中位置，并刷新新旧两项
     */
    fun updateSelection(newPosition: Int) {
        // newPosition is not range-checked. Both rows are rebound, so bind moves the icon size,
        // shadow and pulse to the new row.
        val oldPosition = selectedPosition
        selectedPosition = newPosition
        notifyItemChanged(oldPosition)
        notifyItemChanged(newPosition)
    }

    /** 更新可见项计数 */
    private suspend fun updateVisibleCount() {
        // The filter walks the whole list and calls toCategory and status on each entry.
        visibleCount = visibleCategories.size
    }

    /**
     * 存在待应用的索引且列表非空时刷新
     */
    suspend fun refreshIfReady(ready: Boolean, autoSelect: Boolean = true) {
        // Returns without any work when nothing is pending or the list is empty.
        if (pendingIndex != -1 && categories.isNotEmpty()) {
            coroutineScope {
                FavoriteToggleTask(ready, this@GameCategoryAdapter, autoSelect)
            }
        }
    }

    /**
     * Must run inside a coroutine. Categories change on Main together with their notify calls, so
     * no layout pass sees a changed list that the RecyclerView was not told of.
     */
    suspend fun setFavoriteVisible(visible: Boolean, notify: Boolean) {
        coroutineScope {
            withContext(Dispatchers.Main) {
                if (visible) {
                    // Reinsertion uses the index recorded by setCategories. With favoritePosition
                    // 2, a selection at 3 moves to 4 and one at 1 stays at 1.
                    favoriteCategory?.let { categories.add(favoritePosition, it) }
                    onCategoriesChanged()
                    // keep the selection on the same item after the favorite entry is inserted
                    if (selectedPosition >= favoritePosition) {
                        selectedPosition = selectedPosition + 1
                    }
                    if (notify) {
                        notifyItemInserted(favoritePosition)
                    }
                } else {
                    // remove returns false when the entry is absent or favoriteCategory is null,
                    // so hiding twice changes nothing and sends no notification.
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
                    // Also clamps a -1 left by a selectCategory that found nothing. With selection
                    // -1 and favoritePosition 0, neither branch above applies, and this sets it to
                    // 0.
                    if (selectedPosition < 0) {
                        selectedPosition = 0
                    }
                    // notify is false when setCategories calls this, because notifyDataSetChanged
                    // there covers the removal.
                    if (notify) {
                        notifyItemRemoved(favoritePosition)
                    }
                }
            }
        }
    }

    suspend fun setCategories(list: List<ZenvoDexOutput.GameCategory>, showFavorite: Boolean) {
        coroutineScope {
            withContext(Dispatchers.Main) {
                // Stops at the first FAVORITE. An empty list gives the empty range 0..-1, so
                // nothing is recorded.
                for (i in 0..list.lastIndex) {
                    val category = list[i]
                    if (category.toCategory() == HomeFirstLevelMenuCategory.GameMenu.FAVORITE) {
                        favoriteCategory = category
                        favoritePosition = i
                        break
                    }
                }
                // clear plus addAll copies the element references into the adapter's own list, so
                // later changes to the caller's list do not show up here.
                categories.clear()
                categories.addAll(list)
                onCategoriesChanged()
                if (!showFavorite) {
                    // Already on Main, so the nested withContext(Main) in setFavoriteVisible runs
                    // without switching threads.
                    setFavoriteVisible(false, false)
                }
                // selectedPosition is not reset here; it moves only through the favorite shift
                // above.
                notifyDataSetChanged()
            }
        }
    }

    private suspend fun openedItemIcon(
        index: Int,
        binding: ItemGameCategoryBinding,
        holder: CategoryViewHolder
    ) {
        // The index refers to the visible list. An out-of-range index returns before any URL is
        // built.
        val category = visibleCategories.getOrNull(index) ?: return

        val categoryLogo = themeConfig?.menu?.index?.categoryLogo

        // A custom selectedPath is concatenated directly with the file name, so it must end with
        // its own separator. A category named X gives the path followed by ic_category_x_selected.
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

        // onLoaded continues on Dispatchers.Default in the parent's lifecycle scope. If the parent
        // has no scope, the safe call launches nothing.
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

    /** 停止并清理脉冲动画 */
    fun cancelPulse() {
        // Nulling the field makes the next startPulse build a fresh animator. pulseHolder is left
        // pointing at the last owner.
        pulseAnimator?.cancel()
        pulseAnimator = null
    }

    /**
     * ViewHolder
     *
     * 功能：
     * - 加载分类图标与背景
     * - 选中状态通过 isSelected + state_selected 资源表现
     * - 选中项播放脉冲/阴影/图标弹跳动画
     */
    inner class CategoryViewHolder(
        val binding: ItemGameCategoryBinding,
        val parent: ViewGroup
    ) : RecyclerView.ViewHolder(binding.root) {
        /** The views CategoryBgUpdater styles: background, shadow, name and the red-dot badge. */
        val ivBg get() = binding.viewCategoryBg
        val ivCategoryShadow get() = binding.ivCategoryShadow
        val tvCategory get() = binding.tvCategory
        val indicator get() = binding.redDot


        init {
            // Every size below is a base unit multiplied by the text scale. For example, scale 1.5
            // makes the background 102 × 72 px and the shadow 36 × 12 px.
            val s = TypefaceUtils.scale

            // 根布局与 item 容器
            ViewLayoutUtils.setSize(binding.root, height = px(60 * s))
            ViewLayoutUtils.setSize(binding.viewCategoryBg, px(68 * s), px(48 * s))

            // 点击事件
            binding.viewCategoryBg.setOnClickListener { handleClick(it) }

            // 阴影尺寸/下边距
            ViewLayoutUtils.setSize(binding.ivCategoryShadow, px(24 * s), px(8 * s))
            // These layout values are set once per holder, not on each bind.
            ViewLayoutUtils.setMargins(binding.ivCategoryShadow, bottom = px(14 * s))

            // 文字下边距
            ViewLayoutUtils.setMargins(binding.tvCategory, bottom = px(5 * s))
            // 基础字号 12 × scale
            binding.tvCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * s)

            // 图标下边距
            ViewLayoutUtils.setMargins(binding.ivCategory, bottom = px(17 * s))

            // 在 parent 的协程作用域中更新分类背景
            CoroutineLauncher.launchWithView(parent, Dispatchers.Main + DispatcherHolder.extraContext()) { CategoryBgUpdater(this@GameCategoryAdapter, this@CategoryViewHolder).update() }
        }

        /**
         * 绑定数据和选中状态
         */
        fun bind(position: Int) {
            // Icon loading and text binding are launched asynchronously, so they may finish after
            // the selection state below has already been applied.
            val s = TypefaceUtils.scale

            // 加载图标
            loadIcons(binding, position)
            ViewLayoutUtils.findLifecycleScope(parent)?.launch(Dispatchers.Main + DispatcherHolder.extraContext()) { CategoryItemBinder(this@GameCategoryAdapter, position, binding) }

            // 更新选中和未选中两种状态
            if (selectedPosition == position) {
                // ===== 选中状态 =====
                binding.ivCategory.isSelected = true  // 图标用 state_selected 标记
                ViewLayoutUtils.setSize(binding.ivCategory, px(36 * s), px(36 * s))
                binding.viewCategoryBg.isSelected = true  // 背景用 state_selected
                binding.ivCategoryShadow.visibility = View.VISIBLE
                binding.tvCategory.isSelected = true  // 文字用 state_selected
                // startPulse cancels whatever animator was running, so only the most recently
                // bound selected row animates.
                startPulse()
            } else {
                // ===== 未选中状态 =====
                binding.ivCategory.isSelected = false
                ViewLayoutUtils.setSize(binding.ivCategory, px(30 * s), px(30 * s))
                binding.viewCategoryBg.isSelected = false
                binding.ivCategoryShadow.visibility = View.GONE
                binding.tvCategory.isSelected = false
                // Without the identity check, an unselected holder would stop the animation that
                // the selected row started.
                if (pulseHolder === this) cancelPulse()
                // 清除脉冲动画留下的位移和缩放
                binding.ivCategory.translationY = 0f
                binding.ivCategoryShadow.scaleX = 0f
                binding.ivCategoryShadow.scaleY = 0f
            }

            // 根据 isSelected 设置图标尺寸（选中 36，未选中 30）
            val iconSize = if (binding.ivCategory.isSelected) px(36 * s) else px(30 * s)
            // At scale 1 this is 36 px when selected and 30 px otherwise.
            ViewLayoutUtils.setSize(binding.ivCategory, iconSize, iconSize)
        }

        /**
         * 应用单次脉冲动画帧
         *
         * @param animator ValueAnimator，value 为 0f~1f 的动画进度
         */
        fun applyPulseFrame(animator: ValueAnimator) {
            // Progress maps through sin(v·π). At v 0.5, bounce is 1, the icon rises 7·s and the
            // shadow scale is 1 × 1. At v 0 or 1, bounce is 0, the icon rests and the shadow scale
            // is 0.1667 × 0.5.
            val v = animator.animatedValue as Float
            val bounce = sin(v * PI).toFloat()
            val s = TypefaceUtils.scale
            binding.ivCategory.translationY = -7 * s * bounce
            binding.ivCategoryShadow.scaleX = 1f - 0.8333f * (1f - bounce)
            binding.ivCategoryShadow.scaleY = 1f - 0.5f * (1f - bounce)
        }

        /**
         * 启动脉冲动画
         *
         * 参数：
         * - 每次 progress 从 0 开始（重置）
         * - duration: 800ms
         * - repeatCount: INFINITE
         * - interpolator: SpringSpec
         *
         * 动画效果：
         * - icon.translationY = -7*s * sin(progress * PI)（弹跳）
         * - shadow.scaleX = 1 - 0.8333 * (1 - sin(progress * PI))（收缩）
         * - shadow.scaleY = 1 - 0.5 * (1 - sin(progress * PI))
         */
        fun startPulse() {
            pulseAnimator?.cancel()
            pulseAnimator = null
            // Repeats forever, so only cancelPulse or another startPulse stops it.
            pulseAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 800L
                repeatCount = ValueAnimator.INFINITE
                interpolator = springSpec
                addUpdateListener { animator -> applyPulseFrame(animator) }
            }
            // Recorded so that bind on an unselected holder can tell whether it owns the running
            // animator.
            pulseHolder = this
            pulseAnimator?.start()
        }

        private fun handleClick(v: View) {
            // During removals or layout changes the position is NO_POSITION, and the click is
            // dropped before tracking.
            val pos = bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return

            ClickTracker.track(v)
            val scope = ViewLayoutUtils.findLifecycleScope(v)
            // The work runs in the clicked view's lifecycle scope. If there is none, the click is
            // tracked but nothing else happens.
            scope?.launch(Dispatchers.Main + DispatcherHolder.extraContext()) { MenuItemBindCoroutine(this@GameCategoryAdapter, this@CategoryViewHolder, v) }
        }

        /**
         * 加载分类图标
         */
        private fun loadIcons(binding: ItemGameCategoryBinding, position: Int) {
            val scope = ViewLayoutUtils.findLifecycleScope(parent)
            scope?.launch(Dispatchers.Main + DispatcherHolder.extraContext()) { CategoryIconLoader(this@GameCategoryAdapter, position, binding, this@CategoryViewHolder) }
        }

        private suspend fun applyIcons(
            holder: CategoryViewHolder, category: ZenvoDexOutput.GameCategory,
            binding: ItemGameCategoryBinding, defaultImage: Drawable?, selectedImage: Drawable?
        ) {
            // Fallback loads use ThemeManager's style with the fixed "menu/index" path and ignore
            // any custom path from themeConfig.
            val defaultD = defaultImage ?: loadCategoryIcon(holder, category, "default")
            val selectedD = selectedImage ?: loadCategoryIcon(holder, category, "selected")
            withContext(Dispatchers.Main) {
                // Which image shows follows the ivCategory selected flag that bind sets, so no
                // reload is needed when the selection moves.
                binding.ivCategory.setImageDrawable(StateDrawable().apply {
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
            return holder.parent.context.loadDrawable(
                OnlineResourceManager.onlineRes(
                    theme = ThemeManager.getAppearanceStyle(),
                    path = "menu/index",
                    fileName = "ic_category_${category.toCategory()?.name?.lowercase()}_${state}"
                )
            )
        }

        internal suspend fun bindMenuText(position: Int, binding: ItemGameCategoryBinding) {
            // The list is read on the caller's dispatcher and applied on Main. A missing position
            // clears the text and hides the red dot.
            val typeName = visibleCategories.getOrNull(position)?.typeName
            val isRedDot = visibleCategories.getOrNull(position)?.isRedDot ?: false
            withContext(Dispatchers.Main) {
                binding.tvCategory.text = typeName
                binding.redDot.isVisible = isRedDot
            }
        }

        internal suspend fun handleMenuItemClick(view: View) {
            // bindingAdapterPosition indexes the visible list, and NO_POSITION (-1) yields null,
            // so nothing happens.
            visibleCategories.getOrNull(bindingAdapterPosition)?.toCategory()?.let { category ->
                // 如果点击的不是 version、promotion 或 agent，才设置选中状态
                if (category != HomeFirstLevelMenuCategory.Other.VERSION &&
                    category != HomeFirstLevelMenuCategory.Other.PROMOTION &&
                    category != HomeFirstLevelMenuCategory.Other.AGENT
                ) {
                    // The view's flag is toggled first, then updateSelection rebinds both rows,
                    // and bind sets the background's selected state from selectedPosition.
                    view.isSelected = !view.isSelected
                    withContext(Dispatchers.Main) {
                        updateSelection(bindingAdapterPosition)
                    }
                }

                // 切换游戏分类
                withContext(Dispatchers.Main) {
                    // Runs for every resolved category, including VERSION, PROMOTION and AGENT,
                    // which leave the selection unchanged; the callback is always invoked on Main.
                    onItemClick(category)
                }
            }
        }
    }
}
