/*
 * Builds the home screen's top toolbar: it sizes its views, wires taps to view models and popups,
 * and keeps the balance and login-dependent parts current. initView runs the setup in order: a
 * background-colour fallback on a worker coroutine, then sizes, click listeners and flow observers
 * tied to viewLifecycleOwner. Login-dependent views are refreshed through observeLoginState each
 * time the fragment is shown, either through onHiddenChanged or through the main view model's
 * home-visibility flow. The theme configuration is read once, lazily, and shared by the background
 * fallback and peekThemeConfig.
 */
package org.sytavik.wbpalmstar.uex11818.origin_c.view.home

import android.animation.ObjectAnimator
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.config.AppEnv
import config.appGson
import config.menuIconColor
import app.ui.delegate.viewModelDelegate
import dimens.dpSValue
import app.coroutines.collectWithLifecycle
import ext.coroutineExceptionHandler
import app.net.fromJson
import app.coroutines.getResourceId
import app.coroutines.loadDrawable
import app.util.loadImage
import ext.loadStateImage
import app.coroutines.setMargins
import app.coroutines.setSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffixWithNoFilter
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import app.lottery.AppViewModelFactory
import app.game.GameViewModel
import app.lottery.HomeMenuViewModelV2
import app.lottery.MainViewModel
import app.lottery.StartupViewModel
import org.sytavik.wbpalmstar.uex11818.model.data.ThemeCConfigData
import org.sytavik.wbpalmstar.uex11818.origin_c.databinding.FragmentHomeToolbarBinding
import app.util.GameAssetReader
import util.formatMoney
import util.sendEmail
import util.showLoginPopup
import util.showRegisterPopup
import app.util.trackClick
import base.BaseBindingFragment
import viewbinding.BindingCreateMethod
import viewbinding.inflateBinding

class HomeToolbarFragment : BaseBindingFragment<FragmentHomeToolbarBinding>() {

    private val mainViewModel by viewModelDelegate<MainViewModel>(AppViewModelFactory.getInstance())

    private val homeMenuViewModel by viewModelDelegate<HomeMenuViewModelV2>(AppViewModelFactory.getInstance())

    private val gameViewModel by viewModelDelegate<GameViewModel>(AppViewModelFactory.getInstance())

    override val binding: FragmentHomeToolbarBinding by inflateBinding<FragmentHomeToolbarBinding>(
        createMethod = BindingCreateMethod.INFLATE
    )

    /**
     * Lazy because the animator targets binding.ivRefresh, so it must first be touched only after
     * the binding exists.
     */
    private val rotateAnimator by lazy { createRotateAnimator() }

    /**
     * True at start so the first Loading spins the refresh icon; cleared once the spin starts and
     * set again only by a refresh tap.
     */
    private var animateOnLoad = true

    /**
     * Computed on first access and cached for the fragment's life, including a null result when no
     * startup state was available at that moment.
     */
    private val themeConfig by lazy { loadThemeConfig() }

    /** The theme configuration the toolbar read (null without one), for its login / register button stylers. */
    fun peekThemeConfig(): ThemeCConfigData? = themeConfig

    override fun FragmentHomeToolbarBinding.initView() {
        // 没有在线背景图时，使用主题配置的顶部背景色
        lifecycleScope.launch(Dispatchers.Default + coroutineExceptionHandler()) {
            val drawable = context?.loadDrawable(OnlineResourceManager.customOnlineRes("bg_home"))
            if (drawable == null) {
                val bgTopInfoColor = themeConfig?.bgTopInfoColor
                if (!bgTopInfoColor.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        themeConfig?.bgTopInfoColor?.let {
                            viewToolbarBackground.setBackgroundColor(Color.parseColor(it))
                        }
                    }
                }
            }
        }
        ivMenu.setOnClickListener(::onToolbarClick)
        ivLogo.loadImage(ApiUrl.getLogoUrl())
        // The language icon is hidden only for the "cn" region.
        ivLanguage.isVisible = AppEnv.getRegion() != "cn"
        // The drawable name is built from the language, e.g. xLang "en" gives "ic_language_en".
        ivLanguage.setImageResource(
            ivLanguage.context.getResourceId("drawable",
            "ic_language_${AppConfigManager.xLang}")
        )
        try {
        // Each button sets the other's minimum width once, before drawing, so both match the wider
        // one: with login 80 px and register 100 px, login gets minWidth 100 and register keeps
        // 100.
        tvLogin.doOnPreDraw { tvRegister.minWidth = tvLogin.width }
        tvRegister.doOnPreDraw { tvLogin.minWidth = tvRegister.width }} catch (e: Exception){ e.printStackTrace() }
        applyLayoutSizes()
        setupClickListeners()
        observeMainState()
        observeUserBalance()
        // The menu icon's selected flag follows launchNavigation for as long as the view lifecycle
        // is active.
        homeMenuViewModel.launchNavigation.collectWithLifecycle(viewLifecycleOwner) { ivMenu.isSelected = it }
    }

    /**
     * dpSValue yields pixel values, so text sizes are set with COMPLEX_UNIT_PX to avoid scaling
     * them a second time.
     */
    fun FragmentHomeToolbarBinding.applyLayoutSizes() {
        viewToolbarBackground.setSize(height = 48.dpSValue)

        ivMenu.setSize(36.dpSValue, 48.dpSValue)
        // With a 36 by 48 box and 12 padding on the left, top and bottom, the icon is drawn in a
        // 24 by 24 area flush right.
        ivMenu.setPadding(12.dpSValue, 12.dpSValue, 0, 12.dpSValue)

        // LOGO
        ivLogo.setSize(height = 34.5.dpSValue)
        ivLogo.setMargins(left = 8.dpSValue)

        // 注册按钮
        tvRegister.setSize(height = 24.dpSValue)
        tvRegister.setMargins(right = 8.dpSValue)
        tvRegister.setPadding(8.dpSValue, 0, 8.dpSValue, 0)
        tvRegister.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dpSValue.toFloat())

        ivUser.setSize(height = 24.dpSValue)

        // 登录按钮
        tvLogin.setSize(height = 24.dpSValue)
        tvLogin.setMargins(right = 4.dpSValue)
        tvLogin.setPadding(8.dpSValue, 0, 8.dpSValue, 0)
        tvLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dpSValue.toFloat())

        ivLanguage.setSize(24.dpSValue, 24.dpSValue)
        ivLanguage.setMargins(right = 10.dpSValue)

        ivService.setSize(32.dpSValue, 32.dpSValue)
        ivService.setMargins(right = 7.dpSValue)

        // 货币显示
        tvCurrency.setMargins(top = 3.dpSValue, right = 8.dpSValue)
        tvCurrency.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.dpSValue.toFloat())

        ivRefresh.setSize(12.dpSValue, 12.dpSValue)
        tvBalance.setMargins(right = 4.dpSValue, top = 2.dpSValue)
        tvBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpSValue.toFloat())
    }

    private fun observeMainState() {
        // A true value calls onHiddenChanged(false) directly, so returning to home refreshes the
        // login views even when the fragment itself was never hidden.
        mainViewModel.isHomeVisible().collectWithLifecycle(viewLifecycleOwner) {
            onHiddenChanged(!it)
        }
    }

    /**
     * Tapping the menu icon asks the main view model to open the side menu.
     */
    private fun onToolbarClick(view: View) {
        trackClick(view)
        mainViewModel.openSideMenu()
    }

    /**
     * Each tap is tracked before its action, and the login and register texts open the register
     * popup.
     */
    fun FragmentHomeToolbarBinding.setupClickListeners() {
        ivLogo.setOnClickListener { onMenuClick(it)  }
        ivRefresh.setOnClickListener { onRefreshClick(it) }
        ivUser.setOnClickListener { onLoginClick(it) }
        tvLogin.setOnClickListener { onRegisterClick(it) }
        tvRegister.setOnClickListener { onRegisterClick(it) }
        ivService.setOnClickListener { onServiceClick(it) }
    }

    private fun observeUserBalance() {
        // Collected only while the view lifecycle is active, so updates stop once the view is
        // destroyed.
        UserDataManager.getUserBalanceFlow().collectWithLifecycle(viewLifecycleOwner) {
            when (it) {
                RepoApiResult.Loading -> {
                    // The spin starts only on the first Loading after the flag is set, so repeated
                    // Loading emissions do not restart it.
                    if (animateOnLoad)
                        rotateAnimator.start()
                    animateOnLoad = false
                }
                is RepoApiResult.Success -> {
                    rotateAnimator.resume()
                    // The text comes from UserDataManager.getMoney() rather than from the Success
                    // payload, and the currency label is refreshed with it.
                    binding.tvBalance.text = UserDataManager.getMoney().formatMoney()
                    binding.tvCurrency.text = AppConfigManager.currency
                }
                is RepoApiResult.Error -> {
                    rotateAnimator.resume()
                }
                else -> Unit
            }
        }
    }

    private fun createRotateAnimator(): ObjectAnimator {
        // One full turn from 0 to 360 degrees over 1000 ms; with the default repeat count, each
        // start gives a single turn.
        val animator = ObjectAnimator.ofFloat(
            binding.ivRefresh, "rotation", 0f, 360f
        )
        animator.duration = 1000
        return animator
    }

    private fun onMenuClick(view: View) {
        trackClick(view)
        // Tapping the logo selects the home entry of the first-level menu.
        homeMenuViewModel.selectMenu(HomeFirstLevelMenuCategory.Main.HOME(true))
    }

    private fun onRefreshClick(view: View) {
        trackClick(view)
        // Re-arms the spinner so the Loading state caused by this refresh animates.
        animateOnLoad = true
        gameViewModel.refreshBalance()
    }

    private fun onLoginClick(view: View) {
        trackClick(view)
        context.showLoginPopup()
    }

    private fun onRegisterClick(view: View) {
        trackClick(view)
        context.showRegisterPopup(true)
    }

    private fun onServiceClick(view: View) {
        trackClick(view)
        sendEmail(context)
    }

    fun observeLoginState() {
        // Each call launches a new coroutine whose body waits until the fragment is at least
        // RESUMED and then runs once.
        lifecycleScope.launch(coroutineExceptionHandler()) {
            withResumed {
                with(binding) {
                    // The auth group shows only when logged out, the register text also needs
                    // registration to be open, and the user group shows only when logged in.
                    authGroup.isVisible = !LoginManager.isLogin()
                    tvRegister.isVisible =
                        AppConfigManager.isRegisterOpen() && !LoginManager.isLogin()
                    userGroup.isVisible = LoginManager.isLogin()
                    tvBalance.text =
                        UserDataManager.getMoney().formatMoney()
                    tvCurrency.text = AppConfigManager.currency
                    // The close and open menu icons come from the current theme's menu/home_slide
                    // folder, each name given the skin-colour suffix.
                    ivMenu.loadStateImage(
                        OnlineResourceManager.onlineRes(
                            theme = AppEnv.getThemeName(),
                            dir = "menu/home_slide",
                            name = addSkinColorSuffixWithNoFilter("ic_menu_close")
                        ),
                        OnlineResourceManager.onlineRes(
                            theme = AppEnv.getThemeName(),
                            dir = "menu/home_slide",
                            name = addSkinColorSuffixWithNoFilter("ic_menu_open")
                        )
                    )
                    // When a menu icon colour is configured it tints the icon; a malformed value
                    // makes parseColor throw, which the coroutine's handler catches.
                    if (menuIconColor != null) {
                        ivMenu.setColorFilter(Color.parseColor(menuIconColor))
                    }
                }
            }
        }
    }

    /**
     * Returns null when there is no startup state or the file named by it reads as blank;
     * otherwise the text is parsed as JSON.
     */
    fun loadThemeConfig(): ThemeCConfigData? {
        var config: ThemeCConfigData? = null
        StartupViewModel.initState.value?.let {
            config = GameAssetReader.readFile(it).let { text ->
                if (text.isBlank()) {
                    null
                } else {
                    text.fromJson(appGson, ThemeCConfigData::class.java)
                }
            }
            // When a gradient angle is present, angle takes the direction value, falling back to
            // "horizontal" (gradientAngle set and direction null gives "horizontal"); without a
            // gradient angle, angle stays as parsed.
            if (config?.toolbar?.register?.gradientAngle != null) {
                config?.toolbar?.register?.angle = config?.toolbar?.register?.solidColorGradientAngleDirection ?: "horizontal"
            }
            if (config?.toolbar?.login?.gradientAngle != null) {
                config?.toolbar?.login?.angle = config?.toolbar?.login?.solidColorGradientAngleDirection ?: "horizontal"
            }
        }
        return config
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only becoming visible refreshes the login views; hiding does nothing beyond the
        // superclass.
        if (hidden == false) {
            observeLoginState()
        }
    }
}
