/*
 * Shows one user notice passed in through the launching intent, with a side drawer holding a
 * ToolbarPanel menu. onCreate attaches the layout, wires the click handlers, reuses or adds the
 * menu panel, and then fills the notice text. A click on the content panel toggles the drawer.
 * Opening it first posts a GameMenuRefreshEvent on the default EventBus, while closing posts
 * nothing. Exceptions during panel setup or while reading the notice are caught and printed, and
 * the affected views keep their layout contents.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_message._read

import android.os.Bundle
import base.ui.activity.BaseActivity
import databinding.ActivityMineMyMsgReadBinding
import delegate.viewBinding
import org.greenrobot.eventbus.EventBus
import extensions.putFragment
import app.coroutines.setBackgroundDrawableByName
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserNoticeOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import app.panel.ToolbarPanel
import org.sytavik.wbpalmstar.uex11818.base.R
import app.util.ScreenUtil
import viewbinding.ViewBindingMode
import java.util.Locale

class MyMessageReadActivity : BaseActivity() {

    private val binding by viewBinding<ActivityMineMyMsgReadBinding>(ViewBindingMode.INFLATE)

    companion object

    /* -- rendering ------------------------------------------------------------------------------------------------ */

    private fun bindClickListeners() {
        // The logo acts as a back button.
        binding.logo.setOnClickListener {
            onBackPressed()
        }
        // Toggles the side drawer, refreshing the menu before it opens
        binding.contentPanel.setOnClickListener {
            // The keyboard is hidden before either branch, so it never stays over the drawer.
            hideKeyboard(this)
            if (binding.drawer.isDrawerOpen(binding.navigationView)) {
                binding.drawer.closeDrawers()
            } else {
                EventBus.getDefault().post(GameMenuRefreshEvent())
                binding.drawer.openDrawer(binding.navigationView)
            }
        }
    }

    private fun showMessageFragment() {
        try {
            val frameId = R.id.menu_container
            // The panel's simple class name is used as the tag, so a panel the FragmentManager
            // already holds is found again here.
            val tag = ToolbarPanel::class.java.simpleName
            val fragmentManager = supportFragmentManager
            // A panel found under the tag is shown again. Otherwise a new one comes from
            // ToolbarPanel.factory and is added to menu_container under the same tag, so there is
            // never a second copy.
            val panel = (fragmentManager.findFragmentByTag(tag) as? ToolbarPanel)
                ?.also { existing -> putFragment(fragmentManager, existing, tag, false, null) { show(existing) } }
                ?: ToolbarPanel.factory.createInstance()
                    .also { created -> putFragment(fragmentManager, created, tag, false, null) { add(frameId, created, tag) } }
            // Set on whichever instance was found or created, so a bar click always closes the
            // drawer.
            panel.setOnBarClickListener { binding.drawer.closeDrawers() }
            // The navigation view is stretched to the full screen width from ScreenUtil, so the
            // open drawer covers the whole screen.
            binding.navigationView.layoutParams.width = ScreenUtil.instance.width()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun populateMessage() {
        try {
            // If the "mine-select-msg-data" extra is missing or has another type, the cast throws
            // and the catch below leaves all three text views unset.
            val message = intent.getSerializableExtra("mine-select-msg-data") as UserNoticeOutput.Data
            // Title, formatted add date and content go to footerSubtitle, footerTitle and
            // headerSubtitle in that order.
            binding.footerSubtitle.text = message.title
            binding.footerTitle.text = TimeUtil.formatDate(message.addDate)
            binding.headerSubtitle.text = message.content
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setSkin(skinStyle: String) {
        super.setSkin(skinStyle)
        binding.toolBar.run {
            // Same naming as the other screens: the lowercased skin after "skin_bar_".
            setBackgroundDrawableByName("skin_bar_${skinStyle.lowercase(Locale.ROOT)}")
        }
    }

    /* -- lifecycle ------------------------------------------------------------------------------------------------ */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before showMessageFragment so menu_container exists when the panel is added.
        setContentView(binding.root)
        bindClickListeners()
        showMessageFragment()
        populateMessage()
    }

}
