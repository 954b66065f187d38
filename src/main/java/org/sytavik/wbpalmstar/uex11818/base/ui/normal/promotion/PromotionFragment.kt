/*
 * Shows a promotions screen with three tabs (general, recommended and bonus collect) that share
 * one RecyclerView, swapping its adapter as the tab changes. The tabs and the category list are
 * rebuilt each time the shared view model's promotion state reaches Success. Bonus-collect rows
 * are paged through pageNumber and items. Collecting a bonus or applying for an award restarts
 * that paging at page 1. An award error that asks for a bound phone opens the phone-verify screen,
 * and its result updates the stored user phone and restarts the chat service.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Job
import com.google.android.material.tabs.TabLayout
import app.invite.BonusCollectAdapter
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.money.view.PromotionAdapter
import app.invite.PromotionCategoryAdapter
import app.base.BaseSkinFragment
import delegate.ViewBindingProperty
import delegate.getValue
import app.util.display.dp
import app.coroutines.collectIn
import app.coroutines.getDrawableOrNull
import app.coroutines.setLayoutSize
import app.coroutines.setMargins
import app.coroutines.setViewSize
import to.CancelListener
import logging.AppLog
import app.util.PopupManager
import app.util.UrlOpener
import recycler.addDividers
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.servicedialog.RichMessageDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.Promotion
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ChatManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.CollectPageInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BonusCollectActivity
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BonusCollectOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PromotionImageCategory
import org.sytavik.wbpalmstar.uex11818.base.data.service.ChatService
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.databinding.FragmentPromotionBinding
import org.sytavik.wbpalmstar.uex11818.base.databinding.ItemPromotionTabBinding
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_profile.MinePhoneVerifyActivity
import promotion.code.PromotionState
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.vm.PromotionViewModel
import app.lottery.AppViewModelFactory
import app.lottery.MainViewModel

/**
 * 促销活动主頁面
 * 部分活动的点击通过selectListener传到上层容器处理
 */
class PromotionFragment : BaseSkinFragment<FragmentPromotionBinding>() {

    /**
     * Holds the dialog built by showDialog, which dismisses a showing one before replacing it. The
     * type "4" dialog in ActivityItemClickHandler is not kept here, so showDialog never closes it.
     */
    var dialog: RichMessageDialog? = null
    /**
     * Receives clicked promotions whose imageLink1 is empty. While it is null those clicks do
     * nothing.
     */
    var selectListener: CancelListener<Promotion>? = null

    /**
     * Written by every Success state: true when that state carried general categories. Read again
     * when the general tab is selected, to decide whether the category list is shown.
     */
    private var hasCategories = false
    /**
     * Index of the tab selected after each Success rebuild. Tab selection in this fragment does
     * not write it back. An index outside 0..2 makes getTabAt return null, so only the first tab
     * stays selected.
     */
    var selectedTabIndex = 0

    /**
     * Scoped to the activity through the factory, so the same instance outlives this fragment's
     * view and is shared with anything else in that activity using it.
     */
    private val viewModel: PromotionViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty {
            ViewModelProvider(requireActivity(), factory)[PromotionViewModel::class.java]
        }
    }
    /**
     * Activity-scoped view model, used here only to switch the loading indicator on and off.
     */
    private val mainViewModel: MainViewModel by ViewBindingProperty {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }
    override val binding: FragmentPromotionBinding by ViewBindingProperty {
        BindingFactory.create(this, FragmentPromotionBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    /**
     * Bonus-collect rows gathered across pages. Together with pageNumber it decides whether
     * updateNoCollectGroup shows the empty state.
     */
    private val items = mutableListOf<BonusCollectActivity>()
    /**
     * Next page to request, with a page size of 10. It only advances when a page returns rows.
     * Example: page 1 returns 10 rows, so this becomes 2 and the next last-item bind asks for page
     * 2.
     */
    private var pageNumber = 1
    /**
     * Collection of the reward red-point flow. It is cancelled before each Success rebuild so
     * repeated Success states do not stack collectors.
     */
    private var redPointJob: Job? = null

    //促销列表adapter
    private val promotionAdapter by lazy {
        // Serves both the general and recommended tabs. Plain promotion clicks and activity clicks
        // go to separate handlers.
        PromotionAdapter().apply {
            setPromotionClickListener(PromotionItemClickHandler(this@PromotionFragment))
            setActivityClickListener(ActivityItemClickHandler(this@PromotionFragment))
        }
    }

    //类别adapter点击事件
    private val imageCategoryAdapter by lazy {
        // Attached in initView to either the vertical or the horizontal category list, depending
        // on the app config.
        PromotionCategoryAdapter().apply {
            clickListener = CategoryClickHandler(this@PromotionFragment)
        }
    }

    /**
     * A non-empty imageLink1 is opened as a URL and the promotion is not forwarded. Otherwise the
     * promotion goes to selectListener, whatever imageUrl2 and imageLink hold.
     */
    class PromotionItemClickHandler(
        private val fragment: PromotionFragment
    ) : CancelListener<Promotion> {
        override fun onSelected(select: Promotion) {
            // 活动按钮跳转
            if (!select.imageLink1.isNullOrEmpty()) {
                UrlOpener.openUrl(fragment.context, select.imageLink1)
                return
            }

           if (!select.imageUrl2.isNullOrEmpty()) {
               fragment.selectListener?.onSelected(select)
           } else {
               if (!select.imageLink.isNullOrEmpty()) {
                   fragment.selectListener?.onSelected(select)
               } else {
                   fragment.selectListener?.onSelected(select)
               }
            }
        }
    }

    /**
     * Maps the promotion's activityType string to an action. A null or empty type does nothing,
     * and any unlisted type is passed unchanged to openRecommendedActivity.
     */
    class ActivityItemClickHandler(
        private val fragment: PromotionFragment
    ) : CancelListener<Promotion> {
        override fun onSelected(select: Promotion) {
            val type = select.activityType ?: return
            when (type) {
                "" -> return
                "8" -> {
                    // Skipped when the fragment is no longer attached to an activity.
                    fragment.activity?.let {
                        PopupManager.openRouletteDetail(it)
                    }
                }
                "17" -> {
                    fragment.activity?.let {
                        PopupManager.openReturnEvent(it)
                    }
                }
                "9" -> {
                    fragment.activity?.let {
                        PopupManager.openDranoDor(it, select.activityId ?: "")
                    }
                }
                "4" -> {
                    // Built on the root view's context and not stored in the dialog field. With no
                    // negative text and both cancel paths turned off, only the OK button closes
                    // it.
                    val richMessageDialog = RichMessageDialog(fragment.binding.root.context).apply {
                        setTitleText(null)
                        setMessage(select.activityDesc)
                        setPositiveText(fragment.getString(R.string.dialog_ok))
                        setNegativeText(null)
                        setCanceledOnTouchOutside(false)
                        setCancelable(false)
                    }
                    richMessageDialog.show()
                }
                else -> {
                    PopupManager.openRecommendedActivity(fragment.context, select.activityType)
                }
            }
        }
    }

    /**
     * 类别 点击事件回调
     */
    class CategoryClickHandler(
        private val fragment: PromotionFragment
    ) : CancelListener<PromotionImageCategory> {
        override fun onSelected(select: PromotionImageCategory) {
            // 筛选列表
            val filter = fragment.viewModel.filterByCategory(select.id?.toString())
            // Always updates as GENERAL, since the category list is only shown with the general
            // tab.
            fragment.promotionAdapter.updateData(PromotionType.GENERAL, filter)
        }
    }

    private val bonusCollectAdapter by lazy {
        // Drives the bonus-collect tab. A collect click sends the row id to collectBonus, whose
        // result is handled by the bonusCollectResult collector.
        BonusCollectAdapter().apply {
            onCollectClick = { data ->
                viewModel.collectBonus(data.id.toString())
            }
            // Binding the last row requests the page held in pageNumber, so scrolling to the end
            // loads the next page.
            onLastItemBound = {
                viewModel.loadCollectPage(CollectPageInput(pageNumber, 10))
            }
            /* itemView按钮点击事件 */
            onDetailClick = { data ->
                val type = data.activityType

                when {
                    type == 1 ||
                            type == 3 ||
                            type == 6 -> {
                        PopupManager.openRecommendedActivity(
                            requireContext(),
                            data.activityType.toString()
                        )
                    }

                    type == 8 -> {
                        PopupManager.openRouletteDetail(requireActivity())
                    }

                    type == 9 -> {
                        PopupManager.openDranoDor(requireContext(), data.activityId.toString())
                    }

                    type == 99 -> {
                        PopupManager.navigate(requireContext(), NavPage.Others.GalroLin)
                    }
                }

            }
        }
    }

    /**
     * Only one of the two category containers is made visible, chosen by
     * isPromotionCategoryVertical. setCategoryVisibility later toggles that same one.
     */
    private fun FragmentPromotionBinding.applyLayoutPadding() {
        promotionList.setPadding(0, 6.dp<Int>(), 0, 0)
        rlVCategoryLayout.isVisible = AppConfigManager.isPromotionCategoryVertical
        rlHCategoryLayout.isVisible = !AppConfigManager.isPromotionCategoryVertical
        vCategoryList.setPadding(0, 0, 0, 8.dp<Int>())
        hCategoryList.setPadding(0, 0, 12.dp<Int>(), 0)
        rlVCategoryLayout.setLayoutSize(80.dp<Int>())
        rlVCategoryLayout.setMargins(left = 12.dp<Int>())
    }

    override fun applySkin(skinStyle: String) {
        // The drawable name is built from the lowercased style: style "Blue" looks up
        // bg_promotion_indicator_blue. A null result is passed on as it is.
        binding.tabLayout.setSelectedTabIndicator(
            context?.getDrawableOrNull("bg_promotion_indicator_${skinStyle.lowercase()}")
        )
    }

    /**
     * Wires the adapters, the tab listener and four flow collectors bound to viewLifecycleOwner.
     * No tabs exist until promotionState emits Success.
     */
    override fun FragmentPromotionBinding.initView() {
        applyLayoutPadding()
        promotionList.adapter = promotionAdapter
        promotionList.addDividers(0)
        if (AppConfigManager.isPromotionCategoryVertical) {
            vCategoryList.adapter = imageCategoryAdapter
        } else {
            hCategoryList.adapter = imageCategoryAdapter
        }

        // A tab is identified by comparing its custom view's text with the string resources, so
        // titles passed to addTab must match them exactly. A tab without a custom view is ignored.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let { customView ->
                    val tabBinding = ItemPromotionTabBinding.bind(customView)
                    val tabTitle = tabBinding.tabText.text

                    when (tabTitle) {
                         getString(R.string.promotion_tab_general) -> {
                             // Clears the background the bonus tab may have set. The category list
                             // follows hasCategories from the last Success state.
                             root.background = null
                             if (hasCategories) {
                                 setCategoryVisibility(true)
                             } else {
                                 setCategoryVisibility(false)
                             }

                             emptyText.text = getString(R.string.promotion_empty)
                             val filtered = viewModel.getGeneralPromotions()
                             noCollectGroup.isVisible = filtered.isEmpty()
                             promotionAdapter.updateData(PromotionType.GENERAL, viewModel.getGeneralPromotions())
                             // The adapter is reassigned because the bonus tab may have swapped in
                             // bonusCollectAdapter.
                             promotionList.adapter = promotionAdapter
                        }

                        getString(R.string.promotion_tab_recommended) -> {
                            root.background = null
                            setCategoryVisibility(false)

                            emptyText.text = getString(R.string.promotion_empty)
                            // Recommended promotions are read straight from PromotionManager, not
                            // from the view model.
                            val filtered = PromotionManager.recommendedList
                            noCollectGroup.isVisible = filtered.isEmpty()
                            promotionAdapter.updateData(PromotionType.RECOMMENDED, filtered)
                            promotionList.adapter = promotionAdapter
                        }

                        getString(R.string.promotion_tab_bonus_collect) -> {
                            // The empty state here is left to updateNoCollectGroup, which looks at
                            // paging and items rather than at this adapter.
                            root.setBackgroundColor(requireContext().getColor(R.color.bonus_collect_background))
                            setCategoryVisibility(false)

                            emptyText.text = getString(R.string.bonus_collect_empty)
                            promotionList.adapter = bonusCollectAdapter
                            updateNoCollectGroup()
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Registered before the state collector, so award results are observed from the start of
        // the view's life.
        observeAwardApply()

        // Loading and Error only toggle the shared loading indicator. Empty changes nothing.
        // Success rebuilds the tabs and the category list.
        viewModel.promotionState.collectIn(viewLifecycleOwner) { collectState ->
            when (collectState) {
                is PromotionState.Loading -> {
                    mainViewModel.setLoading(true)
                }
                is PromotionState.Error -> {
                    mainViewModel.setLoading(false)
                }
                is PromotionState.Empty -> {}
                is PromotionState.Success -> {
                    tabLayout.removeAllTabs()
                    // Adding the first tab to an empty TabLayout selects it, which runs the
                    // general branch of the listener at once, before the categories below are set.
                    addTab(getString(R.string.promotion_tab_general))

                    val categoryAdapter = imageCategoryAdapter
                    val mutableImageCategories = mutableListOf<PromotionImageCategory>()

                    // With, for example, 3 categories, the adapter receives 4 entries: an "all"
                    // entry first, then the three. With none, it receives an empty list and the
                    // category container is hidden.
                    if (collectState.generalCategories.isNotEmpty()) {
                        hasCategories = true
                        setCategoryVisibility(true)

                        mutableImageCategories.add(
                            PromotionImageCategory(title = getString(R.string.promotion_category_all))
                        )

                        mutableImageCategories.addAll(collectState.generalCategories)
                    } else {
                        hasCategories = false
                        setCategoryVisibility(false)
                    }

                    categoryAdapter.setData(mutableImageCategories)

                    promotionAdapter.updateData(PromotionType.GENERAL, viewModel.getGeneralPromotions())
                    addTab(getString(R.string.promotion_tab_recommended))
                    // Tabs end up in the order general, recommended, bonus collect. The red-dot
                    // code relies on the bonus tab being at index 2.
                    addTab(getString(R.string.promotion_tab_bonus_collect))

                    val tab = tabLayout.getTabAt(selectedTabIndex)
                    tab?.select()

                    (tabLayout.getChildAt(0) as? ViewGroup)?.let { tabContainer ->
                        for (tabIndex in 0 until tabContainer.childCount) {
                            val tabView = tabContainer.getChildAt(tabIndex)
                            tabView.setPadding(0.dp<Int>(), 0, 0.dp<Int>(), 0)
                        }
                    }

                    redPointJob?.cancel()
                    // A true value shows the red dot on the bonus-collect tab at index 2. A false
                    // value leaves the dot as it is.
                    redPointJob = UserMessageService.showRewardRedPointFlow.collectIn(viewLifecycleOwner) {
                        if (it) {
                            (tabLayout.getChildAt(0) as? ViewGroup)?.let { tabContainer ->
                                tabContainer.getChildAt(2).setPadding(0.dp<Int>(), 0, 0.dp<Int>(), 0)
                                val newTab = tabLayout.getTabAt(2)
                                val tabBinding = newTab?.customView?.let { view ->
                                    ItemPromotionTabBinding.bind(view)
                                }
                                tabBinding?.ivRedDot?.apply {
                                    visibility = View.VISIBLE
                                }
                            }
                        }
                    }

                    mainViewModel.setLoading(false)
                }
            }
        }

        // Pages of bonus-collect rows arrive here. Example with total 25: pages 1 to 3 bring 10,
        // 10 and 5 rows, so items reaches 25 and pageNumber reaches 4. An empty page 4 leaves
        // pageNumber at 4.
        viewModel.recommendedResult.collectIn(viewLifecycleOwner) { recommendedResult ->
            when (recommendedResult) {
                is RepoApiResult.Loading -> {
                }
                is RepoApiResult.Error -> {
                    updateNoCollectGroup()
                }
                is RepoApiResult.Success -> {
                    // The cast throws if the data is some other non-null type. Null data skips the
                    // block.
                    val data = recommendedResult.data as BonusCollectOutput?
                    data?.let {
                        // On page 1 the adapter's data is replaced through setData. Later pages
                        // pass the page's rows to appendData.
                        if (pageNumber == 1) {
                            items.clear()
                            items.addAll(data.rows ?: mutableListOf())
                            bonusCollectAdapter.setData(items)
                        } else {
                            items.addAll(data.rows ?: mutableListOf())
                            bonusCollectAdapter.appendData(data.rows ?: mutableListOf())
                        }
                        // The total count is handed to the adapter as its limit on every page.
                        bonusCollectAdapter.limit = data.total
                        if (!data.rows.isNullOrEmpty()) {
                            pageNumber++
                        }
                    }
                }
            }
        }

        // After a bonus is collected, items takes the returned rows and paging restarts at page 1.
        // That page's response then replaces items again through setData.
        viewModel.bonusCollectResult.collectIn(viewLifecycleOwner) { bonusCollectResult ->
            when (bonusCollectResult) {
                is RepoApiResult.Loading -> {
                }
                is RepoApiResult.Error -> {
                    updateNoCollectGroup()
                }
                is RepoApiResult.Success -> {
                    val data = bonusCollectResult.data as BonusCollectOutput?
                    data?.let {
                        items.clear()
                        items.addAll(data.rows ?: mutableListOf())
                        pageNumber = 1
                        viewModel.loadCollectPage(CollectPageInput(1, 10))
                    }
                }
            }
        }
    }

    /**
     * Builds a custom tab view. The text color is #3E4558 when selected and #5F616D otherwise.
     * Autosize runs from 8dp to 12dp in 1dp steps, converted to pixels and passed with unit 0,
     * which is TypedValue.COMPLEX_UNIT_PX.
     */
    private fun FragmentPromotionBinding.addTab(title: String) {
        val newTab = tabLayout.newTab()

        val tabBinding = ItemPromotionTabBinding.inflate(LayoutInflater.from(context))

        val tabColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected)
            ),
            intArrayOf(
                Color.parseColor("#3E4558"),
                Color.parseColor("#5F616D")
            )
        )

        tabBinding.tabText.setTextColor(tabColor)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tabBinding.tabText, 8.dp<Int>(), 12.dp<Int>(), 1.dp<Int>(), 0
        )

        val paint = Paint()
        // Measures with a copy of the text view's paint, so the width follows that view's current
        // text size and typeface.
        paint.set(tabBinding.tabText.paint)

        val textWidth = paint.measureText(title)

        tabBinding.tabText.text = title
        tabBinding.ivRedDot.apply {
            // A 6dp red circle, pulled 2.5dp past the top-right by negative margins. It is made
            // visible by the red-point collector.
            setMargins(top = (-2.5).dp<Int>(), right = (-2.5).dp<Int>())
            setViewSize(6.dp<Int>(), 6.dp<Int>())
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor("#FF3D41"))
            }
        }

        tabBinding.root.apply {
            // Width is the text width plus 6dp. Example: text 60px wide at density 2 gives 72px,
            // with a fixed height of 50dp.
            setViewSize((textWidth).toInt() + 6.dp<Int>(), 50.dp<Int>())
        }

        newTab.customView = tabBinding.root
        tabLayout.addTab(newTab)
    }

    /**
     * Shows the empty group only while paging is still at page 1 with no rows collected. It only
     * ever sets the group visible, never hides it.
     */
    private fun updateNoCollectGroup() {
        with(binding) {
            if (pageNumber == 1 && items.isEmpty()) {
                noCollectGroup.isVisible = true
            }
        }
    }

    /**
     * Toggles only the container chosen by the config. The other one stays hidden as set in
     * applyLayoutPadding.
     */
    private fun setCategoryVisibility(isVisible: Boolean) {
        if (AppConfigManager.isPromotionCategoryVertical) {
            binding.rlVCategoryLayout.isVisible = isVisible
        } else {
            binding.rlHCategoryLayout.isVisible = isVisible
        }
    }

    private fun observeAwardApply() {
        // Handles award-apply results. Error code 2373 shows a titled dialog whose confirm button
        // opens phone verification, any other error shows a plain dialog, and success restarts
        // paging.
        viewModel.awardApplyResult.collectIn(viewLifecycleOwner) {
            when (it) {
                is RepoApiResult.Loading -> {
                }

                is RepoApiResult.Error -> {
                    when (it.error.code) {
                        // 需先绑定手机
                        2373 -> {
                            showDialog(
                                title = getString(R.string.bind_phone_title),
                                errorMessage = it.error.msg,
                                positiveClickListener = {
                                    bindPhoneLauncher.launch(
                                        Intent(
                                            context,
                                            MinePhoneVerifyActivity::class.java
                                        )
                                    )
                                }
                            )
                        }

                        else -> {
                            showDialog(
                                errorMessage = it.error.msg,
                                isThemeColorEnable = true,
                            )
                        }
                    }
                }

                is RepoApiResult.Success -> {
                    AppLog.d("Apply Award success")
                    //刷新领取奖金数据
                    pageNumber = 1
                    viewModel.loadCollectPage(CollectPageInput(pageNumber, 10))
                }
            }
        }
    }

    /* 优惠活动弹窗 */
    fun showDialog(
        title: String? = null,
        errorMessage: String?,
        isThemeColorEnable: Boolean = true,
        positiveClickListener: View.OnClickListener? = null
    ) {
        // Returns without showing anything when the fragment has no context. Any exception while
        // building or showing the dialog is printed and swallowed.
        try {
            val context = context ?: return
            // 檢查是否已經有彈出對話框
            dialog?.apply {
                if (isShowing) {
                    dismiss()
                }
            }

            dialog = RichMessageDialog(context).apply {
                // Both callers in this fragment pass true, one of them by the default.
                setUseDefaultSkin(isThemeColorEnable)
                setTitleText(title)
                setMessage(errorMessage)
                // Without a listener no positive click handler is set, so the button keeps the
                // dialog's own behavior.
                positiveClickListener?.let { clickListener ->
                    setPositiveClickListener {
                        // The listener receives a null view. The phone-binding listener does not
                        // use its argument.
                        clickListener.onClick(null)
                        this@PromotionFragment.dialog?.dismiss()
                    }
                }
                setPositiveText(getString(R.string.dialog_confirm))
                // 不可點擊外側關閉
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only on RESULT_OK with result data. A non-empty phone extra is written into the user
     * info, which is then assigned back through the UserDataManager setter.
     */
    private fun handleBindPhoneResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val resultData = result.data
            if (resultData != null) {
                val phoneNumber = resultData.getStringExtra("bindingPhoneNumberReturn")
                if (!phoneNumber.isNullOrEmpty()) {
                    val userInfo = UserDataManager.userInfo
                    userInfo.phone = phoneNumber
                    UserDataManager.userInfo = userInfo
                }
                // 绑定手机成功之後操作
                requireContext().apply {
                    // The chat service is stopped and its cached config cleared even when no phone
                    // extra came back. It is started again only when chat auto-login is enabled.
                    stopService(Intent(this, ChatService::class.java))
                }
                ChatManager.chatConfigOutput = null
                if (AppConfigManager.isChatAutoLoginIsOpen) {
                    requireContext().apply {
                        startService(Intent(this, ChatService::class.java))
                    }
                }
            }
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, before it reaches STARTED as registerForActivityResult requires.
     */
    private val bindPhoneLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleBindPhoneResult(result)
        }

    companion object
}
