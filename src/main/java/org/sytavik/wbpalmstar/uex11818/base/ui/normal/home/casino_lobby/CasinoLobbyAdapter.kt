/*
 * Shows casino lobby tables in a RecyclerView as one of three card kinds: a plain title row, a
 * standard gaming-table card, or a Solaire card whose road map has a fixed 30 by 6 size.
 * ListAdapter diffs incoming lists by table number, getItemViewType picks the card kind from the
 * item's fields and the lobby category held in CasinoLobbyService, and onBindViewHolder fills in
 * text, online counts and overlays. Each table card owns one polling job that is started on bind
 * or attach and cancelled on detach or recycle. Each tick re-reads the holder's current item,
 * builds road map data from CasinoLobbyService.roadMapResultMap or an empty grid, and applies it
 * on the main thread.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.casino_lobby

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.doOnAttach
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import databinding.ItemCasinoLobbyGamingTableBinding
import databinding.ItemCasinoLobbySolaireTableBinding
import app.util.display.applyTypefaceWeight
import app.util.display.scaled
import app.coroutines.coroutineErrorHandler
import app.coroutines.findLifecycleScope
import app.coroutines.launchOnView
import app.util.loadImage
import ext.loadImageWithFallback
import ext.repeatEvery
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.updateSize
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffixWithNoFilter
import org.sytavik.wbpalmstar.uex11818.base.data.service.CasinoLobbyService
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoLobbyGameType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoLobbyGameType.*
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoLobbyGamingTableData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoRoadMapItemData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoRoadMapItemType
import app.network.result.SkinColors
import kotlinx.coroutines.Dispatchers

class CasinoLobbyAdapter : ListAdapter<CasinoLobbyGamingTableData, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder<CasinoLobbyGamingTableData>(object :
        DiffUtil.ItemCallback<CasinoLobbyGamingTableData>() {
        override fun areItemsTheSame(
            oldItem: CasinoLobbyGamingTableData, newItem: CasinoLobbyGamingTableData
        ): Boolean {
            // Items with a table number are matched by that number alone, so a table whose online
            // count or dealer changed keeps its row and is only rebound; items without one, such
            // as title rows, match only when fully equal.
            return if (oldItem.tableNo != null) oldItem.tableNo == newItem.tableNo else oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: CasinoLobbyGamingTableData, newItem: CasinoLobbyGamingTableData
        ): Boolean {
            // Full data-class equality, so any changed field, like a new onlineCount, makes
            // DiffUtil rebind the row.
            return oldItem == newItem
        }
    }).build()
) {
    companion object

    // Road map size of a Solaire table: 30 columns by 6 rows
    private val gridWidth: Int = RoadMapGridView.cellWidth() * 30 + RoadMapGridView.gap() * 29
    // n cells always have n - 1 gaps between them, so there is no trailing gap; refreshRoadMap in
    // GamingTableViewHolder sizes its grids with the same formula.
    private val gridHeight: Int = RoadMapGridView.cellWidth() * 6 + RoadMapGridView.gap() * 5

    init {
        // Stable ids let RecyclerView keep a table's holder across list updates; getItemId must
        // then return the same id for the same table every time.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // The table number's 32-bit hash is moved into the non-negative range by adding 2^32 to
        // negative values, e.g. a hash of -1 becomes 4294967295 while a hash of 5 stays 5; rows
        // without a table number fall back to the base implementation.
        return getItem(position).tableNo?.let {
            val longValue = it.hashCode().toLong()
            if (longValue < 0) {
                longValue + (1L shl 32)
            } else {
                longValue
            }
        } ?: super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        val data: CasinoLobbyGamingTableData? = getItem(position)
        // A row counts as a table card when it has a game id, a game code or a result, or when the
        // item is null; a row with none of these is only a heading and gets type 1.
        return if (data == null || data.gameId != null || data.gameCode != null || data.result != null) {
            // The card layout depends on global lobby state read at the moment RecyclerView asks,
            // not on the item, so switching category needs the list to be rebound to change card
            // kinds.
            if (CasinoLobbyService.currentLobbyCategoryType == CasinoLobbyCategoryAdapter.LobbyCategoryType.SOLAIRE) {
                2
            } else {
                0
            }
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                // The heading row is a bare TextView built in code; its styling is applied in
                // EmptyViewHolder's init.
                EmptyViewHolder(TextView(parent.context), parent)
            }

            2 -> {
                val binding =
                    ItemCasinoLobbySolaireTableBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                SolaireTableViewHolder(binding, parent)
            }

            else -> {
                val binding =
                    ItemCasinoLobbyGamingTableBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                GamingTableViewHolder(binding, parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions whose item is null are left as they are.
        val data = getItem(position) ?: return
        when (holder) {
            is EmptyViewHolder -> {
                holder.textView.apply {
                    text = data.gameName
                }
            }

            is GamingTableViewHolder -> {
                // Cancelling first makes the startAutoRefresh call below launch a new job for this
                // binding instead of keeping the one from the previous item, because
                // startAutoRefresh does nothing while a job is still active.
                holder.cancelAutoRefresh()
                // The theme is applied again on every bind so skin colors changed since the holder
                // was created are picked up.
                holder.applyTheme()
                holder.binding.apply {
                    tvTitle.text = data.gameName
                    tvTableName.text = data.tableNo

                    val onlineCount = data.result?.onlineCount ?: 0
                    tvPeopleNumber.text = "$onlineCount"
                    tvDealerName.text = data.result?.dealerName
                    // Selecting the root also selects its child views, which switches
                    // tvPeopleNumber to the highlight color defined in applyTheme; tables with
                    // nobody online use the plain color.
                    root.isSelected = onlineCount > 0

                    val avatarUrl = data.result?.dealerImg
                    ivAvatar.loadImage(
                        if (avatarUrl.isNullOrBlank()) {
                            // Without a dealer image, one of six bundled avatars is chosen by
                            // position: position 0 gives ic_avatar_default_1, position 7 gives
                            // ic_avatar_default_2.
                            OnlineResourceManager.staticCasinoLobby("ic_avatar_default_${position % 6 + 1}")
                        } else {
                            avatarUrl
                        }
                    )
                    // State 1 shows the maintenance overlay; the good-road banner below needs
                    // state 2 and a target good-road type.
                    groupMaintain.visibility =
                        if (data.result?.gamingState == 1) View.VISIBLE else View.GONE
                    groupGoodRoad.visibility =
                        if (data.result?.gamingState == 2 && data.goodRoadCounter?.targetGoodRoadType != null) View.VISIBLE else View.GONE

                    // The banner label is only written when a target type exists; otherwise the
                    // banner is hidden by the line above.
                    data.goodRoadCounter?.targetGoodRoadType?.let {
                        vGoodRoadName.setText(it.stringResId)
                    }
                }
                holder.startAutoRefresh()
            }

            is SolaireTableViewHolder -> {
                holder.cancelAutoRefresh()
                holder.applyTheme()
                holder.binding.apply {
                    // Solaire cards show game name and table number on one line, e.g. "Baccarat"
                    // and "B01" give "Baccarat B01".
                    tvTableName.text = "${data.gameName} ${data.tableNo}"

                    val onlineCount = data.result?.onlineCount ?: 0
                    tvPeopleNumber.text = "$onlineCount"
                    root.isSelected = onlineCount > 0
                }
                holder.startAutoRefresh()
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is GamingTableViewHolder) {
            // Restarts polling for holders that come back on screen without a rebind; if bind has
            // already started a job, this call does nothing.
            holder.startAutoRefresh()
        } else if (holder is SolaireTableViewHolder) {
            holder.startAutoRefresh()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops polling while the card is off screen so no work runs for invisible rows.
        cancelAutoRefresh(holder)
    }

    // A card bound ahead of time and recycled without being attached stops polling too.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        cancelAutoRefresh(holder)
    }

    // Only the two table holder types poll; heading rows have no job, so they are skipped.
    private fun cancelAutoRefresh(holder: RecyclerView.ViewHolder) {
        if (holder is GamingTableViewHolder) {
            holder.cancelAutoRefresh()
        } else if (holder is SolaireTableViewHolder) {
            holder.cancelAutoRefresh()
        }
    }

    inner class EmptyViewHolder(
        val textView: TextView,
        private val viewGroup: ViewGroup
    ) : RecyclerView.ViewHolder(textView) {

        init {
            textView.apply {
                // Same weight and px sizing helpers as the table cards, so headings scale with the
                // rest of the lobby.
                applyTypefaceWeight(this, 600)
                setIncludeFontPadding(false)
                gravity = Gravity.CENTER_VERTICAL
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())
            }
            // Schedules a redraw through launchOnView on the main dispatcher after the styling
            // above has been set.
            viewGroup.launchOnView(Dispatchers.Main + coroutineErrorHandler) {
                textView.postInvalidate()
            }
        }
    }

    inner class GamingTableViewHolder(
        val binding: ItemCasinoLobbyGamingTableBinding,
        private val viewGroup: ViewGroup
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * At most one polling job per holder; startAutoRefresh checks it and cancelAutoRefresh
         * clears it.
         */
        private var refreshJob: Job? = null

        init {
            binding.apply {
                // All sizes are set in code in scaled pixels, so layout XML values are overridden
                // once at creation and not on each bind.
                root.setSize(ViewGroup.LayoutParams.MATCH_PARENT, 112.scaled<Int>())
                vTitleGroup.updateSize(height = 32.scaled<Int>())
                vContent.setSize(100.scaled<Int>(), 14.scaled<Int>())
                vContent.setMargins(start = 4.scaled<Int>(), top = 4.scaled<Int>())
                tvTitle.setMargins(start = 8.scaled<Int>())
                applyTypefaceWeight(tvTitle, 400)
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
                applyTypefaceWeight(tvTableName, 400)
                tvTableName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.scaled<Float>())
                tvPeopleNumber.setMargins(end = 6.scaled<Int>())
                applyTypefaceWeight(tvPeopleNumber, 400)
                tvPeopleNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
                ivPeopleCount.setSize(12.scaled<Int>(), 12.scaled<Int>())
                ivPeopleCount.setMargins(end = 2.scaled<Int>())

                // Static images come from OnlineResourceManager by name; the avatar frame and name
                // plate are loaded once here because they do not change per table.
                OnlineResourceManager.apply {
                    dragAvatar.loadImage(staticCasinoLobby("bg_avatar"))
                    dragAvatar.shapeAppearanceModel = ShapeAppearanceModel.builder()
                        .setAllCorners(CornerFamily.ROUNDED, 2.scaled<Float>())
                        .build()
                    ivAvatar.shapeAppearanceModel = ShapeAppearanceModel.builder()
                        .setAllCorners(CornerFamily.ROUNDED, 2.scaled<Float>())
                        .build()
                    dragAvatarName.updateSize(height = 12.scaled<Int>())
                    dragAvatarName.loadImage(staticCasinoLobby("bg_avatar_name"))
                    applyTypefaceWeight(tvDealerName, 500)
                    tvDealerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.scaled<Float>())
                    viewRoadMapGrid.setMargins(top = 4.scaled<Int>(), bottom = 5.scaled<Int>())
                    iconClickHere.setSize(28.scaled<Int>(), 28.scaled<Int>())
                    iconClickHere.setMargins(top = 15.scaled<Int>())
                    iconClickHere.loadImage(staticCasinoLobby("ic_maintain"))
                    applyTypefaceWeight(tvMaintain, 500)
                    tvMaintain.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
                    dragAvatarLeftRoad.setSize(13.scaled<Int>(), 13.scaled<Int>())
                    dragAvatarLeftRoad.setMargins(end = (-5).scaled<Int>())
                    dragAvatarLeftRoad.loadImage(staticCasinoLobby("bg_casino_lobby_good_road_start"))
                    vGoodRoadName.updateSize(height = 13.scaled<Int>())
                    applyTypefaceWeight(vGoodRoadName, 900)
                    vGoodRoadName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.scaled<Float>())
                    // Requests a redraw of the good-road label after its size and font were
                    // changed; if no lifecycle scope is found, nothing is launched.
                    viewGroup.findLifecycleScope()?.launch(Dispatchers.IO + coroutineErrorHandler) {
                        vGoodRoadName.postInvalidate()
                    }
                    dragAvatarRightRoad.setSize(5.scaled<Int>(), 19.scaled<Int>())
                    dragAvatarRightRoad.setMargins(end = 2.scaled<Int>(), bottom = 4.scaled<Int>())
                    dragAvatarRightRoad.loadImage(staticCasinoLobby("bg_casino_lobby_good_road_end"))
                }
                // Applies the theme once more through launchOnView on the main dispatcher, after
                // the sizing above.
                viewGroup.launchOnView(Dispatchers.Main) {
                    applyTheme()
                }
            }
        }

        fun startAutoRefresh() {
            // If an active job exists it is kept; otherwise a new one is launched and stored.
            refreshJob?.takeIf { it.isActive } ?: run {
                // If no lifecycle scope is found for the parent, refreshJob stays null and this
                // card does not poll.
                refreshJob = viewGroup.findLifecycleScope()?.launch(Dispatchers.Default + coroutineErrorHandler) {
                    // Calls refreshRoadMap through repeatEvery with a 10_000L interval argument,
                    // off the main thread on Dispatchers.Default.
                    repeatEvery(10_000L) {
                        refreshRoadMap()
                    }
                }
            }
        }

        fun cancelAutoRefresh() {
            refreshJob?.let { it.cancel() }
            // Clearing the field lets the next startAutoRefresh launch a new job right away.
            refreshJob = null
        }

        fun applyTheme() {
            binding.apply {
                // New drawables are built on every call from the current SkinColors values, so a
                // skin change shows on the next call.
                root.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 6.scaled<Float>()
                    setColor(SkinColors.cardBackground())
                }
                vTitleGroup.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // GradientDrawable radii go top-left, top-right, bottom-right, bottom-left as
                    // x,y pairs, so only the title bar's top corners are rounded.
                    cornerRadii = floatArrayOf(
                        6.scaled<Float>(), 6.scaled<Float>(),
                        6.scaled<Float>(), 6.scaled<Float>(),
                        0.scaled<Float>(), 0.scaled<Float>(),
                        0.scaled<Float>(), 0.scaled<Float>()
                    )
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    setColors(SkinColors.titleGradient())
                }
                vContent.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // Rounds only the left side (top-left and bottom-left), giving the content tag
                    // a tab shape.
                    cornerRadii = floatArrayOf(
                        7.scaled<Float>(), 7.scaled<Float>(),
                        0.scaled<Float>(), 0.scaled<Float>(),
                        0.scaled<Float>(), 0.scaled<Float>(),
                        7.scaled<Float>(), 7.scaled<Float>()
                    )
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    setColors(SkinColors.contentGradient())
                }
                tvTitle.setTextColor(SkinColors.titleTextColor())
                tvTableName.setTextColor(SkinColors.tableNoTextColor())
                ivPeopleCount.loadImageWithFallback(
                    OnlineResourceManager.staticCasinoLobby(
                        "ic_people_count".addSkinColorSuffixWithNoFilter()
                    ),
                    OnlineResourceManager.staticCasinoLobby("ic_people_count_default")
                )
                // Unselected cards show the count in a fixed color, selected ones in the skin
                // highlight; onBindViewHolder sets the selected state from the online count.
                tvPeopleNumber.setTextColor(
                    ColorStateList(
                        arrayOf(
                            intArrayOf(-android.R.attr.state_selected),
                            intArrayOf(android.R.attr.state_selected)
                        ), intArrayOf(
                            Color.parseColor("#C0C0C0"),
                            SkinColors.highlightColor()
                        )
                    )
                )
                vGoodRoadBg.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    setColors(SkinColors.goodRoadGradient())
                }
                vGoodRoadBorder.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 6.scaled<Float>()
                    // The border width goes through scaled<Int>(), so the stroke is an integer
                    // pixel count.
                    setStroke(0.6.scaled<Int>(), SkinColors.borderColor())
                }
            }
        }

        suspend fun refreshRoadMap() {
            // The position is read again on every tick because the list may have changed since the
            // job started; a holder being removed reports NO_POSITION and skips this tick.
            val adapterPosition = bindingAdapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val lastIndex = itemCount - 1
            if (adapterPosition in 0..lastIndex) {
                // Reads the item from currentList at the current position, so each tick uses the
                // newest list data, not the item the job was started with.
                val data = currentList.getOrNull(adapterPosition) ?: return
                val gameType = data.type ?: return
                val resultData = data.result
                // Only state 2 uses the cached road map for this table from CasinoLobbyService; it
                // is null if no result has been stored for that table number yet.
                val roadMapData = if (resultData?.gamingState == 2) {
                    CasinoLobbyService.roadMapResultMap[data.tableNo]
                } else {
                    // Any other state gets a blank grid of columns x rows EMPTY cells, e.g. 10
                    // columns and 6 rows give 60 empty cells.
                    val capacity = gameType.columns * gameType.rows
                    ArrayList<CasinoRoadMapItemData>(capacity).apply {
                        repeat(capacity) {
                            add(CasinoRoadMapItemData(CasinoRoadMapItemType.EMPTY))
                        }
                    }
                }
                val hasGoodRoad =
                    resultData?.gamingState == 2 && data.goodRoadCounter?.targetGoodRoadType != null
                // width and height are vals assigned in every branch, so the when must cover every
                // CasinoLobbyGameType; a new constant needs its own branch here or the code will
                // not compile.
                val width: Int
                val height: Int
                when (gameType) {
                    SOLAIRE, VN_BACCARAT, LUCKY_BACCARAT, BACCARAT, DRAGON_TIGER, LUCKY_COLOR_DISC, COLOR_DISC, DICE, ROULETTE -> {
                        // Square-cell games: n cells plus n - 1 gaps on each axis, e.g. 12 columns
                        // with cell 10 and gap 1 give 131.
                        width = gameType.columns * RoadMapGridView.cellWidth() + (gameType.columns - 1) * RoadMapGridView.gap()
                        height = gameType.rows * RoadMapGridView.cellWidth() + (gameType.rows - 1) * RoadMapGridView.gap()
                    }

                    LUCKY_BIG_SMALL, VN_BIG_SMALL -> {
                        width = gameType.columns * RoadMapGridView.bigSmallCellSize() + (gameType.columns - 1) * RoadMapGridView.gap()
                        // Big/small grids put a header in place of the first row, so height is the
                        // header plus rows - 1 cells and rows - 1 gaps.
                        height = RoadMapGridView.bigSmallHeaderHeight() + (gameType.rows - 1) * RoadMapGridView.bigSmallCellSize() + (gameType.rows - 1) * RoadMapGridView.gap()
                    }

                    VN_FISH_SHRIMP_CRAB, FISH_SHRIMP_CRAB -> {
                        width = gameType.columns * RoadMapGridView.cellWidth() + (gameType.columns - 1) * RoadMapGridView.gap()
                        // Fish-shrimp-crab grids have the standard size plus one extra strip
                        // below.
                        height = gameType.rows * RoadMapGridView.cellWidth() + (gameType.rows - 1) * RoadMapGridView.gap() + RoadMapGridView.extraRowHeight()
                    }
                }

                // View changes must happen on the main thread; the data and sizes above were
                // prepared on the polling dispatcher.
                withContext(Dispatchers.Main) {
                    binding.apply {
                        // Size, table number and game type are set before the road map data so the
                        // grid lays out the data for the right game.
                        viewRoadMapGrid.setSize(width, height)
                        viewRoadMapGrid.setTableNo(data.tableNo)
                        viewRoadMapGrid.setCurrentGameType(data.type!!)
                        // doOnAttach runs at once if the grid is already attached, otherwise on
                        // its next attach, so data is not pushed into a detached view.
                        viewRoadMapGrid.doOnAttach {
                            viewRoadMapGrid.updateRoadMap(roadMapData)
                        }
                        // Overlays are recomputed on every tick, so a table entering or leaving
                        // maintenance changes within one polling interval without a rebind.
                        groupMaintain.visibility =
                            if (data.result?.gamingState == 1) View.VISIBLE else View.GONE
                        groupGoodRoad.visibility =
                            if (hasGoodRoad) View.VISIBLE else View.GONE

                        data.goodRoadCounter?.targetGoodRoadType?.let {
                            vGoodRoadName.setText(it.stringResId)
                        }
                    }
                }
            }
        }
    }

    inner class SolaireTableViewHolder(
        val binding: ItemCasinoLobbySolaireTableBinding,
        private val viewGroup: ViewGroup
    ) : RecyclerView.ViewHolder(binding.root) {

        private var refreshJob: Job? = null

        init {
            binding.apply {
                // Unlike the gaming card, the Solaire card's road map size is fixed at creation
                // from gridWidth and gridHeight and is not recomputed per game type.
                vContent.updateSize(height = 20.scaled<Int>())
                // Requests a redraw of the header after its height change, through launchOnView on
                // the main dispatcher.
                viewGroup.launchOnView(Dispatchers.Main + coroutineErrorHandler) {
                    vContent.postInvalidate()
                }
                tvTableName.setMargins(start = 6.scaled<Int>())
                applyTypefaceWeight(tvTableName, 400)
                tvTableName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
                tvPeopleNumber.setMargins(end = 10.scaled<Int>())
                applyTypefaceWeight(tvPeopleNumber, 400)
                tvPeopleNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
                ivPeopleCount.setSize(12.scaled<Int>(), 12.scaled<Int>())
                ivPeopleCount.setMargins(end = 2.scaled<Int>())
                vRoadMap.setSize(gridWidth, gridHeight)
                vRoadMap.setMargins(top = 4.scaled<Int>(), bottom = 4.scaled<Int>())
                ivMaintain.setSize(28.scaled<Int>(), 28.scaled<Int>())
                ivMaintain.setMargins(top = 15.scaled<Int>())
                OnlineResourceManager.apply {
                    ivMaintain.loadImage(staticCasinoLobby("ic_maintain"))
                }
                applyTypefaceWeight(tvMaintainClickHere, 500)
                tvMaintainClickHere.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
                ivLeftMaintain.setSize(13.scaled<Int>(), 13.scaled<Int>())
                ivLeftMaintain.setMargins(end = (-5).scaled<Int>())
                // The maintenance edge images use the same start and end artwork as the gaming
                // card's good-road banner.
                ivLeftMaintain.loadImage(OnlineResourceManager.staticCasinoLobby("bg_casino_lobby_good_road_start"))
                tvPositionA.updateSize(height = 13.scaled<Int>())
                applyTypefaceWeight(tvPositionA, 900)
                tvPositionA.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.scaled<Float>())
                // Redraws the position label after restyling; nothing is launched if no lifecycle
                // scope is found.
                viewGroup.findLifecycleScope()?.launch(Dispatchers.IO + coroutineErrorHandler) {
                    tvPositionA.postInvalidate()
                }
                ivRightMaintain.setSize(5.scaled<Int>(), 19.scaled<Int>())
                ivRightMaintain.setMargins(end = 2.scaled<Int>(), bottom = 4.scaled<Int>())
                ivRightMaintain.loadImage(OnlineResourceManager.staticCasinoLobby("bg_casino_lobby_good_road_end"))
            }
        }

        fun startAutoRefresh() {
            // Same single-job rule as GamingTableViewHolder: an active job is kept, otherwise a
            // new one is launched, or none if no lifecycle scope is found.
            refreshJob?.takeIf { it.isActive } ?: run {
                refreshJob = viewGroup.findLifecycleScope()?.launch(Dispatchers.Default + coroutineErrorHandler) {
                    repeatEvery(10_000L) {
                        refreshRoadMap()
                    }
                }
            }
        }

        /**
         * Cancels and forgets the job so a later start can launch a fresh one.
         */
        fun cancelAutoRefresh() {
            refreshJob?.let { it.cancel() }
            refreshJob = null
        }

        fun applyTheme() {
            binding.apply {
                root.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 6.scaled<Float>()
                    setColor(SkinColors.cardBackground())
                }
                // On this card the header strip vContent takes the title gradient, with only its
                // top corners rounded.
                vContent.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadii = floatArrayOf(
                        6.scaled<Float>(), 6.scaled<Float>(),
                        6.scaled<Float>(), 6.scaled<Float>(),
                        0.scaled<Float>(), 0.scaled<Float>(),
                        0.scaled<Float>(), 0.scaled<Float>()
                    )
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    setColors(SkinColors.titleGradient())
                }
                tvTableName.setTextColor(SkinColors.titleTextColor())
                ivPeopleCount.loadImageWithFallback(
                    OnlineResourceManager.staticCasinoLobby(
                        "ic_people_count".addSkinColorSuffixWithNoFilter()
                    ),
                    OnlineResourceManager.staticCasinoLobby("ic_people_count_default")
                )
                // Same selected-state coloring as the gaming card, driven by root.isSelected set
                // in onBindViewHolder.
                tvPeopleNumber.setTextColor(
                    ColorStateList(
                        arrayOf(
                            intArrayOf(-android.R.attr.state_selected),
                            intArrayOf(android.R.attr.state_selected)
                        ), intArrayOf(
                            Color.parseColor("#C0C0C0"),
                            SkinColors.highlightColor()
                        )
                    )
                )
                vMaintainGroup.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    setColors(SkinColors.goodRoadGradient())
                }
                vMaintain.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 6.scaled<Float>()
                    setStroke(0.6.scaled<Int>(), SkinColors.borderColor())
                }
            }
        }

        suspend fun refreshRoadMap() {
            // Re-reads position and item on every tick, returning when the holder has no position
            // or the index is outside the current list.
            val adapterPosition = bindingAdapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val lastIndex = itemCount - 1
            if (adapterPosition in 0..lastIndex) {
                val data = currentList.getOrNull(adapterPosition) ?: return
                val gameType = data.type ?: return
                val resultData = data.result
                val gamingState = resultData?.gamingState
                // Unlike the gaming card, a blank grid is used only when the state is missing or
                // 1; every other state, not just 2, takes the cached road map for the table.
                val roadMapData = if (gamingState == null || gamingState == 1) {
                    val capacity = gameType.columns * gameType.rows
                    ArrayList<CasinoRoadMapItemData>(capacity).apply {
                        repeat(capacity) {
                            add(CasinoRoadMapItemData(CasinoRoadMapItemType.EMPTY))
                        }
                    }
                } else {
                    CasinoLobbyService.roadMapResultMap[data.tableNo]
                }
                // The banner shows for any state other than 1, including a missing state, as long
                // as a target good-road type exists.
                val hasGoodRoad =
                    data.result?.gamingState != 1 && data.goodRoadCounter?.targetGoodRoadType != null

                // Switches to the main thread for view updates; no size or table number is set
                // here because the grid size was fixed in init.
                withContext(Dispatchers.Main) {
                    binding.apply {
                        vRoadMap.setCurrentGameType(data.type!!)
                        // Delivers the data now if attached, or when the view next attaches.
                        vRoadMap.doOnAttach {
                            vRoadMap.updateRoadMap(roadMapData)
                        }
                        groupMaintain.visibility =
                            if (data.result?.gamingState == 1) View.VISIBLE else View.GONE
                        groupGoodRoad.visibility = if (hasGoodRoad) View.VISIBLE else View.GONE

                        // The good-road label is written into tvPositionA only when a target type
                        // exists; otherwise the banner is hidden by the line above.
                        data.goodRoadCounter?.targetGoodRoadType?.let {
                            tvPositionA.setText(it.stringResId)
                        }
                    }
                }
            }
        }
    }
}
