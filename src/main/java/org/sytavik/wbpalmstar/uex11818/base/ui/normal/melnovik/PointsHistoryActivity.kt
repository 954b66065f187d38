/*
 * Shows a paged history of point bills that can be filtered by three tabs, with layout and colours
 * that depend on whether ThemeManager.region is "ph". onCreate shows a notice fragment, sizes the
 * views, wires the tab strip and the list, starts collecting the view model's bill result and then
 * requests page 1. Refresh, load-more and tab clicks all go through loadData, which sets
 * pageNumber and calls the view model. The collector reads pageNumber back to choose between
 * replacing and appending rows. pageNumber, shownPage and currentTab are the state shared between
 * these paths, and colours are applied again on every onResume.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.melnovik.ui.PointBillAdapter
import app.melnovik.ui.TabAdapter
import databinding.ActivityPointsHistoryBinding
import delegate.viewBinding
import delegate.viewModel
import dialog.NoticeDialogFragment
import app.util.display.dp
import app.coroutines.ImageLoader
import ext.ResourceUtils
import app.coroutines.ViewLayoutUtils
import app.coroutines.collectWithLifecycle
import app.coroutines.commitWithBlock as commitTx
import app.lottery.AppViewModelFactory
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.R
import app.registry.ThemeManager
import base.ui.activity.BaseActivity
import viewbinding.ViewBindingMode
import app.orderprogress.PointMallViewModel as PointsMallViewModel

class PointsHistoryActivity : BaseActivity() {

    private val binding: ActivityPointsHistoryBinding by viewBinding(ViewBindingMode.INFLATE)
    private val viewModel: PointsMallViewModel by viewModel(AppViewModelFactory.getInstance())

    private val tabAdapter: TabAdapter by lazy { createTabAdapter() }
    private val historyAdapter: PointBillAdapter by lazy { createHistoryAdapter() }

    /**
     * Page last requested. loadData sets it, onLoadError pulls it back, and the result collector
     * compares it with 1 to decide between replacing and appending rows.
     */
    private var pageNumber = 1
    /**
     * Page whose rows were last accepted. For example, with shownPage 3, a load-more asks for page
     * 4; if that fails, pageNumber becomes min(4, 3) = 3, so the next load-more asks for page 4
     * again.
     */
    private var shownPage = 1
    /**
     * Decides which view-model call loadData makes. Only onTabSelected changes it, so refresh and
     * load-more stay on the chosen tab.
     */
    private var currentTab: TabType = TabType.TabAll

    //全部 收入 支出 枚举
    sealed class TabType(val labelResId: Int) {
        /**
         * Each label resource also serves as the tab's identity: setupList shows these strings and
         * onTabSelected matches a clicked title against the same strings, so two tabs with
         * identical text would resolve to the first match.
         */
        data object TabAll : TabType(R.string.points_mall_all)
        data object TabIncome : TabType(R.string.points_mall_income)
        data object TabExpenses : TabType(R.string.points_mall_expenses)
    }


    private fun createHistoryAdapter() = PointBillAdapter()

    private fun createTabAdapter() = TabAdapter()

    override fun applyStatusBarStyle() {
        // 状态栏沉浸；PH 日间模式下状态栏使用深色图标
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Any other region, or the PH night appearance, sets false and keeps light icons over the
        // transparent bar.
        controller.isAppearanceLightStatusBars =
            ThemeManager.region == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.DAY
    }

    /**
     * Sets only sizes, margins, constraints and images; colours are left to applyTheme. Every
     * branch tests region == "ph", and any other value, including an empty one, takes the else
     * path.
     */
    private fun bindLayout(views: ActivityPointsHistoryBinding) {
        views.divider.apply {
            if (ThemeManager.region == "ph") {
                isVisible = true
                ViewLayoutUtils.updateSize(this, height = 4.dp<Int>())
            } else {
                isVisible = false
                ViewLayoutUtils.updateSize(this, height = 0)
            }
        }

        views.layout.apply {
            if (ThemeManager.region == "ph") {
                ViewLayoutUtils.updateSize(this, height = 40.dp<Int>())
                ViewLayoutUtils.updateMargins(this, top = 0)
            } else {
                ViewLayoutUtils.updateSize(this, height = 48.dp<Int>())
                ViewLayoutUtils.updateMargins(this, top = 4.dp<Int>())
            }
        }

        views.tvHint.apply {
            if (ThemeManager.region == "ph") {
                ViewLayoutUtils.updateMargins(this, top = 12.dp<Int>())
            } else {
                ViewLayoutUtils.updateMargins(this, top = 0)
            }
            // A px size converted from 12dp scales with screen density but not with the user's
            // font-size setting.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                12.dp<Float>()
            )
        }
        views.srlRefreshLayout.apply {
            ViewLayoutUtils.updateMargins(
                this,
                20.dp<Int>(),
                16.dp<Int>(),
                20.dp<Int>()
            )
        }

        // In PH the empty image is 120x120 and its name carries the appearance suffix, so day and
        // night load different files; elsewhere it is a fixed 204x160 image.
        views.ivEmpty.apply {
            if (ThemeManager.region == "ph") {
                ViewLayoutUtils.setSize(
                    this,
                    120.dp<Int>(),
                    120.dp<Int>()
                )
                ViewLayoutUtils.updateMargins(this, top = 120.dp<Int>())
                ImageLoader.loadImage(
                    imageView = this,
                    url = OnlineResourceManager.staticImgUrl(addAppearanceSuffix("ph_img_no_data"), "png")
                )
            } else {
                ViewLayoutUtils.setSize(
                    this,
                    204.dp<Int>(),
                    160.dp<Int>()
                )
                ViewLayoutUtils.updateMargins(this, top = 208.dp<Int>())
                ImageLoader.loadImage(
                    imageView = this,
                    url = OnlineResourceManager.staticImgUrl("vn_img_no_data", "png")
                )
            }
        }
        views.tvEmpty.apply {
            if (ThemeManager.region == "ph") {
                ViewLayoutUtils.updateMargins(this, top = 8.dp<Int>())
                ResourceUtils.setTextColorByName(this, colorName = addAppearanceSuffix("ph_secondary_text"))
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    16.dp<Float>()
                )
                // Typeface.create with a numeric weight exists only from API 28, so older devices
                // fall back to plain bold.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    typeface = Typeface.create(null, 510, false)
                } else {
                    setTypeface(null, Typeface.BOLD)
                }

                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // In PH the message is centred horizontally and sits below the image.
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToBottom = views.ivEmpty.id
                    // Assigning layoutParams back makes the view request layout with the changed
                    // constraints.
                    layoutParams = this
                }
            } else {
                ViewLayoutUtils.updateMargins(this, top = 0)
                ResourceUtils.setTextColorByName(this, colorName = "no_data_message_text")
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    12.dp<Float>()
                )
                setTypeface(null, Typeface.NORMAL)

                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Outside PH the message is pinned to the image's start, end and bottom, so it
                    // overlays the lower part of the image.
                    startToStart = views.ivEmpty.id
                    endToEnd = views.ivEmpty.id
                    bottomToBottom = views.ivEmpty.id
                    layoutParams = this
                }
            }
        }
    }

    /**
     * Collects pointBillResult only while the lifecycle allows it. Both the refresh and load-more
     * indicators are stopped first, so the spinner ends whatever the outcome.
     */
    private fun observeData(views: ActivityPointsHistoryBinding) {
        tabAdapter.setOnItemClick { onTabSelected(tabAdapter, it) }
        viewModel.pointBillResult.collectWithLifecycle(this) { result ->
            binding.srlRefreshLayout.finishRefresh()
            binding.srlRefreshLayout.finishLoadMore()
            when (result) {
                is RepoApiResult.Success -> {
                    // A Success with null data only stops the indicators; the list and the page
                    // state are left untouched.
                    result.data?.let { it ->
                        if (it.success == true) {
                            // The page is recorded before rows are handled, so a successful
                            // response with null rows still counts as shown.
                            shownPage = pageNumber
                            it.rows?.let { bills ->
                                if (pageNumber == 1) {
                                    historyAdapter.setData(bills)
                                } else {
                                    historyAdapter.appendBills(bills)
                                }
                            }
                            // The empty state is only re-evaluated for page 1. If page 1 comes
                            // back with null or empty rows, the hint is hidden and the no-record
                            // group is shown; an empty page 2 leaves the current view as it is.
                            if (pageNumber == 1) applyEmptyState(it.rows.isNullOrEmpty())
                        } else {
                            onLoadError(it.errorOutput)
                        }
                    }
                }

                is RepoApiResult.Error -> onLoadError(result.error)
                else -> {}
            }
        }
    }

    /**
     * Handles both Error results and Success bodies whose success flag is not true. After a failed
     * refresh pageNumber is already 1, and min(1, shownPage) keeps it at 1.
     */
    private fun onLoadError(error: ErrorOutput?) {
        // Set, not counted down: the kept result comes again each time the page is started.
        pageNumber = minOf(pageNumber, shownPage)
        showError(error)
    }

    private fun setupList(views: ActivityPointsHistoryBinding) {
        views.tabList.run {
            adapter = tabAdapter
            // This guard stops a second decoration from stacking its offsets if setupList runs
            // again.
            if (itemDecorationCount == 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        val position = parent.getChildAdapterPosition(view)
                        // Only the outer tabs get 10dp: with three tabs, position 0 gets left
                        // padding and position 2 gets right padding.
                        outRect.left = if (position == 0) 10.dp<Int>() else 0
                        outRect.right = if (position == tabAdapter.itemCount - 1) 10.dp<Int>() else 0
                    }
                })
            }
            // The label order matches TabType, which is the order onTabSelected checks titles in.
            tabAdapter.setData(
                listOf(
                    getString(TabType.TabAll.labelResId),
                    getString(TabType.TabIncome.labelResId),
                    getString(TabType.TabExpenses.labelResId)
                )
            )
        }
        views.srlRefreshLayout.run {
            // Refresh restarts at page 1 on the current tab, while load-more asks for the page
            // after pageNumber.
            setOnRefreshListener { loadData(false) }
            setOnLoadMoreListener { loadData(true) }
        }
        views.recordList.run {
            layoutManager = LinearLayoutManager(views.root.context, LinearLayoutManager.VERTICAL, false)
            adapter = historyAdapter
        }
    }

    /**
     * A title that matches no label keeps the current tab but still reloads page 1. The highlight
     * is updated after the request has been issued.
     */
    private fun onTabSelected(adapter: TabAdapter, title: String) {
        currentTab = when (title) {
            getString(TabType.TabAll.labelResId) -> TabType.TabAll
            getString(TabType.TabIncome.labelResId) -> TabType.TabIncome
            getString(TabType.TabExpenses.labelResId) -> TabType.TabExpenses
            else -> currentTab}
        loadData(false)
        adapter.selectByTitle(title)
    }

    /**
     * Looks up the notice fragment by tag. An existing one, such as one already attached after the
     * activity was recreated, is shown again with its close listener bound to this activity.
     * Otherwise a new fragment is created and added into fragment_container. Closing it in either
     * case finishes the activity.
     */
    private fun showPickerFragment() {
        val reqId = R.id.fragment_container
        val tag = NoticeDialogFragment::class.java.simpleName
        val fm = supportFragmentManager
        val existing = fm.findFragmentByTag(tag) as? NoticeDialogFragment
        if (existing != null) {
            existing.setOnCloseListener { closeActivity() }
            fm.commitTx(existing, tag, false, null) {
                show(existing)
            }
            return
        }
        val title = getString(R.string.points_mall_data_request)
        val dialog = NoticeDialogFragment.newInstance(
            title = title,
            showCancel = false,
            transparentBg = false
        )
        dialog.setOnCloseListener { closeActivity() }
        fm.commitTx(dialog, tag, false, null) {
            add(reqId, dialog, tag)
        }
    }

    private fun closeActivity() {
        finish()
    }

    private fun loadData(isMoreLoading: Boolean) {
        // Refresh and tab changes restart at page 1; only load-more advances the page, and a
        // failed load-more steps it back so the same page is requested again.
        pageNumber = if (isMoreLoading) pageNumber + 1 else 1
        // The type argument is 0 for income and 1 for expenses. For example, on page 2 a load-more
        // requests page 3, while switching tabs requests page 1 of the new type.
        when (currentTab) {
            is TabType.TabAll -> viewModel.loadPointBills(pageNumber)
            is TabType.TabIncome -> viewModel.loadPointBillsByType(pageNumber, 0)
            is TabType.TabExpenses -> viewModel.loadPointBillsByType(pageNumber, 1)
        }
    }

    /**
     * The hint and the no-record group are mutually exclusive, so exactly one of them is visible
     * after each first-page result.
     */
    private fun applyEmptyState(isEmpty: Boolean) {
        with(binding) {
            tvHint.isVisible = !isEmpty
            groupNoRecord.isVisible = isEmpty
        }
    }

    /**
     * Runs from onResume, so colours are read again each time the screen returns to the
     * foreground. Names are built from the appearance and skin suffixes in PH and are fixed names
     * elsewhere.
     */
    private fun applyTheme(views: ActivityPointsHistoryBinding) {
        views.root.apply {
            if (ThemeManager.region == "ph") {
                ResourceUtils.setBackgroundColorByName(
                    this,
                    colorName = addSkinColorSuffix(addAppearanceSuffix("ph_theme_skin_design_2"))
                )
            } else {
                ResourceUtils.setBackgroundColorByName(this, colorName = "white")
            }
        }
        views.divider.apply {
            // Only PH colours the divider, because bindLayout hides it and sets its height to 0 in
            // other regions.
            if (ThemeManager.region == "ph") {
                ResourceUtils.setBackgroundColorByName(this, colorName = addAppearanceSuffix("ph_all_area_divider"))
            }
        }
        views.tvHint.apply {
            if (ThemeManager.region == "ph") {
                ResourceUtils.setTextColorByName(this, colorName = addAppearanceSuffix("ph_tertiary_text"))
            } else {
                ResourceUtils.setTextColorByName(this, colorName = "points_mall_thirdly_text_color")
            }
        }
        // An unresolved colour name falls back to 0, which as ARGB is fully transparent. Both
        // indicators use the same colour name.
        views.indicator.setIndicatorColor(
            ResourceUtils.getColorByName(this, if (ThemeManager.region == "ph") addSkinColorSuffix(
                addAppearanceSuffix("ph_theme_skin_design_3")
            ) else {
                addSkinColorSuffix("points_mall_primary_blue_color")
            }) ?: 0
        )
        views.indicator2.setAccentColor(
            ResourceUtils.getColorByName(this, if (ThemeManager.region == "ph") addSkinColorSuffix(
                addAppearanceSuffix("ph_theme_skin_design_3")
            ) else {
                addSkinColorSuffix("points_mall_primary_blue_color")
            }) ?: 0
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding's root is installed before any step below touches its views.
        setContentView(binding.root)
        showPickerFragment()
        bindLayout(binding)
        binding.tvHint.text = getString(R.string.points_mall_new_record_less_then_six_months)
        setupList(binding)
        // The collector is registered before the first request, so the page-1 result has a
        // consumer when it arrives.
        observeData(binding)
        loadData(false)
    }

    override fun onResume() {
        super.onResume()
        applyTheme(binding)
    }

}
