/*
 * Runs the home screen: a bottom navigation bar plus two lazily created tab fragments, switched by
 * hiding and showing them rather than replacing them. onCreate sets the content, inflates the nav
 * stub and subscribes to view-model and service flows. Those flows drive the menu categories, red
 * points, feature state and the loading indicator. Both onActivityResult overrides and onNewIntent
 * pass through handleActivityResult, which can jump to the home category or run the post-login
 * sequence. openCategory with a firm code falls back to the home category when the loaded category
 * list has no match.
 */
package org.sytavik.wbpalmstar.uex11818.origin_c.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.coroutines.DispatcherHolder
import app.coroutines.launchOnCollect
import app.home.category.NavHomeFragmentC
import app.lottery.AppViewModelFactory
import app.lottery.FeatureFlags
import app.lottery.GameListViewModel
import app.lottery.HomeMenuViewModelV2
import app.navmine.NavMineFragment
import app.util.ClickTracker
import app.util.PopupManager
import app.util.ToastUtils
import org.sytavik.wbpalmstar.uex11818.base.R
import delegate.ViewBindingLazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nav.view.BottomNavigationBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.MessageManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.CasinoLobbyService
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.ChatUnreadCountEvent
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.HomeViewModelV2
import org.sytavik.wbpalmstar.uex11818.origin_c.databinding.ActivityMainThemeCBinding
import base.ui.activity.BaseActivity
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

class MainActivity : BaseActivity() {


    /**
     * Fetched through ViewModelProvider with this activity as owner, so every lookup of the same
     * class here returns one instance; HomeViewModelV2 is fetched the same way in
     * handleActivityResult.
     */
    val homeViewModel: GameListViewModel by ViewBindingLazy {
        ViewModelProvider(
            this,
            AppViewModelFactory.getInstance()
        ).get(GameListViewModel::class.java)
    }
    private val homeMenuViewModel: HomeMenuViewModelV2 by ViewBindingLazy {
        ViewModelProvider(
            this,
            AppViewModelFactory.getInstance()
        ).get(HomeMenuViewModelV2::class.java)
    }
    /**
     * Inflated on first access; onCreate hands its root to setContentView, so the fragment
     * container and nav stub come from this same binding.
     */
    val binding: ActivityMainThemeCBinding by ViewBindingLazy {
        BindingFactory.create(
            this,
            ActivityMainThemeCBinding::class.java,
            ViewBindingMode.INFLATE
        )
    }

    /**
     * The tab fragments and the nav bar are created once and returned by homeComponent,
     * mineComponent and bottomNavBar, which lets the identity check in switchFragment recognise
     * the visible tab.
     */
    private val dataComponent by lazy { NavHomeFragmentC() }

    private val lobbyComponent by lazy { NavMineFragment.Factory.newInstance() }

    private val navView by lazy { BottomNavigationBar() }
    /**
     * Called from onCreate after setContentView; the inflated stub view is bound to the nav bar
     * before refresh draws its items.
     */
    private fun attachNavView() {

        val nav = bottomNavBar()
        val view = binding.navStub.inflate()
        nav.bindView(view)
        nav.refresh()
    }

    /**
     * Loading stays on until loadFinishedFlow emits, which setupLoading turns into
     * setLoading(false).
     */
    override fun refreshAfterLogin() {

        setLoading(true)
        resetTabs()
        homeViewModel.loadHomeData()
    }

    fun handleActivityResult(resultCode: Int, data: Intent?) {
        // onNewIntent passes RESULT_OK, so a new intent is always inspected here.
        if (resultCode != Activity.RESULT_OK) return

        // 優先處理「回到首頁」
        data?.let {
            // The two extras are checked independently; an intent carrying both selects home and
            // also runs the login sequence.
            if (it.getBooleanExtra("if_back_to_home", false)) {
                homeMenuViewModel.selectCategory(HomeFirstLevelMenuCategory.Main.HOME())
            }

            // 處理登入狀態
            if (it.getBooleanExtra("is_login_extra", false)) {
                // The user's push messages and quests first: the reloaded home starts the popups, whose first
                // step offers the quests and last step shows the messages
                lifecycleScope.launch {
                    // The steps run in order inside one coroutine: messages load first, the notice
                    // refresh is awaited when it returns a job (a null result skips the wait), and
                    // only then is the logged-in state set.
                    MessageManager.loadLoginPushMessages()
                    ViewModelProvider(this@MainActivity, AppViewModelFactory.getInstance())[HomeViewModelV2::class.java]
                        .refreshNotice()?.join()
                    homeViewModel.setLoggedIn(true)
                }
            }
        }

    }

    /** 切換fragment */
    @Synchronized
    override fun switchFragment(changeToFragment: Fragment) {
        // The last visible fragment counts as current; dialog fragments are excluded so that an
        // open dialog is not hidden as if it were a tab.
        val currentFragment = supportFragmentManager.fragments.findLast {
            it.isVisible && it !is DialogFragment
        }
        // Identity comparison: selecting the tab already shown starts no transaction.
        if (currentFragment === changeToFragment) return

        // The tag is the simple class name, so two instances of one class would share a tag.
        val targetTag = changeToFragment::class.java.simpleName
        supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            currentFragment?.let {
                hide(it)
                // The outgoing fragment is handed to PopupManager as it is hidden.
                PopupManager.setCurrentFragment(it)
            }

            // A fragment added earlier is only shown again, which keeps its state; otherwise it is
            // added to the container.
            if (changeToFragment.isAdded) {
                show(changeToFragment)
            } else {
                add(binding.fragmentContainer.id, changeToFragment, targetTag)
            }
            commit()
        }
    }

    override fun bottomNavBar(): BottomNavigationBar = navView

    override fun homeComponent(): NavHomeFragmentC = dataComponent

    override fun mineComponent(): NavMineFragment = lobbyComponent

    fun observeViewModels(binding: ActivityMainThemeCBinding) {

        // Null or empty lists are ignored. Each non-empty emission shows the mission popup and
        // sets the categories. It also starts the lobby service when a bottom-nav item has the
        // value ONSEXY.
        homeViewModel.homeDataFlow().launchOnCollect(this) { list ->
            list?.takeIf { it.isNotEmpty() }?.let {
                PopupManager.showMissionPopup(this)
                homeMenuViewModel.setMenuCategories(it)

                val onsexyConfig = AppConfigManager.getBottomNavItems()
                    ?.find { config -> config.value == "ONSEXY" }

                onsexyConfig?.let {
                    startService(Intent(this, CasinoLobbyService::class.java))
                }
            }

        }

        // The error value is not read; the failure is logged and a toast is posted on the main
        // dispatcher with the holder's context element.
        homeViewModel.homeDataErrorFlow().launchOnCollect(this) { error ->
            Log.e("BaseActivity", "獲取 首頁所有數據配置 失敗!!!")
            lifecycleScope.launch(
                Dispatchers.Main + DispatcherHolder.contextElement()
            ) {
                ToastUtils.showCenteredLongToast(this@MainActivity, getString(R.string.home_config_load_failed))
            }
        }
        homeMenuViewModel.errorFlow().launchOnCollect(this) { error ->
            showErrorOutput(error)
        }
        // Only LoggedOut is handled; it clears the logged-in flag and then resets state.
        homeViewModel.sessionEventFlow().launchOnCollect(this) {
            if (it == GameListViewModel.SessionEvent.LoggedOut) {
                homeViewModel.setLoggedIn(false)
                resetState()
            }
        }

        UserMessageService.showMineRedPointFlow.launchOnCollect(this) { show ->
            bottomNavBar().showMineRedPoint(show)
        }
        UserMessageService.showMailRedPointFlow.launchOnCollect(this) { show ->
            bottomNavBar().showMailRedPoint(show)
        }

        UserMessageService.showRewardRedPointFlow.launchOnCollect(this) { show ->
            bottomNavBar().showRewardRedPoint(show)
        }
        // The emitted value is not used; the nav bar gets the full current feature state instead.
        FeatureFlags.changesFlow().launchOnCollect(this) { changed ->
            bottomNavBar().applyFeatureState(FeatureFlags.current())
        }
        UserMessageService.showPointMallRedPointFlow.launchOnCollect(this) { show ->
            bottomNavBar().showPointMallRedPoint(show)
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        handleActivityResult(result.resultCode, result.data)
    }

    fun setupLoading() {
        // Every emission clears loading, including those after a later reload.
        homeViewModel.loadFinishedFlow().launchOnCollect(this) {
            setLoading(false);
            finishLoading()
        }
    }

    override fun onReloadRequested() {
        refreshHome()
    }

    override fun onTabsReset() {
        // The nav configuration is updated before refresh so the bar redraws from the new items.
        AppConfigManager.updateBottomNav()
        bottomNavBar().refresh()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The legacy callback calls super first and then uses the same handling as the
        // ActivityResult overload.
        super.onActivityResult(requestCode, resultCode, data)
        handleActivityResult(resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigning the flag replaces any other system UI flags; together with the transparent
        // status bar, content is laid out behind the status bar.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        setContentView(binding.root)
        setupViews()
        // Views are set up and the nav bar attached before the flows are collected, because
        // collectors call bottomNavBar() and touch the bound views.
        binding.let {
            attachNavView()
            observeViewModels(it)
        }
        setupLoading()
    }

    override fun onEmptyHook() {

    }

    /** 在事件总线中接收 新聊天信息数量 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatUnreadCountEvent) {
        // Runs on the main thread and forwards the unread chat count to the nav bar.
        bottomNavBar().setChatUnreadCount(event.counts)
    }

    fun onNavClick(view: View) {
        // The click is tracked before the nav bar handles it.
        ClickTracker.track(view)
        bottomNavBar().onNavClick(view)
    }

    override fun onNewIntent(intent: Intent) {
        // The intent is handled before super.onNewIntent, and the activity's stored intent is not
        // replaced here.
        handleActivityResult(Activity.RESULT_OK, intent)
        super.onNewIntent(intent)
    }

    override fun openCategory(category: HomeFirstLevelMenuCategory, firmCode: String?) {
        // A null or blank firm code selects the category directly; for example, firmCode "  " goes
        // straight to selectCategory.
        if (firmCode == null || firmCode.isBlank()) {
            homeMenuViewModel.selectCategory(category)
            return
        }
        // The category is matched by name against the loaded list. If the list is not loaded yet,
        // cate is null and home is selected.
        val cate = homeMenuViewModel.gameCategoriesFlow().value?.firstOrNull {
            it.toCategory()?.name == category.name
        }
        if (cate == null) {
            homeMenuViewModel.selectCategory(HomeFirstLevelMenuCategory.Main.HOME())
        } else {
            homeMenuViewModel.selectFirmCategory(category, firmCode)
        }
    }

}
