/*
 * Builds the tab lists and the skin-dependent look of the login/register dialog. setupViews, a
 * base-class hook, first calls populateTabItems to refill loginTabs and registerTabs. It then
 * paints the card background gradient, the banner, the tab colors, the tab indicator and the
 * circular icon backgrounds of the bottom action rows. Skin names are lowercased with Locale.ROOT
 * inside drawable and image names, but kept as-is inside "skinPrimary" color names. Color lookups
 * fall back to 0 when the fragment has no context or getColorOrNull gives null.
 */
package login

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import app.coroutines.ImageLoader
import app.coroutines.getColorOrNull
import app.util.display.TypefaceUtils
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomTabView
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.TabAdapter
import app.register.LoginRegisterDialog
import res.StringRes
import java.util.Locale

/**
 * Styles the login/register page views according to the current skin.
 */
class LoginPageStyler : LoginRegisterDialog() {

    /**
     * Both lists are cleared before filling, so calling this again does not duplicate tabs. Each
     * list always starts with a login tab and gains a register tab only when isRegisterOpen() is
     * true, so each list has one or two items. A "Red" skin gives icon names such as
     * "ic_login_red", with "ic_login_default" as the second name.
     */
    fun populateTabItems() {
        loginTabs.clear()
        loginTabs.add(
            TabAdapter.TabItem(
                "ic_login_${SystemSettingsManager.getSkinStyle().lowercase(Locale.ROOT)}",
                "ic_login_default",
                StringRes.loginTabLogin
            )
        )
        // isRegisterOpen() is read here and again for registerTabs, each read deciding only its
        // own list.
        if (AppConfigManager.isRegisterOpen()) {
            loginTabs.add(
                TabAdapter.TabItem(
                    "ic_register_${SystemSettingsManager.getSkinStyle().lowercase(Locale.ROOT)}",
                    "ic_register_default",
                    StringRes.loginTabRegister
                )
            )
        }
        // The tabs are built the same way as loginTabs and differ only in their string resources.
        registerTabs.clear()
        registerTabs.add(
            TabAdapter.TabItem(
                "ic_login_${SystemSettingsManager.getSkinStyle().lowercase(Locale.ROOT)}",
                "ic_login_default",
                StringRes.registerTabLogin
            )
        )
        if (AppConfigManager.isRegisterOpen()) {
            registerTabs.add(
                TabAdapter.TabItem(
                    "ic_register_${SystemSettingsManager.getSkinStyle().lowercase(Locale.ROOT)}",
                    "ic_register_default",
                    StringRes.registerTabRegister
                )
            )
        }
    }

    /**
     * The extension is declared as a member, so it can only be called within this class's scope.
     * It replaces the view's whole background with a white oval sized to the view.
     */
    fun ImageView.applyCircleBackground() {
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.WHITE)
        }
        background = drawable
    }

    override fun setupViews() {
        // Populate tabs here
        populateTabItems()
        // The gradient runs from the "white" color to a skin-specific end color, for example
        // "login_bg_gradient_end_red". Its corner radius is 12 times TypefaceUtils.scale, so at a
        // scale of 3 it is 36.
        binding.viewBackground.background = GradientDrawable().apply {
            cornerRadius = 12f * TypefaceUtils.scale
            colors = intArrayOf(
                context?.let {
                    getColorOrNull(
                        it,
                        "white"
                    )
                } ?: 0,
                context?.let {
                    getColorOrNull(
                        it,
                        "login_bg_gradient_end_${
                            SystemSettingsManager.getSkinStyle().lowercase(
                                Locale.ROOT
                            )
                        }"
                    )
                } ?: 0
            )
        }
        // Set login top image (using ShapeableImageView's shapeAppearanceModel)
        binding.ivBanner.apply {
            // Only the top corners are rounded, using family 0 (rounded) and the same 12 × scale
            // radius as the background, so the banner follows the card's top edge.
            shapeAppearanceModel = com.google.android.material.shape.ShapeAppearanceModel.builder()
                .setTopLeftCorner(0, 12f * TypefaceUtils.scale)
                .setTopRightCorner(0, 12f * TypefaceUtils.scale)
                .build()
            // The banner image name uses the lowercased skin, for example "bg_login_red".
            ImageLoader.loadImage(
                this,
                OnlineResourceManager.staticLoginRegister("bg_login_${SystemSettingsManager.getSkinStyle().lowercase(Locale.ROOT)}")
            )
        }
        binding.tabView.apply {
            setColors(
                CustomTabView.DividerColor(Color.parseColor("#80D2D2D7")),
                TabAdapter.TabColor(
                    this@LoginPageStyler.context?.let {
                        getColorOrNull(
                            it, "skinPrimary${SystemSettingsManager.getSkinStyle()}"
                        )
                    } ?: 0,
                    Color.parseColor("#666666")
                )
            )
        }
        binding.viewTabIndicator.apply {
            background = GradientDrawable().apply {
                // The radius is 34 × scale and the fill uses the same skin color as the tabs.
                cornerRadius = 34 * TypefaceUtils.scale
                setColor(
                    this@LoginPageStyler.context?.let {
                        getColorOrNull(
                            it, "skinPrimary${SystemSettingsManager.getSkinStyle()}"
                        )
                    } ?: 0
                )
            }
        }

        // The mode-switch, guest, Facebook and Google rows each get the same white circle behind
        // the icon and the same gray label color.
        binding.ivModeSwitch.applyCircleBackground()
        binding.tvModeSwitch.setTextColor(Color.parseColor("#7A8793"))
        binding.ivGuest.applyCircleBackground()
        binding.tvGuest.setTextColor(Color.parseColor("#7A8793"))
        binding.ivFb.applyCircleBackground()
        binding.tvFb.setTextColor(Color.parseColor("#7A8793"))
        binding.ivGoogle.applyCircleBackground()
        binding.tvGoogle.setTextColor(Color.parseColor("#7A8793"))
    }

}
