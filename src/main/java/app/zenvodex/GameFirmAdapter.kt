package app.zenvodex

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.sytavik.wbpalmstar.uex11818.base.R
import app.coroutines.coroutineErrorHandler
import app.coroutines.getColorOrNull
import app.coroutines.launchOnMainImmediate
import app.coroutines.load
import app.coroutines.normalizeCode
import app.coroutines.updateLayoutParams
import app.coroutines.updateMargin
import app.coroutines.updateSize
import app.coroutines.webpMipmap
import app.databinding.ItemGameFirmBinding
import app.databinding.ItemGameFirmSecondMenuBinding
import app.gamefirm.isFirmSysClosedPlaceholder
import app.registry.AppClassRegistry
import app.registry.AppContextHolder
import app.util.ClickTracker
import app.util.display.dpF
import app.util.display.dpI
import androidx.core.content.ContextCompat
import androidx.appcompat.graphics.drawable.StateListDrawableCompat
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffixWithNoFilter
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ZenvoDexType
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import kotlinx.coroutines.Dispatchers

/**
 * Horizontal list adapter for game firms that tracks two indices: currentIndex is the firm the
 * user last chose and survives while highlighting is off, while selectedPosition drives the
 * highlight and divider drawing and is set to a sentinel when highlighting is disabled. The type
 * argument picks one row layout for the whole adapter.
 */
class GameFirmAdapter(
    private val type: ZenvoDexType = ZenvoDexType.NORMAL,
    private val category: HomeFirstLevelMenuCategory?,
    private val onItemSelect: (ZenvoDexOutput.GameFirm) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled only through setItems and updateFavoriteEntry; clearItems empties it, and none of
     * these three methods notifies the RecyclerView.
     */
    val items: MutableList<ZenvoDexOutput.GameFirm> = arrayListOf()
    /**
     * Either equals currentIndex or holds -1000 from setHighlightEnabled(false); -1000 never
     * matches a row, and neither does -1001, so no row is highlighted and no divider is hidden.
     */
    private var selectedPosition: Int = 0
    var currentIndex: Int = 0
        private set

    /**
     * Throws if currentIndex is outside items, for example -1 after setItems when every firm is
     * under maintenance.
     */
    val currentFirm: ZenvoDexOutput.GameFirm
        get() = items[currentIndex]

    override fun getItemCount() = items.size
    override fun getItemId(position: Int): Long {
        return items[position].contentId.hashCode().toLong()
    }

    /**
     * Each distinct contentId hash becomes its own view type; onCreateViewHolder ignores the value
     * and builds the holder from the adapter's type.
     */
    override fun getItemViewType(position: Int): Int {
        return getItemId(position).toInt()
    }

    fun clearItems() {
        items.clear()
    }

    /**
     * Appends to whatever items already holds, then recomputes both indices over the whole list.
     */
    fun setItems(list: List<ZenvoDexOutput.GameFirm>, lastGameFirm: String?) {
        items.addAll(list)
        // Defaults to the first firm not in maintenance; if all are in maintenance and no saved
        // firm applies, both indices end up -1.
        selectedPosition = items.indexOfFirst {
            !GameConfigManager.isMaintainStatus(it.firmCode) // 维护中的厂商不默认选中
        }
        // The saved firm wins only if the global config lists it with sysOpen == 1 and it is
        // present in items; otherwise the default from above stays.
        if (!lastGameFirm.isNullOrEmpty()) {
            val zenvoDexData = GameConfigManager.zenvoDexData
            val firmData = zenvoDexData?.gameFirmMap?.get(lastGameFirm)
            if (firmData?.sysOpen == 1) {
                val lastIndex = items.indexOfFirst { it.firmCode == lastGameFirm }
                if (lastIndex != -1) {
                    selectedPosition = lastIndex
                }
            }
        }
        currentIndex = selectedPosition
    }

    /**
     * Adds or removes a favorite pseudo-firm at index 0 and shifts both indices by one so they
     * keep pointing at the same firm, e.g. currentIndex 2 becomes 3 after the insert.
     */
    fun updateFavoriteEntry(isGameFirmFavorite: Boolean) {
        if (isGameFirmFavorite) {

            // Skips the insert when a favorite entry is already first, so repeated calls with true
            // add only one entry.
            if (items.isNotEmpty()) {
                if (items.first().firmCode == HomeFirstLevelMenuCategory.GameMenu.FAVORITE.name
                        .lowercase()
                ) {
                    return
                }
            }

            // The label is the favorite string with its first character title-cased, and the type
            // copies the category name when a category is given.
            items.add(
                0,
                ZenvoDexOutput.GameFirm(
                    firmName = AppContextHolder.getColorContext().getString(R.string.favorite)
                        .replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase() else it.toString()
                        },
                    firmCode = HomeFirstLevelMenuCategory.GameMenu.FAVORITE.name.lowercase(),
                    type = category?.name
                )
            )
            selectedPosition++
            currentIndex++
        } else {
            // Removal also only looks at index 0; if the favorite entry itself was current,
            // currentIndex drops from 0 to -1.
            if (items.isNotEmpty()) {
                if (items.first().firmCode == HomeFirstLevelMenuCategory.GameMenu.FAVORITE.name
                        .lowercase()
                ) {
                    items.removeAt(0)
                    selectedPosition--
                    currentIndex--
                }
            }
        }
    }

    /**
     * Keeps currentIndex untouched so highlighting can be restored later, and redraws the current
     * row and the row before it, whose divider depends on the selection.
     */
    fun setHighlightEnabled(isActive: Boolean) {
        selectedPosition = if (isActive) currentIndex else -1000
        notifyItemChanged(currentIndex)
        if (currentIndex > 0) notifyItemChanged(currentIndex - 1)
    }

    /**
     * The early return compares against selectedPosition, not currentIndex, so while highlighting
     * is off, tapping the current firm still re-selects it and fires the callback. NO_POSITION
     * comes from clicks on rows being removed.
     */
    fun selectItem(position: Int, notifyChange: Boolean = true) {
        if (selectedPosition == position || position == RecyclerView.NO_POSITION) return
        val oldSelectedPosition = currentIndex
        currentIndex = position
        selectedPosition = position
        // notifyChange only controls the callback; the highlight and redraw happen either way.
        if (notifyChange) {
            onItemSelect(items[position])
        }
        // Both the old and new rows and the row before each are redrawn, because bind hides the
        // divider on the selected row and on the one above it.
        notifyItemChanged(oldSelectedPosition)
        if (oldSelectedPosition > 0) notifyItemChanged(oldSelectedPosition - 1)
        notifyItemChanged(currentIndex)
        if (currentIndex > 0) notifyItemChanged(currentIndex - 1)
    }

    /**
     * Unlike selectItem it does not skip when the index is unchanged, so onItemSelect always fires
     * when an open firm exists.
     */
    fun selectFirstAvailable() {
        val oldSelectedPosition = currentIndex
        // If every firm is under maintenance, the index is -1 and nothing changes.
        val firstIndex = items.indexOfFirst {
            !GameConfigManager.isMaintainStatus(it.firmCode) // 维护中的厂商不默认选中
        }
        if (firstIndex == -1) return
        currentIndex = firstIndex
        selectedPosition = currentIndex
        onItemSelect(items[currentIndex])
        notifyItemChanged(oldSelectedPosition)
        if (oldSelectedPosition > 0) notifyItemChanged(oldSelectedPosition - 1)
        notifyItemChanged(currentIndex)
        if (currentIndex > 0) notifyItemChanged(currentIndex - 1)
    }

    /**
     * Chooses the holder from the adapter-wide type, so every row in one adapter shares a single
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            ZenvoDexType.NORMAL -> FirmViewHolder(
                ItemGameFirmBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), parent
            )

            ZenvoDexType.SECOND_MENU -> {
                SecondMenuViewHolder(
                    ItemGameFirmSecondMenuBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FirmViewHolder) {
            holder.bind(position, items[position])
        } else if (holder is SecondMenuViewHolder) {
            holder.bind(position, items[position])
        }
    }

    /**
     * Setup in init runs once per holder: fixed 56x44 dp size, divider, maintenance overlay and
     * background image; bind only sets the per-firm icon and the state-dependent visibilities.
     */
    inner class FirmViewHolder(
        private val binding: ItemGameFirmBinding,
        private val parent: ViewGroup
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.updateLayoutParams(
                56.dpI,
                44.dpI
            )

            // Firms showing the maintenance overlay ignore taps, so they can only become current
            // through setItems or updateFavoriteEntry.
            binding.root.setOnClickListener { v ->
                ClickTracker.trackViewOnClick(v)
                if (binding.groupMaintain.visibility == View.VISIBLE) return@setOnClickListener

                selectItem(bindingAdapterPosition)
            }

            binding.divider.updateLayoutParams(
                42.dpI,
                2.dpI
            )
            binding.divider.updateMargin(
                top = 2.dpI
            )
            // All remote images come from one of two resource packs picked by getAuxFlagA0, for
            // the current appearance style.
            binding.divider.load(
                url = OnlineResourceManager.onlineRes(
                    resPack = (if (AppClassRegistry.getAuxFlagA0()) "vn_origin_j" else "vn_origin_c"),
                    sysCode = AppContextHolder.currentAppearanceStyle(),
                    moduleCode = "menu/lobby/vertical",
                    resKey = "divider_gamefirm"
                )
            )

            binding.ivBg.updateSize(
                height = 40.dpI
            )
            binding.vGroupBg.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 6.dpF
                setColor(Color.parseColor("#99000000"))
            }
            binding.ivMaintain.updateLayoutParams(
                20.dpI,
                20.dpI
            )
            binding.ivMaintain.load(
                url = OnlineResourceManager.onlineRes(
                    resPack = (if (AppClassRegistry.getAuxFlagA0()) "vn_origin_j" else "vn_origin_c"),
                    sysCode = AppContextHolder.currentAppearanceStyle(),
                    moduleCode = "menu/lobby/vertical",
                    resKey = "ic_gamefirm_maintain"
                )
            )

            // The background image is loaded in a coroutine started from the parent view with the
            // Default dispatcher and an error handler; only when getAuxFlagA0 is false is the key
            // given the skin color suffix.
            parent.launchOnMainImmediate(Dispatchers.Default + coroutineErrorHandler()) {
                binding.ivBg.webpMipmap(
                    url = OnlineResourceManager.onlineRes(
                        resPack = (if (AppClassRegistry.getAuxFlagA0()) "vn_origin_j" else "vn_origin_c"),
                        sysCode = AppContextHolder.currentAppearanceStyle(),
                        moduleCode = "menu/lobby/vertical",
                        resKey = if (AppClassRegistry.getAuxFlagA0()) "bg_gamefirm" else addSkinColorSuffixWithNoFilter(
                            "bg_gamefirm"
                        )
                    ),
                    placeholder = ""
                )
            }
        }

        /**
         * The icon loads the firm's selected logo and shows its default logo as placeholder;
         * firmCode is normalized before being put into the resource key.
         */
        fun bind(position: Int, data: ZenvoDexOutput.GameFirm) = binding.run {
            ivIcon.webpMipmap(
                url = OnlineResourceManager.onlineRes(
                    resPack = (if (AppClassRegistry.getAuxFlagA0()) "vn_origin_j" else "vn_origin_c"),
                    sysCode = AppContextHolder.currentAppearanceStyle(),
                    moduleCode = "menu/lobby/vertical",
                    resKey = "logo_${data.firmCode?.normalizeCode()}_selected"
                ),
                placeholder = OnlineResourceManager.onlineRes(
                    resPack = (if (AppClassRegistry.getAuxFlagA0()) "vn_origin_j" else "vn_origin_c"),
                    sysCode = AppContextHolder.currentAppearanceStyle(),
                    moduleCode = "menu/lobby/vertical",
                    resKey = "logo_${data.firmCode?.normalizeCode()}_default"
                )
            )
            root.isSelected = selectedPosition == position
            if (selectedPosition != 0) {
                divider.visibility =
                    if (position == selectedPosition - 1) {
                        View.VISIBLE
                    } else View.GONE
            }
            // The favorite pseudo-firm never shows the maintenance overlay, even when
            // isFirmSysClosedPlaceholder is true for it.
            groupMaintain.visibility = if (data.isFirmSysClosedPlaceholder() && data.firmCode != HomeFirstLevelMenuCategory.GameMenu.FAVORITE.name.lowercase()) {
                View.VISIBLE
            } else View.GONE
            // Final divider rule: hidden on the last row, invisible (space kept) on the selected
            // row and the one above it, visible elsewhere. Example: six rows with selectedPosition
            // 3 gives rows 2 and 3 invisible, row 5 gone, rows 0, 1 and 4 visible; with -1000 only
            // the last row lacks a divider.
            divider.visibility = if (position == itemCount - 1) {
                View.GONE
            } else if (selectedPosition == position || selectedPosition - 1 == position) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Pill-shaped text row, 24 dp high, whose selected look comes entirely from state lists
     * reacting to root.isSelected set in bind.
     */
    inner class SecondMenuViewHolder(private val binding: ItemGameFirmSecondMenuBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.updateSize(height = 24.dpI)
            // Same click rule as the other holder: rows under maintenance are not selectable.
            binding.root.setOnClickListener { v ->
                ClickTracker.trackViewOnClick(v)
                if (binding.groupMaintain.visibility == View.VISIBLE) return@setOnClickListener
                selectItem(bindingAdapterPosition)
            }
            binding.vItemBg.run {
                // The unselected state has no background; the selected state is a rounded
                // gradient.
                val stateDrawable = StateListDrawableCompat().apply {
                    addState(intArrayOf(-android.R.attr.state_selected), null)
                    addState(
                        intArrayOf(android.R.attr.state_selected),
                        GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            cornerRadius = 20.dpF
                            gradientType = GradientDrawable.LINEAR_GRADIENT
                            // With getAuxFlagA0 set, the gradient uses two fixed colors left to
                            // right; otherwise it runs diagonally with skin colors.
                            if (AppClassRegistry.getAuxFlagA0()) {
                                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                                colors = intArrayOf(
                                    Color.parseColor("#FF7E2D"),
                                    Color.parseColor("#FF2626")
                                )
                            } else {
                                orientation = GradientDrawable.Orientation.TL_BR
                                // 设置渐变色的起始颜色和结束颜色
                                val startColor = context.getColorOrNull(addSkinColorSuffix("third_game_category_horizon_bg_gradient_start")) ?: ContextCompat.getColor(context, R.color.third_game_category_horizon_bg_gradient_start)
                                val endColor = context.getColorOrNull(addSkinColorSuffix("third_game_category_horizon_bg_gradient_end")) ?: ContextCompat.getColor(context, R.color.third_game_category_horizon_bg_gradient_end)
                                colors = intArrayOf(startColor, endColor)
                            }
                        }

                    )
                }
                background = stateDrawable
            }
            binding.tvText.run {
                setPadding(8.dpI, 0, 8.dpI, 0)
                // The size is set in raw pixels, so 12.dpF supplies the pixel value and the user's
                // text scale setting is not applied on top.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpF)
                // Enabled and selected text is white and enabled unselected text is grey; the
                // selection state is the one set on root, assuming the child inherits it.
                setTextColor(
                    ColorStateList(
                        arrayOf(
                            intArrayOf(
                                android.R.attr.state_enabled,
                                android.R.attr.state_selected
                            ),
                            intArrayOf(
                                android.R.attr.state_enabled,
                                -android.R.attr.state_selected
                            )
                        ),
                        intArrayOf(
                            Color.WHITE,
                            Color.parseColor("#505869")
                        )
                    )
                )
            }
            // 维护中厂商遮罩
            binding.vGroupBg.updateLayoutParams(24.dpI, 24.dpI)
            binding.vGroupBg.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor("#99000000"))
            }
            // The maintenance icon and its 24 dp round dark mask are configured once here; bind
            // only toggles their visibility.
            binding.ivMaintain.updateLayoutParams(11.4.dpI, 11.4.dpI)
            binding.ivMaintain.load(
                url = OnlineResourceManager.onlineRes(
                    resPack = (if (AppClassRegistry.getAuxFlagA0()) "vn_origin_j" else "vn_origin_c"),
                    sysCode = AppContextHolder.currentAppearanceStyle(),
                    moduleCode = "menu/lobby/vertical",
                    resKey = "ic_gamefirm_maintain"
                )
            )
        }

        fun bind(position: Int, data: ZenvoDexOutput.GameFirm) = binding.run {
            // The favorite entry shows the localized favorite string as is, not the title-cased
            // firmName stored by updateFavoriteEntry.
            if (data.firmCode == HomeFirstLevelMenuCategory.GameMenu.FAVORITE.name.lowercase()) {
                tvText.text = root.context.getString(R.string.favorite)
            } else {
                tvText.text = data.firmName
            }
            // 维护中厂商遮罩
            groupMaintain.visibility = if (data.isFirmSysClosedPlaceholder() && data.firmCode != HomeFirstLevelMenuCategory.GameMenu.FAVORITE.name.lowercase()) {
                View.VISIBLE
            } else View.GONE
            // With selectedPosition at -1000 no row is selected, so every pill falls back to the
            // unselected look.
            binding.root.isSelected = if (selectedPosition != position) false else true
        }
    }
}
