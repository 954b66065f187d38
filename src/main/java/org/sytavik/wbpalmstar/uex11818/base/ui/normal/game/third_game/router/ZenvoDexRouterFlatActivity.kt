/*
 * Builds a screen of navigation entries for leaving a game: close, home, deposit, withdraw and
 * customer service. onCreate sets the inflated binding as content and then calls three helpers in
 * a fixed order: theme styling, click handlers, then pixel sizing. Colors, icons and status bar
 * styling follow ThemeManager's current style. Some resources are fixed day or night constants,
 * and others are looked up by names built from the style's theme string. Every dimension is given
 * in dp and converted to pixels by dpfs at runtime rather than taken from the layout.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.router

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import delegate.ViewBindingLazy
import base.ui.activity.BaseSkinActivity
import viewbinding.ViewBindingMode
import androidx.core.content.ContextCompat
import display.screenDensity
import app.coroutines.getResourceId
import app.coroutines.setMargins
import app.coroutines.setSize
import navigation.clearTaskStack
import util.navigateTo
import app.util.openCustomerService
import navigation.restartTo
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import app.binding.ActivityZenvoDexRouterFlatBinding
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import res.ColorRes
import res.DrawableRes
import androidx.core.view.WindowInsetsControllerCompat
import app.registry.ThemeManager
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class ZenvoDexRouterFlatActivity : BaseSkinActivity() {
    /**
     * The binding is inflated lazily on first access, which is the setContentView call in
     * onCreate, so no view can be touched before that.
     */
    private val binding: ActivityZenvoDexRouterFlatBinding by ViewBindingLazy(
        ViewBindingFactory(this, ViewBindingMode.INFLATE)
    )
    private val contentLayout: LinearLayout by lazy { binding.llContent }

    /**
     * Each handler captures the binding, and the navigation calls use the explicit activity
     * receiver because `this` inside `with` is the binding.
     */
    private fun bindClickListeners(binding: ActivityZenvoDexRouterFlatBinding) = with(binding) {
        ivClose.setOnClickListener {
            finish()
        }

        llHome.setOnClickListener {
            this@ZenvoDexRouterFlatActivity.navigateTo(NavPage.Main.Home())
            finish()
        }

        llDeposit.setOnClickListener {
            // A tap acts only when the icon's alpha is exactly 1f, so any other alpha leaves the
            // entry inert. Deposit navigates, clears the task stack, then finishes.
            if (binding.ivDeposit.alpha == 1f) {
                this@ZenvoDexRouterFlatActivity.navigateTo(NavPage.Main.Home())
                this@ZenvoDexRouterFlatActivity.clearTaskStack()
                finish()
            }
        }

        llWithdraw.setOnClickListener {
            // Same alpha gate as deposit, but this entry calls restartTo instead of clearTaskStack
            // before finishing.
            if (binding.ivWithdraw.alpha == 1f) {
                this@ZenvoDexRouterFlatActivity.navigateTo(NavPage.Main.Home())
                this@ZenvoDexRouterFlatActivity.restartTo()
                finish()
            }
        }

        llCustomerService.setOnClickListener {
            this@ZenvoDexRouterFlatActivity.openCustomerService()
        }
    }

    /**
     * dpfs infers Int from each setSize or setMargins parameter. The explicit Float type is needed
     * only where setTextSize takes raw pixels.
     */
    private fun applyLayoutSizes(binding: ActivityZenvoDexRouterFlatBinding) = with(binding) {
        ivTopInfoBg.setSize(h = dpfs(157))
        llHome.setSize(h = dpfs(64), w = dpfs(90))
        llHome.setMargins(t = dpfs(64))
        ivHome.setSize(
            w = dpfs(36),
            h = dpfs(36)
        )
        // Float keeps the fractional pixel size. For example, 13dp at density 2.75 gives 35.75px,
        // which would round to 36 as an Int.
        tvHome.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpfs<Float>(13))
        llDeposit.setSize(h = dpfs(64), w = dpfs(90))
        ivDeposit.setSize(
            w = dpfs(36),
            h = dpfs(36)
        )
        tvDeposit.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpfs<Float>(13))
        llWithdraw.setSize(h = dpfs(64), w = dpfs(90))
        ivWithdraw.setSize(
            w = dpfs(36),
            h = dpfs(36)
        )
        tvWithdraw.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpfs<Float>(13))
        llCustomerService.setSize(
            h = dpfs(64),
            w = dpfs(90)
        )
        ivCustomerService.setSize(
            w = dpfs(36),
            h = dpfs(36)
        )
        tvCustomerService.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpfs<Float>(13))
        ivClose.setSize(
            w = dpfs(32),
            h = dpfs(32)
        )
        ivClose.setMargins(t = dpfs(48), r = dpfs(4))
        // The same pixel value is used for all four sides, so the 32dp icon keeps a 16dp drawable
        // area.
        val closePadding = dpfs<Int>(8)
        ivClose.setPadding(closePadding, closePadding, closePadding, closePadding)
        vDivider.setSize(h = dpfs(1))
        vDivider.setMargins(t = dpfs(16))
        llContent.setPadding(0, dpfs(12), 0, dpfs(12))
    }

    /**
     * Skin change callbacks are ignored. All theming happens once in applyThemeStyles during
     * onCreate.
     */
    override fun applySkinStyle(skinStyle: String) = Unit

    /**
     * setContentView must come before the helpers. Styling runs first so that visibility and
     * colors are set before sizing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyThemeStyles(binding)
        bindClickListeners(binding)
        applyLayoutSizes(binding)
    }

    private fun applyThemeStyles(binding: ActivityZenvoDexRouterFlatBinding) = with(binding) {
        // The content is laid out behind the status bar. This is why the close button gets a 48dp
        // top margin in applyLayoutSizes.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Day mode uses a transparent bar with dark icons and an image for the top area. Night
        // mode uses a black bar with light icons, and the top area gets a plain background color
        // instead of an image.
        when (ThemeManager.currentStyle()) {
            AppearanceStyle.DAY -> {
                window.statusBarColor = Color.TRANSPARENT
                WindowInsetsControllerCompat(window, window.decorView).setAppearanceLightStatusBars(true) //日间模式
                ivTopInfoBg.setImageResource(DrawableRes.TOP_INFO_BG_DAY)
                vDivider.setBackgroundColor(ContextCompat.getColor(baseContext, ColorRes.DIVIDER_DAY))
                root.setBackgroundColor(ContextCompat.getColor(baseContext, ColorRes.ROOT_BG_DAY))
                llContent.setBackgroundColor(ContextCompat.getColor(baseContext, ColorRes.ROOT_BG_DAY))
            }
            AppearanceStyle.NIGHT -> {
                window.statusBarColor = Color.BLACK
                WindowInsetsControllerCompat(window, window.decorView).setAppearanceLightStatusBars(false) //夜间模式
                ivTopInfoBg.setBackgroundColor(ContextCompat.getColor(baseContext, ColorRes.TOP_BG_NIGHT))
                vDivider.setBackgroundColor(ContextCompat.getColor(baseContext, ColorRes.DIVIDER_NIGHT))
                root.setBackgroundColor(ContextCompat.getColor(baseContext, ColorRes.ROOT_BG_NIGHT))
                llContent.setBackgroundColor(ContextCompat.getColor(baseContext, ColorRes.ROOT_BG_NIGHT))
            }
        }

        // The entry is hidden only when both URLs are null or blank. One usable URL is enough to
        // show it.
        val isCustomerServiceEmpty = AppConfigManager.appConfig.customerServiceUrl.isNullOrBlank() && AppConfigManager.appConfig.customerServiceUrl2.isNullOrBlank()
        llCustomerService.visibility = if (isCustomerServiceEmpty) View.GONE else View.VISIBLE
        // Lowercasing with Locale.ROOT keeps the built resource name the same on every device
        // locale, for example under Turkish casing rules.
        ivClose.setImageResource(baseContext.getResourceId("drawable", "ic_third_game_router_close_${ThemeManager.currentStyle().theme.lowercase(Locale.ROOT)}"))
        tvHome.setTextColor(ContextCompat.getColor(baseContext, baseContext.getResourceId("color", "third_game_router_text_${ThemeManager.currentStyle().theme.lowercase(
            Locale.ROOT
        )}")))
        ivDeposit.setImageResource(baseContext.getResourceId("drawable", "ic_third_game_router_deposit_${ThemeManager.currentStyle().theme.lowercase(Locale.ROOT)}"))
        tvDeposit.setTextColor(ContextCompat.getColor(baseContext, baseContext.getResourceId("color", "third_game_router_text_${ThemeManager.currentStyle().theme.lowercase(
            Locale.ROOT
        )}")))
        ivWithdraw.setImageResource(baseContext.getResourceId("drawable", "ic_third_game_router_withdraw_${ThemeManager.currentStyle().theme.lowercase(Locale.ROOT)}"))
        tvWithdraw.setTextColor(ContextCompat.getColor(baseContext, baseContext.getResourceId("color", "third_game_router_text_${ThemeManager.currentStyle().theme.lowercase(
            Locale.ROOT
        )}")))
        tvCustomerService.setTextColor(ContextCompat.getColor(baseContext, baseContext.getResourceId("color", "third_game_router_text_${ThemeManager.currentStyle().theme.lowercase(
            Locale.ROOT
        )}")))
    }

    // Converts a dp value to pixels in the requested numeric type; positive values below one pixel become one.
    private inline fun <reified T : Any> dpfs(value: Number): T {
        // For example, 36dp at density 3.0 gives 108f.
        val px = value.toFloat() * screenDensity()
        // The type is checked at runtime. Any type other than Float, Double, Int or Long throws
        // IllegalStateException when called.
        return when (T::class) {
            Float::class -> px as T
            Double::class -> px.toDouble() as T
            // roundToInt rounds half away from zero, so 0.5dp at density 3.0 is 1.5px and becomes
            // 2. Zero and negative values bypass the one-pixel floor.
            Int::class -> (if (px > 0f && px < 1f) 1f else px).roundToInt() as T
            Long::class -> (if (px > 0f && px < 1f) 1f else px).roundToLong() as T
            else -> throw IllegalStateException("Type not supported")
        }
    }
}
