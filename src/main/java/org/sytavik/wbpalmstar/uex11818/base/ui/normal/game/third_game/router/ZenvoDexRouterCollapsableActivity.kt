/*
 * Shows an overlay screen with Home, customer-service, close, deposit and withdraw controls, where
 * the deposit and withdraw header shrinks and slides into a compact row as the collapsable layout
 * folds. onCreate inflates the binding, then runs four steps in order: theme colours and
 * resources, click handlers, fixed design sizes scaled by scalePx, and the collapse transition.
 * The transition measures each header view's on-screen rectangle once against
 * viewTransitionTarget, then turns every collapse offset into translations.
 * applyTransitionProgress then applies alpha, size and margin changes. The click handlers read
 * those alphas back, so whether deposit, withdraw and the fold buttons respond depends on how far
 * the header is collapsed.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.router

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.registry.ThemeManager
import delegate.ViewBindingLazy
import base.ui.activity.BaseSkinActivity
import app.binding.ActivityZenvoDexRouterCollapsableBinding
import display.scalePx
import app.coroutines.getResourceId
import app.coroutines.setLayoutSize
import helper.updateLayoutSize
import app.coroutines.updateMargin
import java.util.Locale
import util.navigateTo
import app.util.openCustomerService
import navigator.openDeposit
import navigator.openWithdraw
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import res.ColorRes
import res.DrawableRes

class ZenvoDexRouterCollapsableActivity: BaseSkinActivity() {

    /**
     * Empty on purpose: in this class, styling is applied only once from onCreate through
     * applyThemeStyles, so a skin change after creation does not restyle this screen.
     */
    override fun applySkinStyle(skinStyle: String) {

    }

    /**
     * Inflated lazily from layoutInflater, so the first read must come after the activity has a
     * context; onCreate is the first reader, through setContentView.
     */
    val binding by ViewBindingLazy { ActivityZenvoDexRouterCollapsableBinding.inflate(layoutInflater) }


    /**
     * Lazy alias for the binding's root container; reading it forces the binding to inflate.
     */
    val rootContainer by lazy { binding.containerRoot }

    /**
     * @Description 配置 activity 生命周期
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be attached before the steps below, because setupViewTransition
        // checks whether viewTransitionTarget has been laid out.
        setContentView(binding.root)
        binding.apply {

            applyThemeStyles()
            bindClickListeners()
            applyLayoutSizes()
            // Runs after applyLayoutSizes so the measured rectangles reflect the scaled sizes; in
            // onCreate the target has normally not been laid out yet, so the deferred
            // layout-listener branch is taken.
            setupViewTransition(this)
        }
    }

    /**
     * @Description 根据主题样式设置背景 文本颜色等
     */
    fun ActivityZenvoDexRouterCollapsableBinding.applyThemeStyles() {
        // Lets content draw behind the status bar, which is why the day branch makes the bar
        // transparent and switches to dark status icons.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // Only DAY and NIGHT are handled; any other appearance value skips the status bar and
        // background setup but still reaches the name-based resource lookups below.
        when (ThemeManager.appearanceStyle) {
            AppearanceStyle.DAY -> {
                window.statusBarColor = Color.TRANSPARENT
                WindowInsetsControllerCompat(
                    window,
                    window.decorView
                ).isAppearanceLightStatusBars = true
                ivTopInfoBg.setImageResource(DrawableRes.bgTopInfoDay)
                dividerBottom.visibility = View.VISIBLE
                root.setBackgroundColor(ContextCompat.getColor(baseContext, ColorRes.bgDay))
                containerRoot.setBackgroundColor(ContextCompat.getColor(baseContext, ColorRes.bgDay))

            }

            AppearanceStyle.NIGHT -> {
                window.statusBarColor = Color.BLACK
                WindowInsetsControllerCompat(
                    window,
                    window.decorView
                ).isAppearanceLightStatusBars = false
                ivTopInfoBg.setBackgroundColor(ContextCompat.getColor(baseContext, ColorRes.topInfoBgNight))
                dividerBottom.visibility = View.GONE
                root.setBackgroundColor(ContextCompat.getColor(baseContext, ColorRes.bgNight))
                containerRoot.setBackgroundColor(ContextCompat.getColor(baseContext, ColorRes.bgNight))
            }
        }




        // Resources are resolved by name with the theme string lowercased in Locale.ROOT, so the
        // suffix does not change with the device language; a theme needs a matching drawable or
        // colour for each of these names.
        containerHome.setBackgroundResource(getResourceId(baseContext,"drawable","bg_third_game_router_home_${ThemeManager.appearanceStyle.theme.lowercase(Locale.ROOT)}"))

        // The customer-service icon is hidden only when both configured URLs are null or blank; if
        // either one has text, the icon stays visible.
        ivCustomerService.visibility = if (AppConfigManager.appConfig.customerServiceUrl.isNullOrBlank() && AppConfigManager.appConfig.customerServiceUrl2.isNullOrBlank()) View.GONE else View.VISIBLE

        ivCustomerService.setImageResource(getResourceId(baseContext,"drawable","ic_third_game_router_customer_service_${ThemeManager.appearanceStyle.theme.lowercase(Locale.ROOT)}"))

        ivClose.setImageResource(getResourceId(baseContext,"drawable","ic_third_game_router_close_${ThemeManager.appearanceStyle.theme.lowercase(Locale.ROOT)}"))

        // The three labels share one theme colour, resolved first to a resource id and then to a
        // colour int.
        tvHome.setTextColor(ContextCompat.getColor(baseContext,getResourceId(baseContext,"color","third_game_router_text_${ThemeManager.appearanceStyle.theme.lowercase(Locale.ROOT)}")))
        tvDeposit.setTextColor(ContextCompat.getColor(baseContext,getResourceId(baseContext,"color","third_game_router_text_${ThemeManager.appearanceStyle.theme.lowercase(Locale.ROOT)}")))
        tvWithdraw.setTextColor(ContextCompat.getColor(baseContext,getResourceId(baseContext,"color","third_game_router_text_${ThemeManager.appearanceStyle.theme.lowercase(Locale.ROOT)}")))

        dividerMiddle.setBackgroundResource(getResourceId(baseContext,"color","third_game_router_divider_bg_${ThemeManager.appearanceStyle.theme.lowercase(Locale.ROOT)}"))
    }

    /**
     * @Description 统一处理点击事件
     */
    fun ActivityZenvoDexRouterCollapsableBinding.bindClickListeners() {
        // Home sends the user to the main Home page and closes this overlay so it does not stay on
        // the back stack.
        containerHome.setOnClickListener {
            this@ZenvoDexRouterCollapsableActivity.navigateTo(NavPage.Main.Home())
            this@ZenvoDexRouterCollapsableActivity.finish()
        }

        ivCustomerService.setOnClickListener {
            this@ZenvoDexRouterCollapsableActivity.openCustomerService()
        }

        ivClose.setOnClickListener{
            this@ZenvoDexRouterCollapsableActivity.finish()
        }
        containerDeposit.setOnClickListener {
            // Acts only when the icon alpha is exactly 1, and applyTransitionProgress sets that
            // alpha to the collapse multiple, so taps count only in the fully expanded state.
            if (ivDeposit.alpha == 1f) {
                // Home is opened first so the deposit screen opens over the main page, then this
                // overlay finishes.
                this@ZenvoDexRouterCollapsableActivity.navigateTo(NavPage.Main.Home())
                this@ZenvoDexRouterCollapsableActivity.openDeposit()
                this@ZenvoDexRouterCollapsableActivity.finish()
            }
        }
        containerWithdraw.setOnClickListener {
            // Same full-expansion gate as deposit: the withdraw alpha is 1 only when multiple is
            // 1.
            if (ivWithdraw.alpha == 1f) {
                this@ZenvoDexRouterCollapsableActivity.navigateTo(NavPage.Main.Home())
                this@ZenvoDexRouterCollapsableActivity.openWithdraw()
                this@ZenvoDexRouterCollapsableActivity.finish()
            }
        }

        ivDepositFold.setOnClickListener {
            // Fold alpha is 1 only when multiple is exactly 0 (1 − 0/0.19999999), so this responds
            // only when the header is fully collapsed; it animates the header open again.
            if (ivDepositFold.alpha == 1f) {
                collapsableLayout.setExpanded(true, true)
                // canScrollVertically(-1) is true only when the content is scrolled down, so
                // smoothScrollTo(0, 0) runs only when it can move the content.
                if (scrollView.canScrollVertically(-1)) {
                    scrollView.smoothScrollTo(0, 0)
                }
            }
        }
        ivWithdrawFold.setOnClickListener {
            if (ivWithdrawFold.alpha == 1f) {
                collapsableLayout.setExpanded(true, true)
                if (scrollView.canScrollVertically(-1)) {
                    scrollView.smoothScrollTo(0, 0)
                }
            }
        }
    }

    /**
     * @Description 设置宽高
     */
    fun ActivityZenvoDexRouterCollapsableBinding.applyLayoutSizes() {

        // Every size and margin below is a fixed design value passed through scalePx;
        // applyTransitionProgress later overwrites several of them (icon sizes, text sizes, fold
        // margins, divider height) on each offset change.
        ivTopInfoBg.updateLayoutSize(
            height = 157.scalePx<Int>()
        )

        containerMain.updateMargin(
            top = 4.scalePx<Int>()
        )

        containerHome.updateLayoutSize(
            height = 30.scalePx<Int>()
        )

        containerHome.updateMargin(
            start = 12.scalePx<Int>(),
            top = 61.scalePx<Int>()
        )

        containerHome.setPadding(12.scalePx<Int>(), 0, 12.scalePx<Int>(), 0)

        ivHome.setLayoutSize(
            width = 16.scalePx<Int>(),
            height = 16.scalePx<Int>()
        )

        tvHome.updateMargin(
            start = 4.scalePx<Int>()
        )

        // The unit is COMPLEX_UNIT_PX because scalePx has already converted the value, so Android
        // applies no further scaling.
        tvHome.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15F.scalePx<Float>())
        ivCustomerService.setLayoutSize(
            width =  16.scalePx<Int>(),
            height =  16.scalePx<Int>()
        )

        ivCustomerService.updateMargin(
            end =  16.scalePx<Int>()
        )

        ivClose.setLayoutSize(
            width =  16.scalePx<Int>(),
            height =  16.scalePx<Int>()
        )

        ivClose.updateMargin(
            end =  16.scalePx<Int>()
        )

        containerDeposit.updateLayoutSize(
            height =  62.scalePx<Int>()
        )

        ivDeposit.setLayoutSize(
            width =  36.scalePx<Int>(),
            height =  36.scalePx<Int>()
        )

        // The deposit icon is chosen by the same themed name pattern as the other images, for
        // example ic_third_game_router_deposit_ followed by the lowercased theme.
        ivDeposit.setImageResource(getResourceId(baseContext,"drawable","ic_third_game_router_deposit_${ThemeManager.appearanceStyle.theme.lowercase(Locale.ROOT)}"))

        tvDeposit.visibility = View.VISIBLE

        tvDeposit.updateMargin(
            start =  8.scalePx<Int>()
        )

        tvDeposit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14F.scalePx<Float>())



        containerWithdraw.updateLayoutSize(height =  62.scalePx<Int>())
        ivWithdraw.setLayoutSize(
            width =  36.scalePx<Int>(),
            height =  36.scalePx<Int>()
        )

        ivWithdraw.setImageResource(getResourceId(baseContext,"drawable","ic_third_game_router_withdraw_${ThemeManager.appearanceStyle.theme.lowercase(Locale.ROOT)}"))

        tvWithdraw.visibility = View.VISIBLE

        tvWithdraw.updateMargin(
            start =  8.scalePx<Int>()
        )
        tvWithdraw.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14F.scalePx<Float>())

        dividerMiddle.visibility = View.VISIBLE

        // The fractional width 0.8 is scaled before it becomes an Int, so the divider stays a
        // hairline whose width depends on how scalePx rounds.
        dividerMiddle.setLayoutSize(
            width =  0.8.scalePx<Int>(),
            height = 16.scalePx<Int>()
        )

        dividerBottom.updateLayoutSize(
            height = 1.scalePx<Int>()
        )

        ivDepositFold.setLayoutSize(
            width =  36.scalePx<Int>(),
            height =  36.scalePx<Int>()
        )

        ivDepositFold.updateMargin(
            top =  8.scalePx<Int>()
        )

        ivWithdrawFold.setLayoutSize(
            width =  36.scalePx<Int>(),
            height =  36.scalePx<Int>()
        )

        ivWithdrawFold.updateMargin(
            top =  8.scalePx<Int>()
        )

        // Equal top and bottom padding on the root container, with no horizontal padding.
        val verticalPaddingTop = 12.scalePx<Int>()
        val verticalPaddingBottom = 12.scalePx<Int>()
        containerRoot.setPadding(0, verticalPaddingTop, 0, verticalPaddingBottom)
    }

    /**
     * Returns the part of the view that is visible on screen, in window coordinates; the Boolean
     * result of getGlobalVisibleRect is ignored, so a clipped view gives a smaller rectangle.
     */
    fun View.getVisibleRect(): Rect {
        val rect = Rect()
        this.getGlobalVisibleRect(rect)
        return rect
    }

    /**
     * Records each header view's target offset once and then drives all movement from the collapse
     * listener. The offsets are fixed when they are captured, so later layout changes do not move
     * the end points.
     */
    fun setupViewTransition(binding: ActivityZenvoDexRouterCollapsableBinding) {
        binding.apply {

            val targetView = viewTransitionTarget


            // Measuring is valid only after a completed layout with no pending request; otherwise
            // it waits for the next layout pass in the else branch.
            if (targetView.isLaidOut && !targetView.isLayoutRequested) {

                val targetRect = viewTransitionTarget.getVisibleRect()
                val depositAfterRect = ivDeposit.getVisibleRect()
                val withdrawAfterRect = ivWithdraw.getVisibleRect()
                val tvDepositAfterRect = tvDeposit.getVisibleRect()
                val tvWithdrawAfterRect = tvWithdraw.getVisibleRect()
                val tvDepositBeforeRect = ivDepositFold.getVisibleRect()
                val tvWithdrawBeforeRect = ivWithdrawFold.getVisibleRect()

                // offsets from each view to the transition target, applied while collapsing
                val depositDeltaX = targetRect.left - depositAfterRect.right
                // The vertical offset moves the view's top to the target's top, less half the icon
                // height and a scaled 9 px gap (8 px at night). For example, target top 50, view
                // top 150 and icon height 36 give 50 − 150 − 18 − gap = −118 − gap.
                val depositDeltaY = targetRect.top - depositAfterRect.top - binding.ivDeposit.height / 2 - (9 - if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) 1 else 0).scalePx<Int>()
                // Deposit lines up its right edge with the target's left edge, while withdraw
                // lines up its left edge, so the two end up on opposite sides of the same x
                // position.
                val withdrawDeltaX = targetRect.left - withdrawAfterRect.left
                val withdrawDeltaY = targetRect.top - withdrawAfterRect.top - binding.ivWithdraw.height / 2 - (9 - if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) 1 else 0).scalePx<Int>()

                val tvDepositDeltaX = targetRect.left - tvDepositAfterRect.right
                // The labels use the icon heights for their vertical offset, so each label moves
                // by the same y amount as its icon.
                val tvDepositDeltaY = targetRect.top - tvDepositAfterRect.top - binding.ivDeposit.height / 2 - (9 - if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) 1 else 0).scalePx<Int>()
                val tvWithdrawDeltaX = targetRect.left - tvWithdrawAfterRect.left
                val tvWithdrawDeltaY = targetRect.top - tvWithdrawAfterRect.top - binding.ivWithdraw.height / 2 - (9 - if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) 1 else 0).scalePx<Int>()

                // The fold icons are shifted by 27% of their width, deposit to the right and
                // withdraw to the left, so the pair sits slightly inward around the target's left
                // edge.
                val tvDepositBeforeDeltaX = targetRect.left - tvDepositBeforeRect.right + (binding.ivDepositFold.width * 0.27f)
                val tvDepositBeforeDeltaY = targetRect.top - tvDepositBeforeRect.top - binding.ivDepositFold.height / 2 - (9 - if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) 1 else 0).scalePx<Int>()
                val tvWithdrawBeforeDeltaX = targetRect.left - tvWithdrawBeforeRect.left - (binding.ivWithdrawFold.width * 0.27f)
                val tvWithdrawBeforeDeltaY = targetRect.top - tvWithdrawBeforeRect.top - binding.ivWithdrawFold.height / 2 - (9 - if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) 1 else 0).scalePx<Int>()

                // Holds the last offset that was handled, so repeated callbacks with the same
                // value skip the work of relaying out the views.
                var lastMultiple: Float? = null

                collapsableLayout.addOffsetListener { multiple ->
                    if (lastMultiple == multiple) return@addOffsetListener
                    lastMultiple = multiple
                    // The progress is 0 when fully expanded and 1 when fully collapsed. For
                    // example, multiple 0.25 gives progress 0.75, so a deltaX of 80 becomes a
                    // translationX of 60.
                    val progress = 1 - multiple
                    ivDeposit.translationX = depositDeltaX * progress
                    ivDeposit.translationY = depositDeltaY * progress
                    ivWithdraw.translationX = withdrawDeltaX * progress
                    ivWithdraw.translationY = withdrawDeltaY * progress
                    tvDeposit.translationX = tvDepositDeltaX * progress
                    tvDeposit.translationY = tvDepositDeltaY * progress
                    tvWithdraw.translationX = tvWithdrawDeltaX * progress
                    tvWithdraw.translationY = tvWithdrawDeltaY * progress
                    ivDepositFold.translationX = tvDepositBeforeDeltaX * progress
                    ivDepositFold.translationY = tvDepositBeforeDeltaY * progress
                    ivWithdrawFold.translationX = tvWithdrawBeforeDeltaX * progress
                    ivWithdrawFold.translationY = tvWithdrawBeforeDeltaY * progress
                    // Translations are applied before the alpha and size changes; both depend only
                    // on multiple, so they stay in step.
                    applyTransitionProgress(multiple)
                }

            } else {

                // Deferred path: the same calculation as above, run on the first layout change of
                // the target.
                targetView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so the measurement and the offset
                        // listener are set up only once and later layouts do not add more offset
                        // listeners.
                        view.removeOnLayoutChangeListener(this)
                        val targetRect = viewTransitionTarget.getVisibleRect()
                        val depositAfterRect = ivDeposit.getVisibleRect()
                        val withdrawAfterRect = ivWithdraw.getVisibleRect()
                        val tvDepositAfterRect = tvDeposit.getVisibleRect()
                        val tvWithdrawAfterRect = tvWithdraw.getVisibleRect()
                        val tvDepositBeforeRect = ivDepositFold.getVisibleRect()
                        val tvWithdrawBeforeRect = ivWithdrawFold.getVisibleRect()
                        val depositDeltaX = targetRect.left - depositAfterRect.right
                        val depositDeltaY = targetRect.top - depositAfterRect.top - binding.ivDeposit.height / 2 - (9 - if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) 1 else 0).scalePx<Int>()
                        val withdrawDeltaX = targetRect.left - withdrawAfterRect.left
                        val withdrawDeltaY =
                            targetRect.top - withdrawAfterRect.top - binding.ivWithdraw.height / 2 - (9 - if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) 1 else 0).scalePx<Int>()

                        val tvDepositDeltaX = targetRect.left - tvDepositAfterRect.right
                        val tvDepositDeltaY = targetRect.top - tvDepositAfterRect.top - binding.ivDeposit.height / 2 - (9 - if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) 1 else 0).scalePx<Int>()
                        val tvWithdrawDeltaX = targetRect.left - tvWithdrawAfterRect.left
                        val tvWithdrawDeltaY =
                            targetRect.top - tvWithdrawAfterRect.top - binding.ivWithdraw.height / 2 - (9 - if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) 1 else 0).scalePx<Int>()

                        val tvDepositBeforeDeltaX = targetRect.left - tvDepositBeforeRect.right + (binding.ivDepositFold.width * 0.27f)
                        val tvDepositBeforeDeltaY = targetRect.top - tvDepositBeforeRect.top - binding.ivDepositFold.height / 2 - (9 - if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) 1 else 0).scalePx<Int>()
                        val tvWithdrawBeforeDeltaX = targetRect.left - tvWithdrawBeforeRect.left - (binding.ivWithdrawFold.width * 0.27f)
                        val tvWithdrawBeforeDeltaY = targetRect.top - tvWithdrawBeforeRect.top - binding.ivWithdrawFold.height / 2 - (9 - if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) 1 else 0).scalePx<Int>()

                        // A separate deduplication state for the deferred branch's own offset
                        // listener.
                        var lastMultiple: Float? = null

                        collapsableLayout.addOffsetListener { multiple ->
                            if (lastMultiple == multiple) return@addOffsetListener
                            lastMultiple = multiple
                            val progress = 1 - multiple
                            ivDeposit.translationX = depositDeltaX * progress
                            ivDeposit.translationY = depositDeltaY * progress
                            ivWithdraw.translationX = withdrawDeltaX * progress
                            ivWithdraw.translationY = withdrawDeltaY * progress
                            tvDeposit.translationX = tvDepositDeltaX * progress
                            tvDeposit.translationY = tvDepositDeltaY * progress
                            tvWithdraw.translationX = tvWithdrawDeltaX * progress
                            tvWithdraw.translationY = tvWithdrawDeltaY * progress
                            ivDepositFold.translationX = tvDepositBeforeDeltaX * progress
                            ivDepositFold.translationY = tvDepositBeforeDeltaY * progress
                            ivWithdrawFold.translationX = tvWithdrawBeforeDeltaX * progress
                            ivWithdrawFold.translationY = tvWithdrawBeforeDeltaY * progress
                            applyTransitionProgress(multiple)
                        }
                    }
                })
            }
        }
    }

    /** Applies the collapse progress to the header views ([multiple]: 1 expanded, 0 collapsed). */
    fun updateTransitionProgress(binding: ActivityZenvoDexRouterCollapsableBinding, multiple: Float) =
        binding.applyTransitionProgress(multiple)

    /**
     * Maps the collapse multiple (1 expanded, 0 collapsed) onto alpha, size, text size and
     * margins. The deposit and withdraw alphas it sets are the values the click handlers compare
     * against 1.
     */
    fun ActivityZenvoDexRouterCollapsableBinding.applyTransitionProgress(
        multiple: Float,
    ) {
        ivDeposit.alpha = multiple
        ivWithdraw.alpha = multiple
        tvDeposit.alpha = multiple
        tvWithdraw.alpha = multiple
        dividerMiddle.alpha = multiple
        // The fold buttons are invisible until multiple drops below 0.19999999, then fade in
        // linearly. For example, multiple 0.1 gives alpha 0.5, and multiple 0 gives alpha 1.
        ivDepositFold.alpha = if (multiple < 0.19999999f) (1f - multiple / 0.19999999f) else 0f
        ivWithdrawFold.alpha = if (multiple < 0.19999999f) (1f - multiple / 0.19999999f) else 0f

        // The icon edge shrinks linearly from 36 to 24 design px. For example, multiple 0.5 gives
        // 36 − 12 × 0.5 = 30 before scaling.
        ivDeposit.setLayoutSize(
            width = (36 - 12 * (1 - multiple)).scalePx<Int>(),
            height = (36 - 12 * (1 - multiple)).scalePx<Int>()
        )
        ivWithdraw.setLayoutSize(
            width = (36 - 12 * (1 - multiple)).scalePx<Int>(),
            height = (36 - 12 * (1 - multiple)).scalePx<Int>()
        )
        // The label text scales with multiple down to size 0 when collapsed, in addition to fading
        // out through its alpha.
        tvDeposit.setTextSize(TypedValue.COMPLEX_UNIT_PX, (14 * multiple).scalePx<Float>())
        tvWithdraw.setTextSize(TypedValue.COMPLEX_UNIT_PX, (14 * multiple).scalePx<Float>())

        // At exactly 0 the fold icon snaps to 30 instead of following the formula down to 24, so
        // its size jumps at the moment the collapse finishes.
        ivDepositFold.setLayoutSize(
            width = if (multiple != 0f) (36 - 12 * (1 - multiple)).scalePx<Int>() else 30.scalePx<Int>(),
            height =if (multiple != 0f) (36 - 12 * (1 - multiple)).scalePx<Int>() else 30.scalePx<Int>()
        )
        // The top margin grows from 8 to almost 12 as the header collapses, then resets to 8 at
        // exactly 0, together with the size change above.
        ivDepositFold.updateMargin(
            top = if (multiple != 0f) (8 + 4 * (1 - multiple)).scalePx<Int>() else 8.scalePx<Int>()
        )

        ivWithdrawFold.setLayoutSize(
            width =if (multiple != 0f) (36 - 12 * (1 - multiple)).scalePx<Int>() else 30.scalePx<Int>(),
            height = if (multiple != 0f) (36 - 12 * (1 - multiple)).scalePx<Int>() else 30.scalePx<Int>()
        )
        ivWithdrawFold.updateMargin(
            top =if (multiple != 0f) (8 + 4 * (1 - multiple)).scalePx<Int>() else 8.scalePx<Int>()
        )

        // The divider height falls from 16 to 0 design px with multiple, while its alpha fades at
        // the same rate.
        dividerMiddle.updateLayoutSize(
            height = (16 * multiple).scalePx<Int>()
        )
    }

    companion object


}
