/*
 * Shows the member's notice list with paging, pull-to-refresh, select-all and batch mark-as-read
 * or delete. onCreate sizes views by the display scale, installs the right-hand drawer panel,
 * wires listeners and the scroll pager, and starts collecting the view model's notice, read and
 * update streams. onResume calls reload, which clears the list and requests page 1. loadPage, the
 * notices collector and handleError share isLoading, reloadPending, hasMore and page: a request
 * sets isLoading, each result clears it, and a reload asked for mid-request takes the place of
 * that result. A successful update result triggers another reload.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_message

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import adapter.NoticeAdapter
import base.ui.activity.BaseActivity
import databinding.ActivityMineMyMsgBinding
import delegate.ViewBindingLazy
import delegate.getValue
import app.servicedialog.RichMessageDialog
import display.DisplayScale
import org.greenrobot.eventbus.EventBus
import app.coroutines.collectIn
import app.coroutines.commitWithBlock
import app.coroutines.getColorOrNull
import app.util.loadImage
import ext.loadImageWithFallback
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setLayoutHeight
import app.coroutines.setLayoutSize
import app.coroutines.setMargins
import kotlin.collections.emptyList
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import deposit.bank.list.OnItemClickListener
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffixWithNoFilter
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.UserNoticeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserNoticeOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_message._read.MyMessageReadActivity
import app.panel.ToolbarPanel
import res.StringRes
import res.ViewIds
import app.util.ClickTracker
import app.util.ScreenUtil
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.lottery.AppViewModelFactory
import viewmodel.MessageViewModel

/**
 * 會員功能 - 訊息頁
 */
class MyMessageActivity : BaseActivity() {

    /**
     * The factory is fetched once, when the property is initialised; the ViewModelProvider lookup
     * runs inside the delegate's block with this activity as the owner.
     */
    private val messageViewModel: MessageViewModel by run {
        val factory = AppViewModelFactory.getInstance()
        ViewBindingLazy { _: MyMessageActivity ->
            ViewModelProvider(this, factory)[MessageViewModel::class.java]
        }
    }

    /**
     * The binding is inflated through BindingFactory; onCreate first touches it in setContentView,
     * so views exist before anything else uses them.
     */
    private val binding: ActivityMineMyMsgBinding by ViewBindingLazy { _: MyMessageActivity ->
        BindingFactory.create(this, ActivityMineMyMsgBinding::class.java, ViewBindingMode.INFLATE)
    }

    /**
     * Lazy, so the adapter and its listeners, which reach into binding and messageViewModel, are
     * built on first use.
     */
    private val adapter: NoticeAdapter by lazy { createAdapter() }

    private fun createAdapter(): NoticeAdapter =
        NoticeAdapter().apply {
            // After any row's check change, the select-all icon mirrors whether every row is
            // selected, and the batch bar shows only while at least one row is selected.
            setOnCheckChangedListener { _, _ ->
                binding.ivSelectAll.isSelected = isAllSelected()
                binding.groupBatch.isVisible = getSelectedItems().isNotEmpty()
            }
            setOnItemClickListener(object : OnItemClickListener<UserNoticeOutput.Data> {
                // Marks the tapped notice read, then opens the detail screen with the item under
                // "mine-select-msg-data"; the read result only reaches the logging collector in
                // observeReadState.
                override fun onItemClick(select: UserNoticeOutput.Data) {
                    messageViewModel.readNotice(select.id)
                    startActivity(
                        Intent(this@MyMessageActivity, MyMessageReadActivity::class.java)
                            .putExtra("mine-select-msg-data", select)
                    )
                }
            })
        }

    /**
     * True from loadPage until a Success result or handleError clears it.
     */
    private var isLoading: Boolean = false

    /**
     * Recomputed on every Success result; the scroll listener requests another page only while it
     * is true.
     */
    private var hasMore: Boolean = false

    /**
     * Set when a first-page load is asked for while another load is in flight; runPendingReload
     * consumes it.
     */
    private var reloadPending: Boolean = false

    /**
     * Next page to request; reload resets it to 1 and each Success with a positive total advances
     * it.
     */
    private var page = 1

    override fun applySkinStyle(skinStyle: String) {
        super.applySkinStyle(skinStyle)

        // The drawable name uses the lowercased style, while the colour lookup below uses the
        // style unchanged.
        binding.toolBar.setBackgroundDrawableByName("skin_bar_${skinStyle.lowercase()}")

        // Only when a primary colour exists for this skin are the check icon, header colours and
        // rows refreshed; otherwise only the toolbar background changes.
        getColorOrNull("skinPrimary$skinStyle")?.let { skinPrimaryColor ->
            binding.ivSelectAll.loadImageWithFallback(
                OnlineResourceManager.staticMyNotices("vn", "ic_check".addSkinColorSuffixWithNoFilter()),
                OnlineResourceManager.staticMyNotices("vn", "ic_check_default")
            )
            binding.dsHeader.run {
                setHeaderColor(skinPrimaryColor)
                setIconColorFilter(skinPrimaryColor)
            }
            // Full refresh so every visible row redraws with the new skin.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Reuses a ToolbarPanel already held by the fragment manager under its class-name tag and
     * shows it, or adds a new one to the right-menu container, so a second panel is not stacked
     * under the same tag. Either way its bar click closes the drawer and the drawer area is set to
     * full screen width. Any exception is printed and swallowed.
     */
    private fun setupFilterFragment() {
        try {
            val containerViewId = ViewIds.rightMenuContainer
            val tagName = ToolbarPanel::class.java.simpleName
            val fragmentManager = supportFragmentManager
            val foundFragment = fragmentManager.findFragmentByTag(tagName) as? ToolbarPanel
            val findOrCreateFragment: ToolbarPanel
            if (foundFragment != null) {
                findOrCreateFragment = foundFragment
                fragmentManager.commitWithBlock(foundFragment, tagName, false, null) {
                    show(foundFragment)
                }
            } else {
                val newFragment = ToolbarPanel.factory.createInstance()
                findOrCreateFragment = newFragment
                fragmentManager.commitWithBlock(newFragment, tagName, false, null) {
                    add(containerViewId, newFragment, tagName)
                }
            }
            findOrCreateFragment.setOnBarClickListener {
                binding.drawerLayout.closeDrawers()
            }

            // 調整 RightMenu Fragment 的寬度
            binding.layoutRightMenu.layoutParams.width = ScreenUtil.screenWidth()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupRecyclerView() {
        binding.rvMessage.adapter = adapter
        // 滾動監聽(到底自動取下一頁資料)
        binding.rvMessage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Checked only when the scroll state changes; canScrollVertically(1) is false once the
            // list cannot move further down.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 還有下一頁 且 到底時
                if (hasMore && !recyclerView.canScrollVertically(1)) {
                    loadPage(isMoreLoading = true)
                }
            }
        })
    }

    private fun bindListeners() {
        // 刷新
        binding.refreshLayout.setOnRefreshListener {
            reload()
        }

        // 全選
        binding.ivSelectAll.setOnClickListener {
            ClickTracker.track(it)
            // Flips the select-all state; clearing first means turning it off leaves nothing
            // selected, and turning it on selects every row.
            it.isSelected = !it.isSelected
            adapter.clearSelected()
            adapter.selectAll(binding.ivSelectAll.isSelected)
            binding.groupBatch.isVisible = adapter.getSelectedItems().isNotEmpty()
        }

        // 設定已讀
        binding.tvRead.setOnClickListener {
            ClickTracker.track(it)
            // Sends whichever rows are selected at the moment of the tap.
            messageViewModel.readNotices(adapter.getSelectedItems())
        }

        // 刪除
        binding.vDelete.setOnClickListener {
            ClickTracker.track(it)
            RichMessageDialog(it.context).apply {
                setMessage(this@MyMessageActivity.getString(StringRes.deleteMessageConfirm))
                // Deletion happens only after the dialog's positive button, using the selection as
                // it is when that button is pressed.
                setPositiveClickListener { _ ->
                    messageViewModel.deleteNotices(adapter.getSelectedItems())
                    dismiss()
                }
            }.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Runs after setContentView so the scaled sizes override the layout's own values.
        binding.applyDimensions()

        // 刪除
        binding.ivBatchDelete.loadImage(OnlineResourceManager.staticMyNotices("vn", "ic_trash"))

        binding.ivBack.setOnClickListener {
            ClickTracker.track(it)
            onBackPressed()
        }
        binding.ivMenu.setOnClickListener {
            hideKeyboard(this)
            // Toggles the drawer; a GameMenuRefreshEvent is posted just before each opening.
            if (binding.drawerLayout.isDrawerOpen(binding.layoutRightMenu)) {
                binding.drawerLayout.closeDrawers()
            } else {
                EventBus.getDefault().post(GameMenuRefreshEvent())
                binding.drawerLayout.openDrawer(binding.layoutRightMenu)
            }
        }

        // The drawer panel, listeners and adapter are wired before the collectors start, so the
        // first emitted results find the views ready.
        setupFilterFragment()

        bindListeners()

        setupRecyclerView()

        observeNotices()

        observeReadState()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including on return from the detail screen, so the list shows
        // current read states.
        reload()
    }

    /**
     * Clears the loading state before checking for a pending reload, so that reload can start;
     * when one runs, the error is neither shown nor the empty view revealed. Otherwise the empty
     * view appears even if earlier pages are still listed.
     */
    private fun handleError(error: ErrorOutput) {
        isLoading = false
        loadingDialog().setShowing(false)
        binding.refreshLayout.finishRefresh()
        if (runPendingReload()) return
        binding.layoutEmptyView.isVisible = true
        showError(error)
    }

    fun observeNotices() {
        messageViewModel.notices().collectIn(this) { result ->
            when (result) {
                is RepoApiResult.Error -> {
                    handleError(result.error)
                }

                // While a request is loading, the dialog shows and the empty view is hidden.
                RepoApiResult.Loading -> {
                    loadingDialog().setShowing(true)
                    binding.layoutEmptyView.visibility = View.GONE
                }

                is RepoApiResult.Success -> {
                    loadingDialog().setShowing(false)
                    isLoading = false
                    binding.refreshLayout.finishRefresh()
                    // A result that arrives while a reload is pending is discarded and page 1 is
                    // requested instead.
                    if (runPendingReload()) return@collectIn

                    // The pair carries the append flag first and the payload second; a missing
                    // pair or payload is handled as a default error.
                    val pair = result.data
                    val data = pair?.second
                    if (pair == null || data == null) {
                        handleError(ErrorOutput())
                        return@collectIn
                    }
                    val isMoreLoading = pair.first

                    val total = data.total ?: 0
                    val foreachTimes = (data.rows?.size ?: 0)
                    val foreachIndex = adapter.itemCount
                    // Computed before the new rows are added, so itemCount is still the old count.
                    // Example: first page with 50 rows and total 120 gives 0 + 50 < 120, so true;
                    // the second page gives 50 + 50 = 100 < 120, still true.
                    hasMore = foreachIndex + foreachTimes < total

                    // With no total, the empty view shows and page is not advanced.
                    if (total <= 0) { // 無資料
                        binding.layoutEmptyView.isVisible = true
                    } else {
                        binding.layoutEmptyView.isVisible = false
                        // A next-page result is appended and a first-page result replaces the
                        // list; the current select-all state is passed so new rows follow it.
                        if (isMoreLoading) {
                            adapter.appendItems(data.rows.orEmpty(), hasMore, binding.ivSelectAll.isSelected)
                        } else {
                            adapter.submitItems(data.rows.orEmpty(), hasMore, binding.ivSelectAll.isSelected)
                            binding.groupSelectAll.isVisible = (adapter.itemCount == 0).not()
                        }
                        page += 1 // 成功往後到一頁
                    }
                }
            }
        }
    }

    fun observeReadState() {
        messageViewModel.readResult().collectIn(this) { result ->
            when (result) {
                is RepoApiResult.Error -> {
                    // Read failures, and successes without a true success flag, are only logged;
                    // the list is not changed.
                    Log.e("MyMessageActivity", "設定 此則訊息為已讀 失敗!!!")
                }
                is RepoApiResult.Success -> {
                    if (result.data?.success == true) {
                        Log.i("MyMessageActivity", "設定 此則訊息為已讀 成功!!!")
                    } else {
                        Log.e("MyMessageActivity", "設定 此則訊息為已讀 失敗!!!")
                    }
                }
                is RepoApiResult.Loading -> {}
            }
        }

        // Any successful update reloads the list from page 1; errors and loading states are
        // ignored.
        messageViewModel.updateResult().collectIn(this) { result ->
            when (result) {
                is RepoApiResult.Error -> {}
                is RepoApiResult.Success -> {
                    reload()
                }
                is RepoApiResult.Loading -> {}
            }
        }
    }

    /**
     * Clears selection and rows and hides the select-all and batch bars before requesting page 1,
     * so no stale rows remain while the request runs.
     */
    private fun reload() {
        binding.ivSelectAll.isSelected = false
        adapter.submitItems(emptyList(), false, binding.ivSelectAll.isSelected)
        binding.groupSelectAll.isVisible = adapter.itemCount != 0
        binding.groupBatch.isVisible = adapter.getSelectedItems().isNotEmpty()
        page = 1
        loadPage(isMoreLoading = false)
    }

    /** A first-page request held back while a page was loading runs now, in place of that page's result. */
    private fun runPendingReload(): Boolean {
        if (!reloadPending) return false
        reloadPending = false
        reload()
        return true
    }

    private fun loadPage(isMoreLoading: Boolean) {
        // Drops a next-page request while one is in flight; a first-page request is deferred until
        // the in-flight result arrives. isLoading is cleared only by a Success result or
        // handleError, so if neither arrives, no further page loads happen.
        if (isLoading) {
            // A next-page request is dropped outright, but a first-page request is remembered.
            if (!isMoreLoading) reloadPending = true
            return
        }
        isLoading = true
        // Requests the current page at a fixed 50 rows; the flag travels with the request and
        // returns as the first value of the result pair.
        messageViewModel.fetchNotices(isMoreLoading,
            UserNoticeInput()
                .setPage(page)
                .setPageSize(50))
    }

    companion object

    /**
     * 依畫面比例換算尺寸；換算成整數時，介於 0 與 1 之間的值取 1
     */
    private inline fun <reified T : Number> Float.scaled(): T {
        // Multiplies by the display factor; only Int and Long results use the clamped value, so a
        // positive result below 1 still gives 1 pixel. Example: 0.4 at factor 1.5 gives 0.6,
        // clamped to 1; at factor 3 it gives 1.2, rounding to 1. Zero and negative values are not
        // clamped, and any other type throws.
        val value = DisplayScale.factor() * this
        val clamped = if (value > 0f && value < 1f) 1f else value
        return when (T::class) {
            Float::class -> value as T
            Double::class -> value.toDouble() as T
            Int::class -> clamped.roundToInt() as T
            Long::class -> clamped.roundToLong() as T
            else -> throw IllegalStateException("Type not supported")
        }
    }

    /**
     * Same rules as the Float version; a Float request narrows the unclamped product.
     */
    private inline fun <reified T : Number> Double.scaled(): T {
        val value = DisplayScale.factor() * this
        val clamped = if (value > 0.0 && value < 1.0) 1.0 else value
        return when (T::class) {
            Float::class -> value.toFloat() as T
            Double::class -> value as T
            Int::class -> clamped.roundToInt() as T
            Long::class -> clamped.roundToLong() as T
            else -> throw IllegalStateException("Type not supported")
        }
    }

    /**
     * Sizes are set in pixels and text sizes use COMPLEX_UNIT_PX, so the scaled floats are applied
     * directly; the 0.4 dividers stay at least 1 pixel high.
     */
    fun ActivityMineMyMsgBinding.applyDimensions() {
        // Select all 區塊
        vSelectAll.setLayoutHeight(48f.scaled<Int>())
        vDividerTop.setLayoutHeight(0.4.scaled<Int>())

        ivSelectAll.setLayoutSize(40f.scaled<Int>(), 40f.scaled<Int>())
        ivSelectAll.setMargins(start = 4f.scaled<Int>())
        val selectAllPadding = 12f.scaled<Int>()
        ivSelectAll.setPadding(selectAllPadding, selectAllPadding, selectAllPadding, selectAllPadding)

        tvSelectAll.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f.scaled<Float>())

        // The bottom padding equals the batch bar's scaled height of 48.
        rvMessage.setPadding(0, 0, 0, 48f.scaled<Int>())

        // Others 區塊
        vBatch.setLayoutHeight(48f.scaled<Int>())
        vDividerBottom.setLayoutHeight(0.4.scaled<Int>())

        tvRead.apply {
            setHeight(48f.scaled<Int>())
            setMargins(start = 24f.scaled<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f.scaled<Float>())
        }

        ivBatchDelete.setLayoutSize(28f.scaled<Int>(), 28f.scaled<Int>())
        ivBatchDelete.setMargins(end = 4f.scaled<Int>())

        tvDelete.apply {
            setHeight(48f.scaled<Int>())
            setMargins(end = 24f.scaled<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f.scaled<Float>())
        }
    }
}
