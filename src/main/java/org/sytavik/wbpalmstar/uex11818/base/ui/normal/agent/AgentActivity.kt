/*
 * Hosts the agent screen: a four-page ViewPager linked to a TabLayout, and a drawer whose content
 * is a ToolbarPanel fragment. onCreate builds the binding, then sets up the menu button, pager,
 * tabs and drawer fragment, and finally asks the view model for status. The bold style of the
 * selected tab is set once by hand for tab 0. After that, AgentTabStyleListener keeps it in step.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent

import agent.ui.AgentTabAdapter
import agent.ui.AgentViewModel
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import app.coroutines.commitWithBlock
import app.lottery.AppViewModelFactory
import app.panel.ToolbarPanel
import app.util.ScreenUtil
import delegate.ViewBindingLazy
import viewbinding.ViewBindingMode
import base.ui.activity.BaseActivity
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityAgentBinding
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent

class AgentActivity : BaseActivity() {

    private val binding: ActivityAgentBinding by ViewBindingLazy(AgentBindingInitializer(this, ViewBindingMode.INFLATE))
    /**
     * The view model is fetched through ViewModelProvider with the shared app factory, so it
     * survives configuration changes while the binding does not.
     */
    private val viewModel: AgentViewModel by ViewBindingLazy(AgentViewModelInitializer(this, AppViewModelFactory.getInstance()))
    /**
     * The order of this list sets the tab positions. The mediator, the adapter and the offscreen
     * limit all read it.
     */
    private val tabTitles by lazy { createTabTitles(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViewsEntry()
        viewModel.requestStatus()
    }

    private fun initViewsEntry() {
        initViews()
    }

    private fun initViews() {

        bindMenuButton()
        setupViewPager()
        initContentFragment()
        // 返回按钮
        binding.backButton.setOnClickListener {
            onBackPressed()
        }


    }

    /**
     * The fragment is looked up by the ToolbarPanel class simple name. After a recreation the
     * restored panel is shown again instead of adding a second one on top.
     */
    private fun initContentFragment() {
        try {
            val resId = R.id.menuContainer
            val mFragmentClazz = ToolbarPanel::class.java
            val tag = mFragmentClazz.simpleName
            val fm = supportFragmentManager
            val currFragment = fm.findFragmentByTag(tag) as? ToolbarPanel

            val fragment = if (null != currFragment) {
                val currentFragment = currFragment
                fm.commitWithBlock(currentFragment, tag, false, null) {
                    show(currentFragment)
                }
                currentFragment

            } else {
                val mFragment: ToolbarPanel = ToolbarPanel.factory.createInstance()
                fm.commitWithBlock(mFragment, tag, false, null) {
                    add(resId, mFragment, tag)
                }
                mFragment
            }
            // The click listener is set on either path, because a restored fragment does not keep
            // a listener that referred to the old activity.
            fragment.setOnBarClickListener {
                binding.drawerLayout.closeDrawers()
            }
            val lp = binding.drawerContent.layoutParams
            // Sets the drawer panel to the full screen width.
            lp.width = ScreenUtil.getScreenWidth()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun bindMenuButton() {
        binding.menuButton.setOnClickListener {
            beforeMenuToggle(this@AgentActivity)
            if (binding.drawerLayout.isDrawerOpen(binding.drawerContent)) {
                binding.drawerLayout.closeDrawers()
            } else {
                // The refresh event is posted only when the drawer is opening, not when it is
                // closing.
                EventBus.getDefault().post(GameMenuRefreshEvent())
                binding.drawerLayout.openDrawer(binding.drawerContent)
            }
        }
    }

    private fun createTabTitles(activity: AgentActivity): List<String> {
        return listOf(
            activity.getString(R.string.tabFirst),
            activity.getString(R.string.tabSecond),
            activity.getString(R.string.tabThird),
            activity.getString(R.string.tabFourth)
        )
    }

    // 将第一个标签的文字设为粗体
    private fun applyBoldSafely() {
        val tab = binding.tabLayout.getTabAt(0)
        val cleanText = tab?.text.toString().trim()
        val spannable = SpannableString(cleanText)
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            cleanText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tab?.text = spannable
    }

    private fun setupViewPager() {
        // 设置 ViewPager
        binding.run {
            // A limit equal to the title count (4) keeps every page alive once it is created.
            viewPager.offscreenPageLimit = tabTitles.size
            viewPager.adapter = AgentTabAdapter(this@AgentActivity, tabTitles)
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = tabTitles[position]
            }.attach()
        }
        // 设置 TabLayout 指示器和标签文本颜色
        binding.tabLayout.setSelectedTabIndicator(R.drawable.tab_indicator)
        binding.tabLayout.setTabTextColors(
            Color.parseColor("#CCFFFFFF"),
            Color.parseColor("#FFFFFF")
        )
        // This is called by hand because the tab listener is attached below, after tab 0 is
        // already selected, so onTabSelected never fires for it.
        applyBoldSafely()

        binding.tabLayout.addOnTabSelectedListener(AgentTabStyleListener())
        // Swiping is turned off, so pages change only through tab taps handled by the mediator.
        binding.viewPager.isUserInputEnabled = false
    }
}
