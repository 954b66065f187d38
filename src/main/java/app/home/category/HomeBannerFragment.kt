/*
 * Builds the home page's top area: an app bar with a top info strip, an announcement marquee, a
 * jackpot banner, a picture carousel and a recommend strip, with a category fragment below.
 * bindViews wires everything for each new view. It styles the views, reuses or adds the jackpot
 * and GameHomeFragment children in childFragmentManager, loads the top background off the main
 * thread and starts the view-model collectors. App bar offsets travel both ways through
 * homeMenuViewModel3: this fragment reports its own scrolling, and applies offsets and expand
 * requests that the view model emits. The pause and resume overrides start and stop auto scrolling
 * of the carousel, the recommend strip and the marquee.
 */
package app.home.category

import app.scroll.JackpotBannerFragment
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.coroutines.ImageLoader
import app.coroutines.JsonUtils
import app.coroutines.coroutineErrorHandler
import app.coroutines.margin
import app.coroutines.size
import app.home.GameHomeFragment
import app.lottery.StartupViewModel
import app.registry.AppClassRegistry
import app.res.categoryContainerFragmentClass
import app.util.ClickTracker
import app.util.GameAssetReader
import app.util.PopupManager
import app.util.display.scaled
import com.google.android.material.appbar.AppBarLayout
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.model.data.ThemeCConfigData
import app.coroutines.collectIn
import app.coroutines.defaultCommit
import delegate.ViewBindingProperty
import app.home.HomeFragmentBase
import app.util.clickTrackField
import app.util.display.TypefaceUtils
import app.util.PopupManager.handleImageJump
import app.util.PopupManager.openRouletteDetail
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.view.custom.MainRecommendRvLayout
import org.sytavik.wbpalmstar.uex11818.origin_e.databinding.FragmentHomeBannerContainerBinding

class HomeBannerFragment : HomeFragmentBase<FragmentHomeBannerContainerBinding>() {

    override val binding: FragmentHomeBannerContainerBinding by ViewBindingProperty {
        BindingFactory.create(this, FragmentHomeBannerContainerBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }
    /**
     * Backing list for the recommend strip. submitRecommendList replaces its contents on the
     * caller's dispatcher, and updateRecommendLayout hands it to mrlMainRvRecommend on the main
     * thread.
     */
    private val items = arrayListOf<ConfigOutput.ImageData>()

    /**
     * Parsed at most once per fragment instance, on first access. It stays null when there is no
     * shared file or the file text is blank. The first access comes from the background coroutine
     * in bindViews, so the file read happens off the main thread.
     */
    private val themeConfigLazy: ThemeCConfigData? by lazy { loadThemeConfigFromFile() }

    /**
     * Both colour lookups in the background job go through this getter, so the file is read and
     * parsed only once even though bgTopInfoColor is checked twice.
     */
    private fun getThemeConfig(): ThemeCConfigData? = themeConfigLazy

    /**
     * Returns null when StartupViewModel has no shared file or the file text is blank; otherwise
     * it returns what JsonUtils parses with the app's Moshi instance.
     */
    private fun loadThemeConfigFromFile(): ThemeCConfigData? {
        val file = StartupViewModel.sharedFile.value ?: return null
        val json = GameAssetReader.readFileText(file)
        return if (json.isNotBlank()) {
            JsonUtils.fromJson(json, AppClassRegistry.moshi, ThemeCConfigData::class.java)
        } else {
            null
        }
    }

    override fun FragmentHomeBannerContainerBinding.bindViews() {
        val channel = OnlineResourceManager.CHANNEL_NAME.lowercase(Locale.ROOT)
        // CHANNEL_NAME is lowercased first, so any casing of vnss re-lays out the top info strip
        // and shows the agent rule and gift icons.
        if (channel == "vnss") {
            applyBannerLayout(true)
        }

        val warningLayout = vMainRecommendBg
        val recyclerView = vMainRecommendTitleLine
        val flipper = tvRecommendTitle
        val recommendLayout = mrlMainRvRecommend
        warningLayout.setupRecommendLayout(recyclerView, flipper, recommendLayout)
        // An item whose activityId matches a promotion with activityType "8" opens the roulette
        // detail. Any other item goes to handleImageJump with the strip's context. A missing
        // activityId is looked up as an empty id.
        setRecommendClickListener(recommendLayout) { select ->
            val promotion = PromotionManager.filterRecommendedActivity(select.activityId ?: "")
            if (promotion?.activityType == "8") {
                openRouletteDetail(activity)
            } else {
                recommendLayout.context?.apply {
                    handleImageJump(this, select)
                }
            }
        }
        mrlMainRvRecommend.setOnScrollStatus { isCanNext, isCanPrevious ->
            updateScrollButtons(isCanNext, isCanPrevious)
        }
        // The arrows start in the head-of-list state, with next enabled and previous dimmed, until
        // the strip reports its first scroll status.
        updateScrollButtons(isCanNext = true, isCanPrevious = false)

        rvMarquee.setCustomMarqueeView()
        ivPcv.setIconImage()
        pcv.setMainStyle()
        ivAnnounce.updateImageViewStyle()

        val innerContainer = container
        innerContainer.setContainerView()

        ivRecommendScrollToLeft.setPreviousIconStyle()
        // Each arrow records the click through clickTrackField before asking the strip to scroll
        // one step.
        ivRecommendScrollToLeft.setOnClickListener {
            it.clickTrackField()
            mrlMainRvRecommend.scrollToPrevious()
        }
        ivRecommendScrollToRight.setNextIconStyle()
        ivRecommendScrollToRight.setOnClickListener {
            it.clickTrackField()
            mrlMainRvRecommend.scrollToNext()
        }

        // Same reuse-or-add pattern as the category fragment below: a JackpotBannerFragment
        // already registered under its simple-name tag is shown again, otherwise a new one is
        // added into jackpotContainer.
        val jackpotContainerId = jackpotContainer.id
        val jackpotTag = JackpotBannerFragment::class.simpleName.orEmpty()
        var jackpotFragment = childFragmentManager.findFragmentByTag(jackpotTag) as? JackpotBannerFragment
        if (jackpotFragment != null) {
            val existing = jackpotFragment
            existing.arguments = null
            childFragmentManager.defaultCommit(existing, jackpotTag, false, null) {
                show(existing)
            }
        } else {
            val created = JackpotBannerFragment::class.java.getConstructor().newInstance()
            created.arguments = null
            childFragmentManager.defaultCommit(created, jackpotTag, false, null) {
                add(jackpotContainerId, created, jackpotTag)
            }
            jackpotFragment = created
        }
        // The listener is set after either branch, so a reused child also gets a listener bound to
        // this fragment instance.
        jackpotFragment.setOnItemClickListener { onJackpotClick(this@HomeBannerFragment, it) }

        // Loads the online bg_home drawable on Dispatchers.Default, and only the view update hops
        // to Main. Without a drawable it falls back to the theme's bgTopInfoColor and leaves the
        // background untouched when that colour is null or empty.
        lifecycleScope.launch(Dispatchers.Default + coroutineErrorHandler()) {
            val drawable = context?.let {
                ImageLoader.loadDrawable(
                    it, OnlineResourceManager.customOnlineRes("bg_home"),
                )
            }
            if (drawable == null) {
                val colorStr = getThemeConfig()?.bgTopInfoColor
                if (colorStr.isNullOrEmpty()) return@launch

                withContext(Dispatchers.Main) {
                    // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException on anything else. The ?: 0 only covers a null
                    // config or colour and gives a fully transparent background.
                    val color = getThemeConfig()?.bgTopInfoColor?.let { Color.parseColor(it) } ?: 0
                    vTopInfoBg.setBackgroundColor(color)
                }
            } else {
                withContext(Dispatchers.Main) {
                    vTopInfoBg.background = drawable
                }
            }
        }

        // A GameHomeFragment already in childFragmentManager under its class-name tag is reused,
        // so a repeat bindViews never adds a second copy; a new one is created and committed into
        // container only when none is found.
        val containerId = innerContainer.id
        // Lookup goes by this tag, not by the class that is created, so any
        // categoryContainerFragmentClass instance stored under it is found again.
        val tag = GameHomeFragment::class.java.simpleName
        val fragmentManager = childFragmentManager
        val fragment = fragmentManager.findFragmentByTag(tag) as? GameHomeFragment<*>
        if (fragment != null) {
            fragment.arguments = null
            fragmentManager.defaultCommit(fragment, tag, false, null) {
                show(fragment)
            }
        } else {
            // categoryContainerFragmentClass needs a public no-argument constructor and must be a
            // GameHomeFragment, or getConstructor or the cast throws.
            val newFragment = (categoryContainerFragmentClass.getConstructor().newInstance() as GameHomeFragment<*>).apply {
                arguments = null
            }
            fragmentManager.defaultCommit(newFragment, tag, false, null) {
                add(containerId, newFragment, tag)
            }
        }

        bindLiveData(this)
        observeVisibility()

        // The recommend strip and the carousel show the operator's type 15 pictures that lead
        // somewhere (a link or an activity), once the menu categories are loaded.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default + coroutineErrorHandler()) {
            // A null imageList becomes an empty list, so showRecommendList still runs. An item
            // with both imageLink and activityId blank is dropped even if its type is 15.
            showRecommendList(AppConfigManager.appConfig.imageList?.filter {
                it.imageType == 15 && !(it.imageLink.isNullOrBlank() && it.activityId.isNullOrBlank())
            } ?: emptyList())
        }
    }

    /**
     * Connects the app bar to homeMenuViewModel3 both ways. Its own offset changes are reported,
     * and target offsets and expand requests from the view model are applied back to the same bar.
     */
    fun bindLiveData(views: FragmentHomeBannerContainerBinding) {
        views.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(this, views, appBarLayout, verticalOffset)
        }

        homeMenuViewModel3.appBarOffsetFlow().collectIn(viewLifecycleOwner) { targetOffset ->
            // Handle offset change
            val layoutParams =
                views.appBar.layoutParams as? CoordinatorLayout.LayoutParams
            val behavior =
                layoutParams?.behavior as? AppBarLayout.Behavior
            // The offset is applied directly through the AppBarLayout.Behavior. When the layout
            // params are not CoordinatorLayout ones or carry no such behavior, the emission is
            // ignored.
            behavior?.setTopAndBottomOffset(targetOffset)
        }

        homeMenuViewModel3.expandAppBarFlow().collectIn(viewLifecycleOwner) {
            // Expand the app bar without animation
            views.appBar.setExpanded(true, false)
        }
    }

    private fun onAppBarOffsetChanged(
        fragment: HomeBannerFragment,
        views: FragmentHomeBannerContainerBinding,
        appBarLayout: AppBarLayout?,
        verticalOffset: Int
    ) {
        // The threshold is the bar height minus the jackpot container height, for example 600 -
        // 120 = 480 px. It is sent with the raw verticalOffset, which is 0 when the bar is fully
        // expanded and grows negative as it collapses. appBarLayout must not be null here.
        val collapseThreshold = appBarLayout!!.height - views.jackpotContainer.height
        fragment.homeMenuViewModel3.updateAppBarOffset(collapseThreshold, verticalOffset)
    }

    /**
     * Passes each visibility change on as onHiddenChanged(!visible), and rebuilds the skin colours
     * every time the page becomes visible.
     */
    private fun observeVisibility() {
        viewModel.visibilityFlow
            .collectIn(viewLifecycleOwner) { visible ->
                onHiddenChanged(!visible)
                if (visible) {
                    binding.applySkinColors()
                }
            }
    }

    /**
     * An arrow that cannot move is dimmed to 0.2 alpha, and its enabled state is read back from
     * that alpha, so the two settings never disagree.
     */
    fun FragmentHomeBannerContainerBinding.updateScrollButtons(
        isCanNext: Boolean,
        isCanPrevious: Boolean
    ) {
        ivRecommendScrollToLeft.apply {
            alpha = if (isCanPrevious) 1f else 0.2f
            isEnabled = alpha == 1f
        }
        ivRecommendScrollToRight.apply {
            alpha = if (isCanNext) 1f else 0.2f
            isEnabled = alpha == 1f
        }
    }

    /**
     * Each colour key goes through addSkinColorSuffix before use, so the same key names are
     * resolved again on every call.
     */
    fun FragmentHomeBannerContainerBinding.applySkinColors() {
        vMainRecommendBg.setSolidBackground("recommend_item_bg_color".addSkinColorSuffix())
        ivMainRecommend.updateSkinMainRecommendForeground()
        vMainRecommendTitleLine.setGradientBackground(
            "recommend_item_bg_color_80".addSkinColorSuffix(),
            "recommend_item_bg_color_32".addSkinColorSuffix(),
        )
        tvRecommendTitle.updateSkinMainRecommendTitle()
    }

    /**
     * Does nothing while the recommend group is not VISIBLE, so items submitted while it is hidden
     * reach the strip only on a later call.
     */
    fun updateRecommendLayout() {
        if (binding.groupMainRecommend.visibility == View.VISIBLE) {
            val rvLayout = binding.mrlMainRvRecommend

            // Giá trị dương nhỏ hơn 1 được nâng lên 1 trước khi làm tròn
            fun roundSize(value: Float): Int = (if (value > 0f && value < 1f) 1f else value).roundToInt()

            // Lấy kích thước các phần tử theo tỉ lệ và làm tròn các giá trị nguyên
            val layoutWidth = roundSize(TypefaceUtils.getScale() * 80)
            // At scale 0.5 the width 80 becomes 40, the margin 60 becomes 30, the bottom margin 44
            // becomes 22 and the end margin 4 becomes 2. At scale 0.1 the end margin 0.4 is raised
            // to 1 instead of rounding to 0.
            val layoutMargin = roundSize(TypefaceUtils.getScale() * 60)
            val layoutMarginBottom = roundSize(TypefaceUtils.getScale() * 44)
            val layoutMarginEnd = roundSize(TypefaceUtils.getScale() * 4)
            // The start padding stays a Float and is neither rounded nor raised to 1.
            val layoutPaddingStart = TypefaceUtils.getScale() * 10

            val bean = MainRecommendRvLayout.ItemConfig(
                layoutWidth,
                layoutMargin,
                layoutMarginBottom,
                layoutMarginEnd,
                layoutPaddingStart,
                "recommend_item_color",
                54,
                44,
            )
            rvLayout.setItems(bean, items)
        }
    }

    override fun onRecommendNotEmpty(): Unit = with(binding) {
        clBanner.setupBannerCard()
        xBanner.setupBanner()
        // The arrows show only when the carousel has more than one real page, and the count is
        // read after setupBanner has run.
        val hasMoreThanOne = xBanner.getRealCount() > 1
        ivBannerPrevious.apply {
            margin(start = 6.scaled)
            setupArrowIcon(this)
            isVisible = hasMoreThanOne
            setOnClickListener { onBannerPrevClick(binding, it) }
        }

        ivBannerNext.apply {
            margin(end = 6.scaled)
            setupArrowIcon(this)
            isVisible = hasMoreThanOne
            setOnClickListener { onBannerNextClick(binding, it) }
        }
    }

    /**
     * The marquee, the announce icon and the banner group are all shown or hidden by the same
     * flag.
     */
    override fun setRecommendVisible(isVisible: Boolean) {
        binding.rvMarquee.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.ivAnnounce.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.groupBanner.isVisible = isVisible
    }

    /**
     * Showing the group resets the arrows to the head-of-list state. The strip's auto scroll then
     * resumes only when the group is VISIBLE and auto scroll is enabled, and it is paused whenever
     * the group is not VISIBLE.
     */
    override fun setScrollButtonVisibility(
        isVisible: Boolean,
        isScrollButtonVisible: Boolean
    ) {
        with(binding) {
            groupMainRecommend.visibility = if (isVisible) View.VISIBLE else View.GONE
            if (isVisible) {
                ivRecommendScrollToLeft.visibility = if (isScrollButtonVisible) View.VISIBLE else View.GONE
                ivRecommendScrollToRight.visibility = if (isScrollButtonVisible) View.VISIBLE else View.GONE
                updateScrollButtons(isCanNext = true, isCanPrevious = false)
            }

            if (groupMainRecommend.visibility == View.VISIBLE) {
                if (mrlMainRvRecommend.isAutoScrollEnabled()) {
                    resumeAnimations()
                }
            } else {
                pauseAnimations()
            }
        }
    }

    override fun onRecommendRefresh() {
        binding.mrlMainRvRecommend.refreshRecommend()
    }

    /**
     * The caller suspends until updateRecommendLayout has run on Main, so the strip reflects the
     * new list by the time this returns, provided the group is visible.
     */
    override suspend fun submitRecommendList(mainRecommendList: List<ConfigOutput.ImageData>) {
        items.clear()
        items.addAll(mainRecommendList)
        withContext(Dispatchers.Main) {
            updateRecommendLayout()
        }
    }

    /**
     * Builds a ConstraintSet for clTopInfo that moves the recommend background under the announce
     * icon and fits the marquee between the announce icon and the agent rule icon. It then sizes
     * both icons and shows or hides them with isVisible.
     */
    fun applyBannerLayout(isVisible: Boolean) {
        val cs = ConstraintSet()

        cs.connect(binding.vMainRecommendBg.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        cs.connect(binding.vMainRecommendBg.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

        cs.connect(
            binding.vMainRecommendBg.id, ConstraintSet.TOP,
            binding.clBanner.id, ConstraintSet.BOTTOM, 6.scaled
        )

        cs.connect(
            binding.ivAnnounce.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
            12.scaled
        )

        cs.connect(binding.ivAnnounce.id, ConstraintSet.TOP, binding.clBanner.id, ConstraintSet.BOTTOM)
        // This second TOP link for vMainRecommendBg replaces the earlier link to clBanner's
        // bottom, so the recommend background sits directly under ivAnnounce.
        cs.connect(binding.vMainRecommendBg.id, ConstraintSet.TOP, binding.ivAnnounce.id, ConstraintSet.BOTTOM)

        // After clearing, rvMarquee is placed only by the four links below. It is centred
        // vertically on ivAnnounce and runs between ivAnnounce and ivAgentRule, with a 3-unit
        // scaled gap on each side.
        cs.clear(binding.rvMarquee.id)

        cs.connect(binding.rvMarquee.id, ConstraintSet.TOP, binding.ivAnnounce.id, ConstraintSet.TOP)

        cs.connect(binding.rvMarquee.id, ConstraintSet.BOTTOM, binding.ivAnnounce.id, ConstraintSet.BOTTOM)

        cs.connect(
            binding.rvMarquee.id, ConstraintSet.LEFT, binding.ivAnnounce.id, ConstraintSet.RIGHT,
            3.scaled
        )

        cs.connect(
            binding.rvMarquee.id, ConstraintSet.RIGHT, binding.ivAgentRule.id, ConstraintSet.LEFT,
            3.scaled
        )

        cs.applyTo(binding.clTopInfo)
        // The top margin is set after applyTo, so it is the last layout change made to the
        // marquee.
        binding.rvMarquee.margin(top = 14.scaled)

        // Each icon is 24 scaled units square, loads a named online GIF and opens its own page or
        // popup on click.
        binding.ivAgentRule.apply {
            this.isVisible = isVisible
            size(24.scaled, 24.scaled)
            ImageLoader.loadImage(
                this,
                OnlineResourceManager.customOnlineGifRes("ic_battay")
            )
            setOnClickListener { onBattayClick(this, it) }
        }

        binding.ivGift.apply {
            this.isVisible = isVisible
            size(24.scaled, 24.scaled)
            ImageLoader.loadImage(
                this,
                OnlineResourceManager.customOnlineGifRes("ic_hopqua")
            )
            setOnClickListener { onGiftClick(this, it) }
        }
    }

    private fun onGiftClick(icon: ImageView, view: View) {
        PopupManager.openGift(icon.context)
    }

    private fun onBattayClick(icon: ImageView, view: View) {
        PopupManager.navigateTo(icon.context, NavPage.Others.RegisterAgentRule)
    }

    /**
     * Selects the DZ game menu narrowed to the jackpot's firmCode, and passes an empty code when
     * the jackpot has none.
     */
    private fun onJackpotClick(fragment: HomeBannerFragment, jackpot: ZenvoDexOutput.FloatingJackpot) {
        fragment.homeMenuViewModel3.selectFirmCategory(
            HomeFirstLevelMenuCategory.GameMenu.DZ, jackpot.firmCode.orEmpty()
        )
    }

    /**
     * Next moves the carousel's inner ViewPager forward one index with animation, while previous
     * steps the banner's own current item back by one.
     */
    private fun onBannerNextClick(views: FragmentHomeBannerContainerBinding, view: View) {
        ClickTracker.trackClick(view)
        views.xBanner.let {
            it.getViewPager().setCurrentItem(it.getViewPager().currentItem + 1, true)
        }
    }

    private fun onBannerPrevClick(views: FragmentHomeBannerContainerBinding, view: View) {
        ClickTracker.trackClick(view)
        views.xBanner.let {
            it.setBannerCurrentItem(it.getBannerCurrentItem() - 1, true)
        }
    }

    /**
     * The resume and pause overrides come in pairs: carousel autoplay, recommend-strip auto scroll
     * and marquee auto scroll. Each call simply starts or stops its view.
     */
    override fun resumeBanner() {
        binding.xBanner.startAutoPlay()
    }

    override fun resumeAnimations() {
        binding.mrlMainRvRecommend.startAutoScroll()
    }

    override fun showMarquee() {
        binding.rvMarquee.startAutoScroll()
    }

    override fun pauseBanner() {
        binding.xBanner.stopAutoPlay()
    }

    override fun pauseAnimations() {
        binding.mrlMainRvRecommend.stopAutoScroll()
    }

    override fun hideMarquee() {
        binding.rvMarquee.stopAutoScroll()
    }
}
