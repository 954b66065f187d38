/*
 * Shows a rewards screen with three tabs, each backed by its own fragment placed in one shared
 * container. onCreate sizes the tab views, wires the clicks and starts collecting two flows from a
 * shared VipViewModel, and onResume asks that model to load awards. A tab click restyles the tab
 * strip, records the choice in tabStatus and swaps the fragment. Each successful award load
 * re-shows the fragment for tabStatus, and each redeem result reloads awards. Both flows drive the
 * same loading dialog, so the first fragment appears only after an award load succeeds.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.vip_receive_rewards

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import base.ui.activity.BaseActivity
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import androidx.core.content.ContextCompat
import delegate.ViewBindingLazy
import app.coroutines.CoroutineLauncher
import app.coroutines.ViewLayoutUtils
import app.lottery.AppViewModelFactory
import androidx.core.view.WindowInsetsControllerCompat
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityVipReceiveRewardsBinding
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import app.ui.withdraw.VipViewModel
import res.ColorRes
import res.StringRes
import res.ViewIds
import rewards.MiddleRewardsFragment
import sytazo.ui.PromotionRewardsFragment
import sytazo.ui.VipReceiveRewardsFragment
import app.util.display.scaled
import app.util.ToastUtils

//领取奖励
class VipReceiveRewardsActivity : BaseActivity() {

    /**
     * Created lazily on first access, which happens in observeReceiveResult during onCreate,
     * through the app-wide factory.
     */
    private val vipViewModel by ViewBindingLazy {
        ViewModelProvider(this, AppViewModelFactory.getInstance())[VipViewModel::class.java]
    }

    /**
     * Inflated on first access in onCreate, before any view inside it is touched.
     */
    private val binding by ViewBindingLazy {
        BindingFactory.inflate(this, ActivityVipReceiveRewardsBinding::class.java,ViewBindingMode.INFLATE)
    }

    /**
     * Remembers the selected tab so that a later award reload can rebuild the same tab's fragment.
     * It starts at LeftTab without calling updateTabs, so the initial tab styling comes from the
     * layout itself.
     */
    private var tabStatus: TabStatus = TabStatus.LeftTab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyResponsiveSizes(binding)
        bindTabClicks(binding)
        observeReceiveResult()
        observeTabLoad()
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to this screen refetches awards
        // and, on success, recreates the current tab's fragment.
        vipViewModel.loadVipAwards() // 通用加载
    }

    private fun bindTabClicks(binding: ActivityVipReceiveRewardsBinding) {

        // 返回按钮
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        // 左标签
        binding.tabLeftText.setOnClickListener {
            updateTabs(binding, TabStatus.LeftTab)
        }

        // 中标签
        binding.tabMiddleText.setOnClickListener {
            updateTabs(binding, TabStatus.MiddleTab)
        }

        // 右标签
        binding.tabRightText.setOnClickListener {
            updateTabs(binding, TabStatus.RightTab)
        }
    }

    override fun applyStatusBarStyle() {
        window.statusBarColor = ContextCompat.getColor(this, ColorRes.statusBar)
        WindowInsetsControllerCompat(window, window.decorView).setAppearanceLightStatusBars(true)
    }

    private fun applyResponsiveSizes(binding: ActivityVipReceiveRewardsBinding) {
        // 设置左侧 tab 图标尺寸
        binding.ivTabLeft.apply {
            // All three icons get the same scaled 20 by 20 size and the same scaled top and right
            // margins, so the tabs stay visually identical apart from selection.
            ViewLayoutUtils.setSize(this,20.scaled<Int>(), 20.scaled<Int>())
            ViewLayoutUtils.setMargins(this, top = 9.scaled<Int>(), right = 8.scaled<Int>())
        }

        // 设置中间 tab 图标尺寸
        binding.ivTabMiddle.apply {
            ViewLayoutUtils.setSize(this,20.scaled<Int>(), 20.scaled<Int>())
            ViewLayoutUtils.setMargins(this, top = 9.scaled<Int>(), right = 8.scaled<Int>())
        }

        // 设置右侧 tab 图标尺寸
        binding.ivTabRight.apply {
            ViewLayoutUtils.setSize(this,20.scaled<Int>(), 20.scaled<Int>())
            ViewLayoutUtils.setMargins(this, top = 9.scaled<Int>(), right = 8.scaled<Int>())
        }

        // 设置标签文字大小
        binding.tabLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        // COMPLEX_UNIT_PX makes the platform take the scaled value as raw pixels, with no further
        // sp conversion applied on top of the scaling.
        binding.tabMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        binding.tabRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
    }


    // 切换顶部tab
    private fun updateTabs(binding: ActivityVipReceiveRewardsBinding, status: TabStatus) {

        // 左
        binding.vLeftTabBg.visibility = if (status is TabStatus.LeftTab) View.VISIBLE else View.GONE
        // 中
        binding.vMiddleTabBg.visibility = if (status is TabStatus.MiddleTab) View.VISIBLE else View.GONE
        // 右
        binding.vRightTabBg.visibility = if (status is TabStatus.RightTab) View.VISIBLE else View.GONE
        // 可见性
        binding.ivTabLeft.visibility = if (status is TabStatus.LeftTab) View.VISIBLE else View.GONE
        // Only the selected tab shows its icon and background; the other two are GONE, so they
        // take no space.
        binding.ivTabMiddle.visibility = if (status is TabStatus.MiddleTab) View.VISIBLE else View.GONE
        binding.ivTabRight.visibility = if (status is TabStatus.RightTab) View.VISIBLE else View.GONE
        // 颜色
        binding.tabLeftText.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                if (status is TabStatus.LeftTab) ColorRes.tabSelected else ColorRes.tabNormal
            )
        )

        // The selected tab's text uses tabSelected and the others tabNormal, which are
        // re-evaluated for all three tabs on every switch.
        binding.tabMiddleText.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                if (status is TabStatus.MiddleTab) ColorRes.tabSelected else ColorRes.tabNormal
            )
        )

        binding.tabRightText.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                if (status is TabStatus.RightTab) ColorRes.tabSelected else ColorRes.tabNormal
            )
        )
        // 微调

        val leftLP = binding.leftGuide.layoutParams as ConstraintLayout.LayoutParams
        // The selected tab's guideline shifts to make room for its visible icon. For example,
        // selecting the left tab moves leftGuide from 0.1602 to 0.2192 of the width, middle moves
        // from 0.5 to 0.5282, and right moves from 0.8115 to 0.8551.
        leftLP.guidePercent = if (status is TabStatus.LeftTab) 0.2192f else 0.1602f
        // Reassigning layoutParams makes the view request a new layout; changing guidePercent on
        // the params object alone would not reposition the guideline.
        binding.leftGuide.layoutParams = leftLP

        val middleLP = binding.middleGuide.layoutParams as ConstraintLayout.LayoutParams
        middleLP.guidePercent = if (status is TabStatus.MiddleTab) 0.5282f else 0.5f
        binding.middleGuide.layoutParams = middleLP

        val rightLP = binding.rightGuide.layoutParams as ConstraintLayout.LayoutParams
        rightLP.guidePercent = if (status is TabStatus.RightTab) 0.8551f else 0.8115f
        binding.rightGuide.layoutParams = rightLP

        // Set before showTabFragment so that award reloads arriving later rebuild this tab rather
        // than the previous one.
        tabStatus = status
        showTabFragment(status)
    }


/**
 * There are three singleton tab states, so the when in showTabFragment is exhaustive without an
 * else branch. toString returns fixed labels.
 */
sealed class TabStatus {
    data object LeftTab : TabStatus() {
        override fun toString(): String {
            return "Left"
        }
    }
    data object MiddleTab : TabStatus() {
        override fun toString(): String {
            return "Middle"
        }
    }
    data object RightTab : TabStatus() {
        override fun toString(): String {
            return "RIGHT"
        }
    }
}

    private fun observeReceiveResult() {
        CoroutineLauncher.observeFlow(vipViewModel.redeemFlow, this) { result ->
            when (result) {
                // A null value is ignored, leaving the loading dialog in whatever state it was in.
                null -> {}
                RepoApiResult.Loading -> loadingDialog().setLoading(true)
                is RepoApiResult.Success -> {
                    loadingDialog().setLoading(false)

                    ToastUtils.showResourceToast(this@VipReceiveRewardsActivity, StringRes.operationSuccess)
                    // Reloading after a redemption refreshes the award data, and that refresh in
                    // turn recreates the visible fragment through observeTabLoad.
                    vipViewModel.loadVipAwards()
                }
                is RepoApiResult.Error -> {
                    loadingDialog().setLoading(false)

                    showError(result.error)
                    // Awards are reloaded after a failed redemption too, so the tab reflects the
                    // server's current state either way.
                    vipViewModel.loadVipAwards()
                }
            }
        }
    }

    private fun observeTabLoad() {
        CoroutineLauncher.observeFlow(vipViewModel.awardsFlow, this) { result ->
            when (result) {
                null -> {}
                RepoApiResult.Loading -> loadingDialog().setLoading(true)
                is RepoApiResult.Success -> {
                    loadingDialog().setLoading(false)
                    // A new fragment instance is built on every successful load, so tab content is
                    // rebuilt from the latest award data rather than updated in place.
                    showTabFragment(tabStatus)
                }
                is RepoApiResult.Error -> {
                    loadingDialog().setLoading(false)
                    showError(result.error)
                }
            }
        }
    }

    private fun showTabFragment(status: TabStatus) {
        val fragment = when (status) {
            is TabStatus.LeftTab -> PromotionRewardsFragment()
            is TabStatus.MiddleTab -> MiddleRewardsFragment()
            is TabStatus.RightTab -> VipReceiveRewardsFragment()
        }
        // replace removes whatever fragment sits in containerId, keeping at most one tab fragment
        // attached. commit schedules the transaction instead of running it immediately.
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.containerId,
                fragment)
            .commit()
    }
}
