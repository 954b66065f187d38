package app.home.category

import app.scroll.JackpotBannerFragment
import android.view.View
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
    private val items = arrayListOf<ConfigOutput.ImageData>()

    override fun FragmentHomeBannerContainerBinding.bindViews() {
        val warningLayout = vMainRecommendBg
        val recyclerView = vMainRecommendTitleLine
        val flipper = tvRecommendTitle
        val recommendLayout = mrlMainRvRecommend
        warningLayout.setupRecommendLayout(recyclerView, flipper, recommendLayout)
        setRecommendClickListener(recommendLayout) { select ->
            val promotion = PromotionManager.filterRecommendedActivity(select.activityId ?: "")
            if (promotion?.activityType == "8") {
                openRouletteDetail(activity)
            } else {
                // Without a context the tap does nothing.
                recommendLayout.context?.apply {
                    handleImageJump(this, select)
                }
            }
        }
        mrlMainRvRecommend.setOnScrollStatus { isCanNext, isCanPrevious ->
            updateScrollButtons(isCanNext, isCanPrevious)
        }
        // The list starts at its first item, so only forward scrolling is offered.
        updateScrollButtons(isCanNext = true, isCanPrevious = false)

        val marqueeLayout = rvMarquee
        marqueeLayout.setCustomMarqueeView()
        ivPcv.setIconImage()
        pcv.setMainStyle()
        ivAnnounce.updateImageViewStyle()

        val innerContainer = container
        innerContainer.setContainerView()

        ivRecommendScrollToLeft.setPreviousIconStyle()
        ivRecommendScrollToLeft.setOnClickListener {
            it.clickTrackField()
            mrlMainRvRecommend.scrollToPrevious()
        }
        ivRecommendScrollToRight.setNextIconStyle()
        ivRecommendScrollToRight.setOnClickListener {
            it.clickTrackField()
            mrlMainRvRecommend.scrollToNext()
        }

        val jackpotContainerId = jackpotContainer.id
        val jackpotTag = JackpotBannerFragment::class.simpleName.orEmpty()
        // An existing fragment with this tag is reused, so a recreated view does not get a second
        // jackpot fragment stacked in the container.
        val jackpotFragment = childFragmentManager.findFragmentByTag(jackpotTag) as? JackpotBannerFragment
        if (jackpotFragment != null) {
            jackpotFragment.arguments = null
            childFragmentManager.defaultCommit(jackpotFragment, jackpotTag, false, null) {
                show(jackpotFragment)
            }
        } else {
            val created = JackpotBannerFragment::class.java.getConstructor().newInstance()
            created.arguments = null
            childFragmentManager.defaultCommit(created, jackpotTag, false, null) {
                add(jackpotContainerId, created, jackpotTag)
            }
        }

        // A CategoryFragment already in childFragmentManager under its class-name tag is reused,
        // so a repeat bindViews never adds a second copy; a new one is created and committed into
        // container only when none is found.
        val containerId = innerContainer.id
        val tag = CategoryFragment::class.java.simpleName
        val fragmentManager = childFragmentManager
        val fragment = fragmentManager.findFragmentByTag(tag) as? CategoryFragment
        if (fragment != null) {
            fragment.arguments = null
            fragmentManager.defaultCommit(fragment, tag, false, null) {
                show(fragment)
            }
        } else {
            val newFragment = CategoryFragment::class.java.getConstructor().newInstance().apply {
                arguments = null
            }
            fragmentManager.defaultCommit(newFragment, tag, false, null) {
                add(containerId, newFragment, tag)
            }
        }

        observeVisibility()
    }

    private fun observeVisibility() {
        viewModel.visibilityFlow
            .collectIn(viewLifecycleOwner) { visible ->
                onHiddenChanged(!visible)
                if (visible) {
                    binding.applySkinColors()
                }
            }
    }

    fun FragmentHomeBannerContainerBinding.updateScrollButtons(
        isCanNext: Boolean,
        isCanPrevious: Boolean
    ) {
        ivRecommendScrollToLeft.apply {
            alpha = if (isCanPrevious) 1f else 0.2f
            // Enabled state is read back from alpha, so a button is enabled exactly when alpha is
            // 1f; raising the dimmed value to 1f would also leave it enabled.
            isEnabled = alpha == 1f
        }
        ivRecommendScrollToRight.apply {
            alpha = if (isCanNext) 1f else 0.2f
            isEnabled = alpha == 1f
        }
    }

    fun FragmentHomeBannerContainerBinding.applySkinColors() {
        vMainRecommendBg.setSolidBackground("recommend_item_bg_color".addSkinColorSuffix())
        ivMainRecommend.updateSkinMainRecommendForeground()
        vMainRecommendTitleLine.setGradientBackground(
            "recommend_item_bg_color_80".addSkinColorSuffix(),
            "recommend_item_bg_color_32".addSkinColorSuffix(),
        )
        tvRecommendTitle.updateSkinMainRecommendTitle()
    }

    fun updateRecommendLayout() {
        // Items submitted while the group is hidden are kept in items but not laid out until this
        // runs again while visible.
        if (binding.groupMainRecommend.visibility == View.VISIBLE) {
            val rvLayout = binding.mrlMainRvRecommend

            // Giá trị dương nhỏ hơn 1 được nâng lên 1 trước khi làm tròn
            fun roundSize(value: Float): Int = (if (value > 0f && value < 1f) 1f else value).roundToInt()

            // Lấy kích thước các phần tử theo tỉ lệ và làm tròn các giá trị nguyên
            val layoutWidth = roundSize(TypefaceUtils.getScale() * 80)
            val layoutMargin = roundSize(TypefaceUtils.getScale() * 60)
            val layoutMarginBottom = roundSize(TypefaceUtils.getScale() * 44)
            val layoutMarginEnd = roundSize(TypefaceUtils.getScale() * 4)
            // Padding stays an unrounded Float, for example 12.5 at scale 1.25.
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

    override fun onRecommendNotEmpty() = with(binding) {
        clBanner.setupBannerCard()
        xBanner.setupBanner()
    }

    override fun setRecommendVisible(isVisible: Boolean) {
        binding.rvMarquee.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.ivAnnounce.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setScrollButtonVisibility(
        isVisible: Boolean,
        isScrollButtonVisible: Boolean
    ) {
        with(binding) {
            groupMainRecommend.visibility = if (isVisible) View.VISIBLE else View.GONE
            if (isVisible) {
                ivRecommendScrollToLeft.visibility = if (isScrollButtonVisible) View.VISIBLE else View.GONE
                ivRecommendScrollToRight.visibility = if (isScrollButtonVisible) View.VISIBLE else View.GONE
                // Each time the group is shown, the buttons reset to the start position: next
                // enabled, previous dimmed.
                updateScrollButtons(isCanNext = true, isCanPrevious = false)
            }

            // The group's visibility is read after it was set above. Auto-scroll resumes only if
            // the list allows it, while a hidden group always stops it.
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

    override suspend fun submitRecommendList(mainRecommendList: List<ConfigOutput.ImageData>) {
        // The list is replaced, not appended. An empty list clears every item.
        items.clear()
        items.addAll(mainRecommendList)
        updateRecommendLayout()
    }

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
