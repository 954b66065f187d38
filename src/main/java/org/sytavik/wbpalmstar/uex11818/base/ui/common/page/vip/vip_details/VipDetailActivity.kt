/*
 * Shows a back button, two text tabs and one fragment container. The selected tab is recorded only
 * in the background visibility and text colors. Each tab tap commits a replace transaction with a
 * newly constructed fragment, so the previous tab's fragment and its state are discarded.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.vip_details

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.vip.bonus.BraroRelFragment
import app.vip.bonus.VipRewardFragment
import delegate.ViewBindingLazy
import viewbinding.ViewBindingMode
import base.ui.activity.BaseActivity
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityVipDetailBinding

/**
 * Left tab shows BraroRelFragment and right tab shows VipRewardFragment.
 */
class VipDetailActivity : BaseActivity() {

    /**
     * The binding is created lazily on first access, which is the setContentView call in onCreate,
     * so no view may be touched before that.
     */
    private val binding: ActivityVipDetailBinding by ViewBindingLazy(VipDetailBindingInitializer(this, ViewBindingMode.INFLATE))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindClickListeners(binding)
        // This runs on every create, so after recreation the restored fragment is replaced by a
        // new BraroRelFragment.
        showDefaultFragment()
    }

    /**
     * Pairs a fixed status bar color with dark status bar icons (light appearance), so the icons
     * stay readable on that color.
     */
    override fun setupStatusBar() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorStatusBar)
        WindowInsetsControllerCompat(window, window.decorView).setAppearanceLightStatusBars(true)
    }

    private fun showDefaultFragment() {
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, BraroRelFragment())
            .commit()
    }

    private fun bindClickListeners(binding: ActivityVipDetailBinding) {
        // 返回按钮
        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        // 左侧标签点击事件
        binding.leftTabText.setOnClickListener {
            // Shows only the left background and gives the left text the selected color; the right
            // handler mirrors this exactly.
            binding.ivLeftTabBackground.visibility = View.VISIBLE
            binding.ivRightTabBackground.visibility = View.GONE
            binding.leftTabText.setTextColor(this.getColor(R.color.colorSelectedTab))
            binding.rightTabText.setTextColor(this.getColor(R.color.colorUnselectedTab))
            // A new instance is created even when the left tab is already selected, so tapping the
            // current tab also resets its content.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, BraroRelFragment())
                .commit()
        }

        // 右侧标签点击事件
        binding.rightTabText.setOnClickListener {
            binding.ivLeftTabBackground.visibility = View.GONE
            binding.ivRightTabBackground.visibility = View.VISIBLE
            binding.leftTabText.setTextColor(this.getColor(R.color.colorUnselectedTab))
            binding.rightTabText.setTextColor(this.getColor(R.color.colorSelectedTab))
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, VipRewardFragment())
                .commit()
        }
    }
}
