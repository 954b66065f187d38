/*
 * Hosts the money screen as an activity. onCreate sets the bound layout as content, and initViews
 * then adds the side-menu ToolbarPanel, wires the title bar's back and menu buttons to onClick,
 * and puts a NavMoneyFragment in navContainer. binding.menuLayout is the state shared by the
 * panel's bar click, which only hides the menu, and the menu button, which toggles it and posts a
 * GameMenuRefreshEvent only when opening. The nav fragment's two callbacks open the login and
 * recharge pages with this activity.
 */
package org.sytavik.wbpalmstar.uex11818.ui.money

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import base.ui.activity.BaseActivity
import delegate.ViewBindingLazy
import app.coroutines.defaultCommit
import app.res.FragmentIds
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import org.sytavik.wbpalmstar.uex11818.databinding.ActivityMoneyBinding
import app.panel.ToolbarPanel
import app.util.ScreenUtil
import util.openLoginPage
import util.openRechargePage
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

class MoneyActivity : BaseActivity(), View.OnClickListener {
    /**
     * Built on first access through BindingFactory in INFLATE mode, and setContentView in onCreate
     * is its first reader.
     */
    val binding: ActivityMoneyBinding by ViewBindingLazy { _ ->
        BindingFactory.createForActivity(this, ActivityMoneyBinding::class.java, ViewBindingMode.INFLATE)
    }

    /**
     * The button ids are read at click time and compared with the clicked view's id. A null view
     * or any other id matches no branch, so nothing happens.
     */
    override fun onClick(view: View?) {
        val titleBackButtonId = binding.titleBar.backButton.id
        val titleMenuButtonId = binding.titleBar.menuButton.id
        when (view?.id) {
            titleBackButtonId -> {
                // 点击返回按钮时，处理返回事件
                onBackPressed()
            }

            titleMenuButtonId -> {
                // 点击菜单按钮时切换侧边菜单的显示/隐藏
                toggleMenu()
            }
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The root must be the content view before initViews, because the fragment transactions
        // there target containers inside this layout.
        setContentView(binding.root)
        initViews()
    }

    /**
     * 初始化视图组件，包括UI显示和事件监听器的绑定
     */
    private fun initViews() {
        showMoneyFragment()
        binding.titleBar.backButton.setOnClickListener(this)
        binding.titleBar.menuButton.setOnClickListener(this)
        addTabFragment()
    }

    /**
     * Each call commits a fresh NavMoneyFragment with replace, so a second call swaps out what
     * navContainer holds instead of stacking another fragment.
     */
    fun addTabFragment() {
        supportFragmentManager.commit {
            val navMoneyFragment  = NavMoneyFragment().apply {
                // onGet opens the login page and onPay opens the recharge page, both using this
                // activity as the context.
                setListener(object : NavMoneyFragment.MoneyActionListener {
                    override fun onGet() {
                        openLoginPage(this@MoneyActivity)
                    }

                    override fun onPay() {
                        this@MoneyActivity.openRechargePage()
                    }
                })
            }
            replace(binding.navContainer.id, navMoneyFragment)

        }
    }


    private fun showMoneyFragment() {
        try {
            val width = ScreenUtil.getScreenWidth()
            // The container is sized to the full screen width here, as toggleMenu does later, so
            // the panel is laid out at that width from the start.
            binding.menuContainer.layoutParams.width = width

            val containerId = FragmentIds.menuPanelContainer
            val fragmentTag = ToolbarPanel::class.java.simpleName

            val supportFragmentManager = supportFragmentManager
            // The lookup by class-name tag keeps a panel already in the container instead of
            // adding a duplicate.
            var panel = supportFragmentManager.findFragmentByTag(fragmentTag)
            panel = panel as? ToolbarPanel
            if (panel != null && panel.id == containerId) {
                // A panel restored into the menu container is kept as it is
            } else if (panel != null) {
                // If it's already there, remove it
                val existingPanel: ToolbarPanel = panel
                supportFragmentManager.defaultCommit(existingPanel, fragmentTag, false, null) {
                    remove(existingPanel)
                }
            } else {
                // If not, add it
                val newPanel = ToolbarPanel.Factory.createInstance()
                panel = newPanel
                supportFragmentManager.defaultCommit(newPanel, fragmentTag, false, null) {
                    add(containerId, newPanel, fragmentTag)
                }
            }
            // The listener is set on whichever panel the branch above leaves in panel, so a tap on
            // its bar hides the menu through closeMenuOnClick.
            panel.setOnBarClickListener(View.OnClickListener { this.closeMenuOnClick(it) })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 切换菜单的显示/隐藏状态
     *
     * 处理菜单容器宽度设置，并根据当前状态切换显示
     */
    fun toggleMenu() {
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
    /**
     * The clicked view is ignored, so any bar click just hides the menu.
     */
    private fun closeMenuOnClick(v: View?) {
        binding.menuLayout.hideMenu()
    }
}
