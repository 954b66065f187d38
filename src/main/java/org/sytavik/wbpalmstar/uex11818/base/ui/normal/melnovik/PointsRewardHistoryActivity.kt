/*
 * Shows a paged history of point redemptions, with a status filter popup, pull-to-refresh and
 * load-more. onCreate sizes the views from design units, builds both lists, wires the listeners
 * and asks for page 1, while onResume colors the views by skin and appearance. Picking a filter,
 * refreshing and loading more all go through loadPage, which sets pageIndex and calls the view
 * model. Results return through the view model's redeemList flow, which fills the record list and
 * switches the empty state. The current pageIndex and statusFilter are activity state shared by
 * these paths, and public members expose them.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import base.ui.activity.BaseActivity
import app.melnovik.ui.OptionListAdapter
import app.melnovik.ui.RedeemRecordAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import viewbinding.ViewBindingMode
import app.util.track as clickWithTrigger
import delegate.lazyViewModel
import delegate.viewBinding
import dialog.NoticeDialogFragment
import app.coroutines.collectIn
import app.coroutines.commitWithBlock
import app.coroutines.getColorOrNull
import app.util.loadImage
import app.coroutines.setBackgroundColorByName
import app.coroutines.setImageTintByName
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import app.lottery.AppViewModelFactory
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityPointsRewardHistoryBinding
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import recycler.applySpacing
import app.util.display.getScale
import app.registry.ThemeManager
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Layout work is split: sizes, margins, images and no-record styling are set once in onCreate,
 * while background and text colors are set again on every resume.
 */
class PointsRewardHistoryActivity : BaseActivity() {
    val binding by viewBinding<ActivityPointsRewardHistoryBinding>(ViewBindingMode.INFLATE)
    private val viewModel by lazyViewModel<MelnoVikViewModel>(AppViewModelFactory.getInstance())

    /**
     * Holds the translated status labels shown in the filter popup. Its click handler maps a label
     * back to a RedeemStatus.
     */
    val typeAdapter by lazy { OptionListAdapter() }
    val recordAdapter by lazy { RedeemRecordAdapter() }

    /**
     * One-based page number of the last request. loadPage resets it to 1 or moves it forward by
     * one.
     */
    var pageIndex = 1
    /**
     * Status sent with every list request. It starts as All, which sends a null status value.
     */
    var statusFilter: RedeemStatus = RedeemStatus.All

    /** The page and list state under the names the reward history loader (RewardHistoryLoader) reads. */
    val pageIndexOf: Int get() = pageIndex
    val recordAdapterOf: RedeemRecordAdapter get() = recordAdapter
    fun updateEmptyStateOf(isEmpty: Boolean) = updateEmptyState(isEmpty)
    fun showErrorOutput(output: org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput?) = showError(output)

    /**
     * The layout-fullscreen flag and a transparent color let the page draw under the status bar.
     * Light status-bar appearance (dark icons) is turned on only for the "ph" skin in DAY style,
     * and is off for all other combinations.
     */
    override fun setupStatusBar() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        val statusBarController =
            WindowInsetsControllerCompat(window, window.decorView)
        statusBarController.setAppearanceLightStatusBars(
            ThemeManager.getSkinType() == "ph" &&
                    ThemeManager.getAppearanceStyle() == AppearanceStyle.DAY
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The NoticeDialogFragment is attached before any other setup, so it is in place when the
        // first page is requested.
        showLoadingFragment()

        // 2) 设计稿尺寸适配
        applyDimensions(binding)
        // 3) 静态文案
        binding.tvHint.text = getString(R.string.reward_history_hint)

        // 4) RecyclerView & Adapter & 刷新/加载事件
        initViews(binding)

        // 5) 基础事件（筛选下拉、列表点击、数据监听）
        bindListeners(binding)

        // 6) 首次加载
        loadPage(append = false)
    }

    override fun onResume() {
        super.onResume()
        // Colors are applied here rather than in onCreate, so they are looked up again each time
        // the page returns to the foreground.
        applyTheme(binding)
    }

    /* -------------------- 适配与样式 -------------------- */

    fun applyDimensions(b: ActivityPointsRewardHistoryBinding): Unit = b.run {
        val divider = b.vDivider
        // Only the "ph" skin shows the divider. Other skins hide it and also set its height to 0,
        // so it takes no space.
        if (ThemeManager.getSkinType() == "ph") {
            divider.visibility = View.VISIBLE
            divider.setSize(height = 4.pxInt())
        } else {
            divider.visibility = View.GONE
            divider.setSize(height = 0)
        }

        b.rlFilter.apply {
            setSize(height = 32.pxInt())
            setMargins(16.pxInt(), 20.pxInt(), 16.pxInt())
        }
        b.tvType.apply {
            setMargins(start = 16.pxInt())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.pxFloat())
        }
        b.ivArrow.apply {
            setSize(12.pxInt(), 12.pxInt())
            setMargins(end = 20.pxInt())
            // The tint is applied in the success callback, so it colors the drawable that was just
            // loaded and not an empty image view.
            loadImage(OnlineResourceManager.staticMelnoVik("ic_points_mall_down_arrow"), onSuccess = { _ ->
                if (ThemeManager.getSkinType() == "ph") {
                    setImageTintByName("ph_secondary_text".addAppearanceSuffix())
                } else {
                    setImageTintByName("points_mall_secondary_text_color")
                }
            })
        }
        // 提示文案 tvHint
        b.tvHint.apply {
            if (ThemeManager.getSkinType() == "ph") {
                val startPx = 20.pxInt()
                val topPx = 12.pxInt()
                setMargins(startPx, topPx)
            } else {
                val startPx = 16.pxInt()
                val topPx = 12.pxInt()
                setMargins(startPx, topPx)
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.pxFloat())
        }
        // 列表
        b.srlRefreshLayout.setMargins(16.pxInt(), 12.pxInt(), 16.pxInt())

        // 无记录图片
        b.ivNoRecord.apply {
            if (ThemeManager.getSkinType() == "ph") {
                setSize(120.pxInt(), 120.pxInt())
                setMargins(top = 120.pxInt())
                // The "ph" no-data image name gets the appearance suffix, so it follows the day or
                // night style. The other skin always loads the same image.
                loadImage(OnlineResourceManager.staticImgUrl("ph_img_no_data".addAppearanceSuffix(), "png"))
            } else {
                setSize(204.pxInt(), 160.pxInt())
                setMargins(top = 208.pxInt())
                loadImage(OnlineResourceManager.staticImgUrl("vn_img_no_data", "png"))
            }
        }
        // 无记录文案
        b.tvNoRecord.apply {
            if (ThemeManager.getSkinType() == "ph") {
                setMargins(top = 8.pxInt())
                setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.pxFloat())
                // The weight-based Typeface.create overload exists only from API 28 (P). Older
                // devices fall back to plain bold.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    typeface = Typeface.create(null, 510, false)
                } else {
                    setTypeface(null, Typeface.BOLD)
                }
                // For "ph", the text is centered across the parent, just below the image. In the
                // other branch, the text is pinned inside the image's start, end and bottom edges,
                // so it sits over the image's lower part.
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                params.topToBottom = b.ivNoRecord.id
                layoutParams = params
            } else {
                setMargins(top = 0)
                setTextColorByName("no_data_message_text")
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.pxFloat())
                setTypeface(null, Typeface.NORMAL)
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.startToStart = b.ivNoRecord.id
                params.endToEnd = b.ivNoRecord.id
                params.bottomToBottom = b.ivNoRecord.id
                layoutParams = params
            }
        }
        // 筛选弹层内边距
        b.rvPop.setPadding(
            16.pxInt(),
            8.pxInt(),
            16.pxInt(),
            16.pxInt()
        )
    }

    fun applyTheme(b: ActivityPointsRewardHistoryBinding): Unit = b.run {
        // 页面背景
        root.apply {
            if (ThemeManager.getSkinType() == "ph") {
                // The suffix calls run in order: the appearance suffix is added first, then the
                // skin color suffix.
                setBackgroundColorByName("ph_theme_skin_design_2".addAppearanceSuffix().addSkinColorSuffix())
            } else {
                setBackgroundColorByName("points_mall_card_white_lv_1")
            }
        }
        b.vDivider.apply {
            // The other skins get no divider color, because applyDimensions already hides the
            // divider for them.
            if (ThemeManager.getSkinType() == "ph") {
                setBackgroundColorByName("ph_all_area_divider".addAppearanceSuffix())
            }
        }

        b.rlFilter.apply {
            val bg = if (ThemeManager.getSkinType() == "ph") {
                // All eight corner radii are equal (four corners, each an x and y pair), which
                // gives a pill shape of radius 20 design units. A color name that does not resolve
                // falls back to transparent.
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    val radius = 20.pxFloat()
                    cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
                    val bgName = "ph_blue_card_3_bg".addAppearanceSuffix()
                    // The skin color suffix is added only in NIGHT style. The day style uses the
                    // name with the appearance suffix alone.
                    val bgColorName = if (ThemeManager.getAppearanceStyle() == AppearanceStyle.NIGHT) {
                        bgName.addSkinColorSuffix()
                    } else bgName
                    setColor(context.getColorOrNull(bgColorName) ?: Color.TRANSPARENT)
                }
            } else {
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    val mRadius = 20.pxFloat()
                    cornerRadii =
                        floatArrayOf(
                            mRadius,
                            mRadius,
                            mRadius,
                            mRadius,
                            mRadius,
                            mRadius,
                            mRadius,
                            mRadius
                        )
                    setColor(context.getColorOrNull("points_mall_card_gray") ?: Color.TRANSPARENT)
                }
            }
            // 背景
            background = bg
        }
        b.tvHint.apply {
            if (ThemeManager.getSkinType() == "ph") {
                setTextColorByName("ph_tertiary_text".addAppearanceSuffix())
            } else {
                setTextColorByName("points_mall_thirdly_text_color")
            }
        }
        b.tvType.apply {
            if (ThemeManager.getSkinType() == "ph") {
                setTextColorByName("ph_secondary_text".addAppearanceSuffix())
            } else {
                setTextColorByName("points_mall_secondary_text_color")
            }
        }

        b.rvPop.apply {
            if (ThemeManager.getSkinType() == "ph") {
                setBackgroundColorByName("ph_theme_skin_design_2".addAppearanceSuffix().addSkinColorSuffix())
            } else {
                setBackgroundColorByName("points_mall_card_white_lv_1")
            }
        }

    }

    /* -------------------- 事件绑定 -------------------- */

    fun bindListeners(b: ActivityPointsRewardHistoryBinding): Unit = b.run {
        // 点击筛选容器 -> 展开
        b.rlFilter.setOnClickListener {
            // Calls the imported track helper (aliased as clickWithTrigger) on the clicked view
            // before opening the popup.
            it.clickWithTrigger()
            setPopupOpen(b, isOpen = true)
        }
        // 点击蒙层 -> 收起
        b.vCover.setOnClickListener { setPopupOpen(b, isOpen = false) }

        // 列表项点击 -> 订单详情
        recordAdapter.setOnRedeemClick { redeem ->
            val intent = Intent(this@PointsRewardHistoryActivity, MelnoVikOrderDetailsActivity::class.java)
            // The details screen must read the record under this same key.
            intent.putExtra("productRedeemData", redeem)
            startActivity(intent)
        }

        // 筛选类型选择
        typeAdapter.setOnItemClick { type ->
            b.tvType.text = type
            typeAdapter.setSelectedOption(type)
            // setStatusFilter also reloads from page 1, so no separate load call is needed here.
            setStatusFilter(type)
            setPopupOpen(b, isOpen = false)
        }

        // 兑换记录数据
        viewModel.redeemList.collectIn(this@PointsRewardHistoryActivity) { items ->
            val newItems = items.orEmpty()
            recordAdapter.setData(newItems)
            updateEmptyState(newItems.isEmpty())
            // Both indicators are stopped because any emission may answer either a refresh or a
            // load-more.
            srlRefreshLayout.finishRefresh()
            srlRefreshLayout.finishLoadMore()
        }
    }

    /* -------------------- 列表/Adapter 初始化 -------------------- */

    fun initViews(b: ActivityPointsRewardHistoryBinding): Unit = b.run {
        // RecyclerView
        b.rvPop.apply {
            layoutManager = LinearLayoutManager(b.root.context, RecyclerView.VERTICAL, false)
            adapter = typeAdapter
            applySpacing(0)
        }
        // The label order matches the RedeemStatus objects. Index 0 (All) is the default text in
        // tvType, which matches the initial statusFilter.
        val mockTypes = listOf(this@PointsRewardHistoryActivity.getString(RedeemStatus.All.labelRes),
            this@PointsRewardHistoryActivity.getString(RedeemStatus.PendingReview.labelRes),
            this@PointsRewardHistoryActivity.getString(RedeemStatus.Completed.labelRes),
            this@PointsRewardHistoryActivity.getString(RedeemStatus.Rejected.labelRes),
            this@PointsRewardHistoryActivity.getString(RedeemStatus.ToBeDelivered.labelRes),
            this@PointsRewardHistoryActivity.getString(RedeemStatus.Delivered.labelRes),
            this@PointsRewardHistoryActivity.getString(RedeemStatus.Cancelled.labelRes))
        b.tvType.text = mockTypes[0]
        typeAdapter.setData(mockTypes)
        // RecyclerView
        b.rvRecord.apply {
            layoutManager =
                LinearLayoutManager(b.root.context, RecyclerView.VERTICAL, false)
            adapter = recordAdapter
            // 只加一次间距
            if (itemDecorationCount == 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // 记录之间的间距
                        if (getChildAdapterPosition(view) > 0) {
                            outRect.top = 12.pxInt()
                        }
                    }
                })
            }
        }
        // SmartRefresh
        srlRefreshLayout.setOnRefreshListener {
            // Refresh restarts at page 1 and load-more asks for the next page. Both keep the
            // current status filter.
            loadPage(append = false)
        }
        srlRefreshLayout.setOnLoadMoreListener {
            loadPage(append = true)
        }
    }

    /* -------------------- 行为逻辑 -------------------- */

    fun setPopupOpen(b: ActivityPointsRewardHistoryBinding, isOpen: Boolean): Unit = b.run {
        // The cover and the popup list are always shown or hidden together. The arrow turns 180
        // degrees while the popup is open.
        b.vCover.isVisible = isOpen
        b.rvPop.isVisible = isOpen
        b.ivArrow.rotation = if (isOpen) 180f else 0f
    }

    /**
     * Matches the chosen text against each status's translated label, so two statuses with the
     * same label would both map to the first match. Any text that matches no label falls back to
     * All. For example, picking the Completed label sets statusFilter to Completed (value 1), and
     * loadPage(false) then requests page 1 with status 1.
     */
    fun setStatusFilter(type: String) {
        statusFilter = when (type) {
            this@PointsRewardHistoryActivity.getString(RedeemStatus.All.labelRes) -> RedeemStatus.All
            this@PointsRewardHistoryActivity.getString(RedeemStatus.PendingReview.labelRes) -> RedeemStatus.PendingReview
            this@PointsRewardHistoryActivity.getString(RedeemStatus.Completed.labelRes) -> RedeemStatus.Completed
            this@PointsRewardHistoryActivity.getString(RedeemStatus.Rejected.labelRes) -> RedeemStatus.Rejected
            this@PointsRewardHistoryActivity.getString(RedeemStatus.ToBeDelivered.labelRes) -> RedeemStatus.ToBeDelivered
            this@PointsRewardHistoryActivity.getString(RedeemStatus.Delivered.labelRes) -> RedeemStatus.Delivered
            this@PointsRewardHistoryActivity.getString(RedeemStatus.Cancelled.labelRes) -> RedeemStatus.Cancelled
            else -> RedeemStatus.All
        }
        loadPage(false)
    }

    /* -------------------- 数据加载（按页码） -------------------- */

    private fun loadPage(append: Boolean) {
        // 刷新 -> 第1页；加载更多 -> 下一页
        pageIndex = if (!append) {
            1
        } else {
            pageIndex + 1
        }
        // For All, the status argument is null.
        viewModel.loadRedeemList(pageIndex, statusFilter.value)
    }


    private fun updateEmptyState(isEmpty: Boolean) {
        // The hint and the no-record group are never visible at the same time.
        binding.tvHint.isVisible = !isEmpty
        binding.groupNoRecord.isVisible = isEmpty
    }

    /* -------------------- 订单状态 -------------------- */

    sealed class RedeemStatus(val value: Int?, @StringRes val labelRes: Int) {
        /**
         * value is the status code passed to loadRedeemList, and All passes null. labelRes is used
         * both to build the popup list and to look the status up again by text.
         */
        data object All : RedeemStatus(null, labelRes = R.string.redeem_status_all)
        data object PendingReview : RedeemStatus(0, labelRes = R.string.redeem_status_pending_review)
        data object Completed : RedeemStatus(1, labelRes = R.string.redeem_status_completed)
        data object Rejected : RedeemStatus(2, labelRes = R.string.redeem_status_rejected)
        data object ToBeDelivered : RedeemStatus(3, labelRes = R.string.redeem_status_to_be_delivered)
        data object Delivered : RedeemStatus(4, labelRes = R.string.redeem_status_delivered)
        data object Cancelled : RedeemStatus(5, labelRes = R.string.redeem_status_cancelled)
    }

    private fun showLoadingFragment() {
        val containerId = R.id.fragment_container
        val TAG = NoticeDialogFragment::class.java.simpleName
        val manager = supportFragmentManager
        // Looks for a fragment already attached under the class-name tag. If one is found, that
        // instance is shown again, so a second copy is not added to fragment_container.
        val dialog = manager.findFragmentByTag(TAG) as? NoticeDialogFragment
        if (dialog != null) {
            // In both branches, the fragment's return action closes this activity.
            dialog.setOnReturn { finish() }
            manager.commitWithBlock(dialog, TAG, false, null) {
                show(dialog)
            }
        } else {
            // A new fragment gets the page title. It is created with cancelable and dataReset set
            // to false, and is added into fragment_container under the tag.
            val newDialog = NoticeDialogFragment.newInstance(getString(R.string.reward_history_title), cancelable = false, dataReset = false)
            newDialog.setOnReturn { finish() }
            manager.commitWithBlock(newDialog, TAG, false, null) {
                add(containerId, newDialog, TAG)
            }
        }
    }
}

// 设计尺寸 -> 像素（取整）；(0, 1) 之间的尺寸至少取 1px
private fun Number.pxInt(): Int {
    // Multiplies by the display scale from getScale. A positive result below 1 is raised to 1, so
    // tiny sizes do not round down to 0. For example, at scale 0.3, 3 becomes 0.9 and is raised to
    // 1, and 5 becomes 1.5 and rounds to 2. A value of 0 stays 0.
    val px = toFloat() * getScale()
    return (if (px > 0f && px < 1f) 1f else px).roundToInt()
}

// 设计尺寸 -> 像素（不取整）
private fun Number.pxFloat(): Float = toFloat() * getScale()
