package app.home.banner

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import app.home.HomeFragmentBase
import app.home.GameHomeFragment
import app.lottery.StartupViewModel
import app.coroutines.ImageLoader
import app.coroutines.JsonUtils
import app.coroutines.collectWithScope
import app.coroutines.coroutineErrorHandler
import app.coroutines.defaultCommit
import app.coroutines.margin
import app.coroutines.size
import app.coroutines.verticalMargins
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import delegate.ViewBindingProperty
import app.registry.AppClassRegistry
import app.res.AppBootstrap
import app.scroll.JackpotBannerFragment
import app.util.ClickTracker
import app.util.GameAssetReader
import app.util.PopupManager
import app.util.display.scaleFloat
import app.util.display.scaleInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.view.custom.MainRecommendRvLayout
import org.sytavik.wbpalmstar.uex11818.model.data.ThemeCConfigData
import org.sytavik.wbpalmstar.uex11818.origin_e.databinding.FragmentHomeBannerContainerBinding
import java.util.Locale

class HomeBannerFragment :
    HomeFragmentBase<FragmentHomeBannerContainerBinding>() {
    override val binding: FragmentHomeBannerContainerBinding by ViewBindingProperty {
        BindingFactory.create(
            this, FragmentHomeBannerContainerBinding::class.java, null, false, ViewBindingMode.INFLATE
        )
    }

    private val mainRecommendList = arrayListOf<ConfigOutput.ImageData>()

    /**
     * Parsed at most once per fragment instance, on first access. It stays null when there is no
     * shared file or the file text is blank. The first access comes from the background coroutine
     * in setupViews, so the file read happens off the main thread.
     */
    private val themeConfigLazy: ThemeCConfigData? by lazy { loadThemeConfigFromFile() }

    private fun getThemeConfig(): ThemeCConfigData? = themeConfigLazy

    private fun loadThemeConfigFromFile(): ThemeCConfigData? {
        val file = StartupViewModel.sharedFile.value ?: return null
        val json = GameAssetReader.readFileText(file)
        return if (json.isNotBlank()) {
            JsonUtils.fromJson(json, AppClassRegistry.moshi, ThemeCConfigData::class.java)
        } else {
            null
        }
    }

    override fun onRecommendRefresh() {
        binding.mrlMainRvRecommend.refresh()
    }

    override fun pauseAnimations() {
        binding.mrlMainRvRecommend.stopAutoScroll()
    }

    override fun resumeAnimations() {
        binding.mrlMainRvRecommend.startAutoScroll()
    }

    /**
     * The backing list is replaced before switching to Main, so setupRecommendItemSize reads the
     * new items.
     */
    override suspend fun submitRecommendList(mainRecommendList: List<ConfigOutput.ImageData>) {
        this.mainRecommendList.clear()
        this.mainRecommendList.addAll(mainRecommendList)
        withContext(Dispatchers.Main) {
            setupRecommendItemSize()
        }
    }

    override fun pauseBanner() {
        binding.xBanner.stopAutoPlay()
    }

    override fun resumeBanner() {
        binding.xBanner.startAutoPlay()
    }

    override fun setRecommendVisible(isVisible: Boolean) {
        binding.rvMarquee.isVisible = isVisible
        binding.ivAnnounce.isVisible = isVisible
        binding.groupBanner.isVisible = isVisible
    }

    override fun showMarquee() {
        binding.rvMarquee.startScroll()
    }

    override fun hideMarquee() {
        binding.rvMarquee.stopScroll()
    }

    /**
     * The arrow buttons reset to the start position: next enabled, previous dimmed.
     */
    override fun setScrollButtonVisibility(isVisible: Boolean, isScrollButtonVisible: Boolean) {
        binding.groupMainRecommend.isVisible = isVisible
        if (isVisible) {
            binding.ivRecommendScrollToLeft.isVisible = isScrollButtonVisible
            binding.ivRecommendScrollToRight.isVisible = isScrollButtonVisible
            binding.updateScrollButtons(isCanNext = true, isCanPrevious = false)
        }

        // This reads the group's visibility back after setting it. Auto-scroll resumes only if the
        // layout has it enabled, and a hidden group always stops it.
        if (binding.groupMainRecommend.isVisible) {
            if (binding.mrlMainRvRecommend.isAutoScrollEnabled()) resumeAnimations()
        } else {
            pauseAnimations()
        }

    }

    override fun onRecommendNotEmpty() {
        val views = binding
        setupBannerCard(views.cvBanner)
        setupBanner(views.xBanner)
        // The prev/next arrows appear only when the banner has two or more real pages.
        val hasMoreThanOne = views.xBanner.getRealCount() > 1
        views.ivBannerPrevious.apply {
            margin(start = 6.scaleInt)
            setupArrowIcon(this)
            isVisible = hasMoreThanOne
            setOnClickListener { onBannerPrevClick(views, it) }
        }

        views.ivBannerNext.apply {
            margin(end = 6.scaleInt)
            setupArrowIcon(this)
            isVisible = hasMoreThanOne
            setOnClickListener { onBannerNextClick(views, it) }
        }
    }

    override fun setupViews(views: FragmentHomeBannerContainerBinding) {
        // Locale.ROOT keeps the lowercase result independent of the device language. The extra
        // top-info icons are laid out only for this channel.
        val channel = OnlineResourceManager.CHANNEL_NAME.lowercase(Locale.ROOT)
        if (channel == "vnss") {
            applyBannerLayout(true)
        }

        val w = views.vMainRecommendBg
        val x = views.vMainRecommendTitleLine
        val v = views.tvRecommendTitle
        val recommend = views.mrlMainRvRecommend
        setupRecommendLayout(w, x, v, recommend)
        setRecommendClickListener(recommend) { onRecommendItemClick(this, recommend, it) }
        recommend.setOnScrollStatus { canNext, canPrevious ->
            onRecommendScrollStatus(this, views, canNext, canPrevious)
        }

        views.updateScrollButtons(isCanNext = true, isCanPrevious = false)

        val containerId = views.jackpotContainer.id
        val fragmentTag = JackpotBannerFragment::class.simpleName.orEmpty()
        val fragmentManager = childFragmentManager
        // An existing fragment with this tag is reused, so a recreated view does not get a second
        // jackpot fragment stacked in the container.
        var jackpotFragment = fragmentManager.findFragmentByTag(fragmentTag) as? JackpotBannerFragment
        if (jackpotFragment != null) {
            val existing = jackpotFragment
            existing.arguments = null
            fragmentManager.defaultCommit(existing, fragmentTag, false, null) {
                B(existing)
            }
        } else {
            val created = JackpotBannerFragment::class.java.getConstructor().newInstance()
            created.arguments = null
            fragmentManager.defaultCommit(created, fragmentTag, false, null) {
                add(containerId, created, fragmentTag)
            }
            jackpotFragment = created
        }
        // The click listener is attached on both paths because it captures this fragment instance.
        jackpotFragment.setOnItemClickListener { onJackpotClick(this, it) }

        // The online "bg_home" drawable takes priority. The theme colour is used only when that
        // drawable cannot be loaded.
        lifecycleScope.launch(Dispatchers.Default + coroutineErrorHandler()) {
            val drawable = context?.let {
                ImageLoader.loadDrawable(
                    it, OnlineResourceManager.customOnlineRes("bg_home"),
                )
            }
            if (drawable == null) {
                val colorStr = getThemeConfig()?.bgTopInfoColor
                // With no configured colour, the current background is left unchanged.
                if (colorStr.isNullOrEmpty()) return@launch

                withContext(Dispatchers.Main) {
                    // Color.parseColor throws IllegalArgumentException on a malformed string. The
                    // 0 fallback is Color.TRANSPARENT.
                    val color = getThemeConfig()?.bgTopInfoColor?.let { Color.parseColor(it) } ?: 0
                    views.vTopInfoBg.setBackgroundColor(color)
                }
            }
        }
        views.rvMarquee.apply {
            setupRecyclerView(this)
        }

        views.ivPcv.styleIconImage()
        views.pcv.stylePeopleCounter()
        views.ivAnnounce.applyImageStyle()
        views.container.setupFragmentContainer()
        views.ivRecommendScrollToLeft.applyPanelStyle()
        views.ivRecommendScrollToLeft.setOnClickListener { onScrollLeftClick(views, it) }
        views.ivRecommendScrollToRight.applyGradientPanelStyle()
        views.ivRecommendScrollToRight.setOnClickListener { onScrollRightClick(views, it) }

        val gameContainerId = binding.container.id
        val fgClassName = GameHomeFragment::class.java.simpleName
        val fm = childFragmentManager
        // Same reuse-by-tag rule as the jackpot fragment.
        val gameFragment = fm.findFragmentByTag(fgClassName) as? GameHomeFragment
        if (gameFragment != null) {
            fm.defaultCommit(gameFragment, fgClassName, false, null) {
                B(gameFragment)
            }
        } else {
            // The class comes from AppBootstrap. If it is not a GameHomeFragment, the cast throws
            // ClassCastException.
            val created = AppBootstrap.getCategoryContainerFragmentClass().getConstructor()
                .newInstance() as GameHomeFragment
            fm.defaultCommit(created, fgClassName, false, null) {
                add(gameContainerId, created, fgClassName)
            }
        }

        bindLiveData(views)
        observeVisibility()
    }

    /**
     * isVisible controls only the agent-rule and gift icons. The constraints below are applied
     * regardless.
     */
    fun applyBannerLayout(isVisible: Boolean) {
        val cs = ConstraintSet()

        cs.connect(binding.vMainRecommendBg.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        cs.connect(binding.vMainRecommendBg.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

        cs.connect(
            binding.vMainRecommendBg.id, ConstraintSet.TOP,
            binding.cvBanner.id, ConstraintSet.BOTTOM, 6.scaleInt
        )

        cs.connect(
            binding.ivAnnounce.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
            12.scaleInt
        )

        cs.connect(binding.ivAnnounce.id, ConstraintSet.TOP, binding.cvBanner.id, ConstraintSet.BOTTOM)
        // This is the later TOP link for vMainRecommendBg, so it sits directly under ivAnnounce.
        cs.connect(binding.vMainRecommendBg.id, ConstraintSet.TOP, binding.ivAnnounce.id, ConstraintSet.BOTTOM)

        // Clearing first drops the marquee's previous constraints, so only the links below apply.
        cs.clear(binding.rvMarquee.id)

        // The marquee is centred vertically on the announcement icon and spans horizontally from
        // that icon to the agent-rule icon, with a 3-unit scaled gap on each side.
        cs.connect(binding.rvMarquee.id, ConstraintSet.TOP, binding.ivAnnounce.id, ConstraintSet.TOP)

        cs.connect(binding.rvMarquee.id, ConstraintSet.BOTTOM, binding.ivAnnounce.id, ConstraintSet.BOTTOM)

        cs.connect(
            binding.rvMarquee.id, ConstraintSet.LEFT, binding.ivAnnounce.id, ConstraintSet.RIGHT,
            3.scaleInt
        )

        cs.connect(
            binding.rvMarquee.id, ConstraintSet.RIGHT, binding.ivAgentRule.id, ConstraintSet.LEFT,
            3.scaleInt
        )

        cs.applyTo(binding.clTopInfo)
        // The top margin is set after applyTo so the constraint set does not overwrite it.
        binding.rvMarquee.verticalMargins(top = 14.scaleInt)

        binding.ivAgentRule.apply {
            this.isVisible = isVisible
            size(24.scaleInt, 24.scaleInt)
            ImageLoader.loadImage(
                this,
                OnlineResourceManager.customOnlineGifRes("ic_battay")
            )
            setOnClickListener { onBattayClick(this, it) }
        }

        binding.ivGift.apply {
            this.isVisible = isVisible
            size(24.scaleInt, 24.scaleInt)
            ImageLoader.loadImage(
                this,
                OnlineResourceManager.customOnlineGifRes("ic_hopqua")
            )
            setOnClickListener { onGiftClick(this, it) }
        }
    }

    /**
     * Skin colour names get the current skin suffix. This runs each time the page becomes visible,
     * so a skin change takes effect on return.
     */
    fun bindSkinColors(views: FragmentHomeBannerContainerBinding) {
        views.vMainRecommendBg.applySolidBackground("recommend_item_bg_color".addSkinColorSuffix())
        views.ivMainRecommend.updateSkinMainRecommendForeground()
        views.vMainRecommendTitleLine.applyGradientBackground(
            "recommend_item_bg_color_80".addSkinColorSuffix(),
            "recommend_item_bg_color_32".addSkinColorSuffix()
        )
        views.tvRecommendTitle.updateSkinMainRecommendTitle()
    }

    fun bindLiveData(views: FragmentHomeBannerContainerBinding) {
        views.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(this, views, appBarLayout, verticalOffset)
        }

        // Offsets pushed by the view model are applied through the AppBarLayout behavior. Nothing
        // happens when the bar is not in a CoordinatorLayout or uses another behavior.
        getHomeMenuViewModel3().appBarOffsetFlow().collectWithScope(viewLifecycleOwner) { targetOffset ->
            // Handle offset change
            val layoutParams =
                views.appBar.layoutParams as? CoordinatorLayout.LayoutParams
            val behavior =
                layoutParams?.behavior as? AppBarLayout.Behavior
            behavior?.K(targetOffset)
        }

        getHomeMenuViewModel3().expandAppBarFlow().collectWithScope(viewLifecycleOwner) {
            // Expand the app bar without animation
            views.appBar.setExpanded(true, false)
        }
    }

    private fun observeVisibility() {
        getHomeViewModel().pageVisibleFlow().collectWithScope(viewLifecycleOwner) { isShown ->
            onHiddenChanged(!isShown)
            if (isShown) {
                bindSkinColors(binding)
            }
        }
    }

    private fun onAppBarOffsetChanged(
        fragment: HomeBannerFragment,
        views: FragmentHomeBannerContainerBinding,
        appBarLayout: AppBarLayout?,
        verticalOffset: Int
    ) {
        // The bar can collapse until only the jackpot strip remains. For example, a 300px bar with
        // an 80px jackpot strip gives a threshold of 220. The !! throws if the listener passes a
        // null layout.
        val collapseThreshold = appBarLayout!!.height - views.jackpotContainer.height
        fragment.getHomeMenuViewModel3().updateAppBarOffset(collapseThreshold, verticalOffset)
    }

    private fun onGiftClick(icon: ImageView, view: View) {
        PopupManager.openGiftPage(icon.context)
    }

    private fun onBattayClick(icon: ImageView, view: View) {
        PopupManager.navigateTo(icon.context, NavPage.Others.RegisterAgentRule)
    }

    private fun onScrollLeftClick(
        views: FragmentHomeBannerContainerBinding,
        view: View
    ) {
        ClickTracker.trackClick(view)
        views.mrlMainRvRecommend.scrollToPrevious()
    }

    private fun onScrollRightClick(
        views: FragmentHomeBannerContainerBinding,
        view: View
    ) {
        ClickTracker.trackClick(view)
        views.mrlMainRvRecommend.scrollToNext()
    }

    private fun onJackpotClick(fragment: HomeBannerFragment, jackpot: ZenvoDexOutput.FloatingJackpot) {
        fragment.getHomeMenuViewModel3().selectGameMenu(
            HomeFirstLevelMenuCategory.GameMenu.DZ, jackpot.firmCode.orEmpty()
        )
    }

    private fun onRecommendScrollStatus(
        fragment: HomeBannerFragment,
        views: FragmentHomeBannerContainerBinding,
        canNext: Boolean,
        canPrevious: Boolean
    ) {
        with(fragment) {
            views.updateScrollButtons(canNext, canPrevious)
        }
    }

    fun FragmentHomeBannerContainerBinding.updateScrollButtons(
        isCanNext: Boolean,
        isCanPrevious: Boolean
    ) {
        // Enabled state follows alpha: 1.0 means clickable, and 0.2 means dimmed and disabled.
        ivRecommendScrollToLeft.alpha = if (isCanPrevious) 1.0f else 0.2f
        ivRecommendScrollToLeft.isEnabled = ivRecommendScrollToLeft.alpha == 1.0f
        ivRecommendScrollToRight.alpha = if (isCanNext) 1.0f else 0.2f
        ivRecommendScrollToRight.isEnabled = ivRecommendScrollToRight.alpha == 1.0f
    }

    private fun onRecommendItemClick(
        fragment: HomeBannerFragment,
        recommend: MainRecommendRvLayout,
        item: ConfigOutput.ImageData
    ) {
        // Only a matching activity of type "8" opens the roulette detail. An unknown or missing
        // activityId falls through to the normal recommend page.
        val isZenvoDex =
            PromotionManager.filterRecommendedActivity(item.activityId.orEmpty())
                ?.activityType == "8"

        if (isZenvoDex) {
            PopupManager.openRouletteDetail(fragment.activity)
        } else {
            recommend.context?.let {
                PopupManager.openRecommend(it, item)
            }
        }
    }

    private fun onBannerNextClick(views: FragmentHomeBannerContainerBinding, view: View) {
        ClickTracker.trackClick(view)
        views.xBanner.let {
            // The pager is advanced by one page with smooth scrolling.
            it.getViewPager().setCurrentItem(it.getViewPager().currentItem + 1, true)
        }
    }

    private fun onBannerPrevClick(views: FragmentHomeBannerContainerBinding, view: View) {
        ClickTracker.trackClick(view)
        views.xBanner.let {
            // Unlike next, previous steps back from the banner's own current item rather than the
            // pager's.
            it.setBannerCurrentItem(it.getBannerCurrentItem() - 1, true)
        }
    }

    /**
     * Data is applied only while the recommend group is visible. A list submitted while it is
     * hidden is kept and shown on the next call.
     */
    fun setupRecommendItemSize() {
        if (binding.groupMainRecommend.isVisible) {
            binding.mrlMainRvRecommend.setData(
                MainRecommendRvLayout.ItemStyle(
                    itemWidth = 80.scaleInt,
                    itemHeight = 60.scaleInt,
                    paddingHorizontal = 44.scaleInt,
                    itemMargin = 4.scaleInt,
                    itemRadius = 10.scaleFloat,
                    recommendBackgroundColorName = "recommend_item_color",
                    paddingVertical = 54,
                    selectedBorderWidth = 44
                ), mainRecommendList
            )
        }
    }
}
