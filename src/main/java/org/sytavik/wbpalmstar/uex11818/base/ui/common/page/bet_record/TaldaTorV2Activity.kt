/*
 * Builds a page from three fragments, each looked up by its class simple-name tag and shown if
 * found, else created and added. A notice fragment sits in the title container, a toolbar panel in
 * the menu container and a TaldaTorFragment in the content container. The notice fragment's back
 * handler finishes the activity. Its menu handler toggles the header drawer inside sheet, and the
 * toolbar's bar click closes that drawer. onCreate must set the binding root as the content view
 * before these setups, because they reach views through binding.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record

import base.ui.activity.BaseActivity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import dialog.NoticeDialogFragment
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityTaldaTorV2Binding
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import app.panel.ToolbarPanel
import org.greenrobot.eventbus.EventBus
import res.StringRes
import res.ViewIds
import app.coroutines.defaultCommit
import app.util.ScreenUtil
import androidx.core.view.WindowInsetsControllerCompat
import viewbinding.ViewBindingMode
import delegate.viewBinding

@Suppress("MemberVisibilityCanBePrivate")
class TaldaTorV2Activity : BaseActivity() {


    companion object {


        /**
         * Closes every open drawer in sheet regardless of which one is showing.
         */
        private fun onBackClicked(binding: ActivityTaldaTorV2Binding, v: View) {
            binding.sheet.closeDrawers()

        }

        /**
         * The keyboard is hidden before the toggle, and GameMenuRefreshEvent is posted only on the
         * opening path, so closing never sends it.
         */
        private fun onMenuToggle(activity: TaldaTorV2Activity) {
            activity.hideKeyboard(activity)
            activity.binding.apply {
                if (sheet.isDrawerOpen(header)) {
                    sheet.closeDrawers()
                } else {
                    EventBus.getDefault().post(GameMenuRefreshEvent())
                    sheet.openDrawer(header)

                }
            }
        }

        /**
         * Serves as the notice fragment's back handler, so back from the title bar ends the whole
         * page.
         */
        private fun finishActivity(activity: TaldaTorV2Activity) {
            activity.finish()
        }

    }

    /**
     * Created through the viewBinding delegate in INFLATE mode and first read in onCreate for
     * setContentView.
     */
    val binding: ActivityTaldaTorV2Binding by viewBinding(ViewBindingMode.INFLATE)


    /**
     * Reuses or creates the ToolbarPanel, and sets the bar click listener on both paths so the
     * panel always closes the drawer.
     */
    private fun setupTopFragment() {
        binding.apply {
            try {
                val containerId = ViewIds.menuContainer
                val tag = ToolbarPanel::class.java.simpleName
                val fragmentManager = supportFragmentManager
                val existing = fragmentManager.findFragmentByTag(tag) as? ToolbarPanel
                val panel = if (existing != null) {
                    fragmentManager.defaultCommit(existing, tag, false, null) {
                        show(existing)
                    }
                    existing
                } else {
                    val created = ToolbarPanel.factory.createInstance(true)
                    fragmentManager.defaultCommit(created, tag, false, null) {
                        add(containerId, created, tag)
                    }
                    created
                }
                panel.setOnBarClickListener {
                    onBackClicked(binding, it)
                }
                // Sets the drawer header to the full screen width.
                header.layoutParams.width = ScreenUtil.getScreenWidth()


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }

    /**
     * Mirrors the toolbar setup for the notice fragment in titleContainer.
     */
    private fun setupContentFragment() {
        val containerId = ViewIds.titleContainer
        val tag = NoticeDialogFragment::class.java.simpleName
        val fragmentManager = supportFragmentManager
        val existing = fragmentManager.findFragmentByTag(tag) as? NoticeDialogFragment
        if (existing != null) {
            existing.setOnBackClick {
                finishActivity(this@TaldaTorV2Activity)
            }
            existing.setOnMenuClick {
                onMenuToggle(this@TaldaTorV2Activity)
            }
            fragmentManager.defaultCommit(existing, tag, false, null) {
                show(existing)
            }
            // A reused fragment is shown with its back and menu handlers attached again.
            return
        }

        // The new fragment gets the localized title and both handlers before it is committed.
        val fragment = NoticeDialogFragment.build(
            message = getString(StringRes.taldaTorTitle),
            useSystemCorner = false
        ).apply {
            setOnBackClick {
                finishActivity(this@TaldaTorV2Activity)
            }
            setOnMenuClick {
                onMenuToggle(this@TaldaTorV2Activity)
            }
        }

        fragmentManager.defaultCommit(fragment, tag, false, null) {
            add(containerId, fragment, tag)
        }
    }

    /**
     * 控制狀態列的全域行為設定
     * window.statusBarColor 設定為透明
     */
    override fun applyStatusBarStyle() {
        // Assigning the flag replaces any earlier system UI flags and lets content draw beneath
        // the now transparent status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        //控制狀態列內容的區域，文字或圖片是否黑色或是白色
        WindowInsetsControllerCompat(window, window.decorView).setAppearanceLightStatusBars(true)
    }

    /**
     * Returns immersiveEnabled, which starts false and so reports non-immersive unless changed.
     */
    override fun isImmersiveEnabled() = immersiveEnabled


    var immersiveEnabled: Boolean = false


    /**
     * Sets the content view first, then wires the notice fragment, the toolbar panel and finally
     * the content fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = binding.root
        setContentView(view)
        setupContentFragment()
        setupTopFragment()


        // KEY_STATUS is optional, and a null status selects the no-argument newInstance.
        val status = intent.getParcelableExtra<TaldaTorFragment.BetStatus>("KEY_STATUS")
        val containerId = ViewIds.contentContainer
        val tag = TaldaTorFragment::class.java.simpleName
        val fragmentManager = supportFragmentManager
        // A fragment already present under the tag is only shown, so the status extra is not
        // applied to it.
        val existing = fragmentManager.findFragmentByTag(tag) as? TaldaTorFragment
        if (existing != null) {
            fragmentManager.defaultCommit(existing, tag, false, null) {
                show(existing)
            }
        } else {
            val fragment =
                if (status == null)
                    TaldaTorFragment.Companion.newInstance()
                else
                    TaldaTorFragment.Companion.newInstance(status)
            fragmentManager.defaultCommit(fragment, tag, false, null) {
                add(containerId, fragment, tag)
            }
        }


    }


}
