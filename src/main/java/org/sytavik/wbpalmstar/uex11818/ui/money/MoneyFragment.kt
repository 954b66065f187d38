/*
 * Fragment form of the money screen. onCreateView returns the bound layout, and onViewCreated then
 * sets up the side-menu ToolbarPanel and a NavMoneyFragment as child fragments, pads the toolbar
 * and wires the user and menu buttons. Both child setups first look for an existing fragment under
 * its class-name tag and show it, adding a new one only when none is found. binding.menuLayout is
 * shared by the panel's bar click, which hides the menu, and the menu button, which toggles it.
 * The user button passes PopupManager's current fragment to the hosting MainActivityBase.
 */
package org.sytavik.wbpalmstar.uex11818.ui.money

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import delegate.ViewBindingProperty
import app.util.display.dp
import ext.applyTopPaddingToToolbar
import app.coroutines.defaultCommit
import app.res.FragmentIds
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.MainActivityBase
import org.sytavik.wbpalmstar.uex11818.databinding.FragmentMoneyBinding
import app.panel.ToolbarPanel
import app.base.BaseFragment
import app.util.PopupManager
import app.util.ScreenUtil
import util.openLoginPage
import util.openRechargePage
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

class MoneyFragment : BaseFragment() {
    // View Binding委托属性
    val binding: FragmentMoneyBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.createForFragment(this, FragmentMoneyBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the binding's root instead of inflating with the given inflater, so the view
        // comes from the binding delegate.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化视图组件
        initView()
    }

    /**
     * 初始化视图组件
     *
     * 初始化侧边菜单、工具栏和按钮的点击事件
     */
    private fun initView() {
        showContentFragment()
        // 以80dp调整工具栏
        binding.toolBar.applyTopPaddingToToolbar(height = 80.dp<Int>())
        // 设置按钮点击事件
        binding.userButton.setOnClickListener(this::onUserButtonClick)
        // The method references pass the clicked View to handlers that take View? and ignore it.
        binding.menuButton.setOnClickListener(this::toggleMenuOnClick)
        addChildFragment()
    }

    private fun addChildFragment() {
        val id = binding.navContainer.id
        val fragmentTag = NavMoneyFragment::class.java.simpleName

       // childFragmentManager ties both child fragments to this fragment rather than to the
       // activity's manager.
       childFragmentManager.run {
            val navMoneyFragment: NavMoneyFragment? =
                findFragmentByTag(fragmentTag) as? NavMoneyFragment
            // One found under the tag (the view created again) is kept, so it is added only once.
            if (navMoneyFragment != null) {
                // If it's already there, keep it
                defaultCommit(navMoneyFragment, fragmentTag, false, null) {
                    show(navMoneyFragment)
                }
            } else {
                // If not, add it
              val navFragment =  NavMoneyFragment().apply {
                    // onFirstAction opens the login page and onSecondAction opens the recharge
                    // page. Both use requireContext, which throws if this fragment is detached
                    // when the callback runs.
                    setListener(object : NavMoneyFragment.Listener {
                        override fun onFirstAction() {
                            openLoginPage(requireContext())
                        }

                        override fun onSecondAction() {
                            requireContext().openRechargePage()
                        }
                    })
                }
                defaultCommit(navFragment, fragmentTag, false, null) {
                    add(id,navFragment,fragmentTag)
                }
            }
        }
    }

    private fun showContentFragment() {
        try {
            val width = ScreenUtil.getScreenWidth()
            // Full screen width is set here, as in toggleMenuOnClick, so the panel starts laid out
            // at that width.
            binding.menuContainer.layoutParams.width = width

            val containerId = FragmentIds.menuPanelContainer
            val fragmentTag = ToolbarPanel::class.java.simpleName

            val childFragmentManager = childFragmentManager

            var panel = childFragmentManager.findFragmentByTag(fragmentTag)
            panel = panel as? ToolbarPanel
            // Unlike the activity, this code shows a panel found under the tag again without
            // checking which container holds it.
            if (panel != null) {
                // If it's already there, keep it
                val existingPanel: ToolbarPanel = panel
                childFragmentManager.defaultCommit(existingPanel, fragmentTag, false, null) {
                    show(existingPanel)
                }
            } else {
                // If not, add it
                val newPanel = ToolbarPanel.factory.createInstance()
                panel = newPanel
                childFragmentManager.defaultCommit(newPanel, fragmentTag, false, null) {
                    add(containerId, newPanel, fragmentTag)
                }
            }
            // The listener is set after either branch, so a tap on the panel's bar always routes
            // to closeMenuOnClick.
            panel.setOnBarClickListener{ this.closeMenuOnClick(it) }
        } catch (e: Exception) {
            // The failure is only printed. initView still goes on to call addChildFragment
            // afterwards.
            e.printStackTrace()
        }

    }

    private fun closeMenuOnClick(v: View?) {
        binding.menuLayout.hideMenu()
    }
    /**
     * 处理用户按钮点击事件
     *
     * @param v 被点击的视图
     */
    private fun onUserButtonClick(v: View?) {
        // If PopupManager has no current fragment, the click does nothing.
        val fragment: Fragment? = PopupManager.getCurrentFragment()
        if (fragment != null) {
            // The as? cast gives null for any other host activity, and the apply block is then
            // skipped.
            val mainAct = requireActivity() as? MainActivityBase
            mainAct?.apply {
                // The navigation bar is given its own current selection again and synced before
                // showFragment receives the fragment.
                navigationBarManager.setSelectedItem(navigationBarManager.selectedItem)
                syncNavigationBarSelection()
                showFragment(fragment)
            }

        }
    }

    /**
     * 切换菜单的显示/隐藏状态
     *
     * 处理菜单容器宽度设置，并根据当前状态切换显示
     *
     * @param v 被点击的视图
     */
    private fun toggleMenuOnClick(v: View?) {
        // 设置菜单容器宽度为屏幕宽度
        val width = ScreenUtil.getScreenWidth()
        binding.menuContainer.layoutParams.width = width

        // 根据当前菜单状态决定显示或隐藏
        if (binding.menuLayout.isMenuShown(binding.menuContainer)) {
            binding.menuLayout.hideMenu()
        } else {
            // 发送菜单刷新事件
            EventBus.getDefault().post(GameMenuRefreshEvent())
            // 显示菜单
            binding.menuLayout.showMenu(binding.menuContainer)
        }
    }

}
