/*
 * Lets the user change their nickname. The confirm button checks the typed text locally and only
 * then asks the shared UserViewModel to update it, while observeUpdate listens for that request's
 * result and shows a dialog. On success the returned nickname is saved and the screen closes once
 * the user taps OK; on error the server message is shown and the screen stays open. The screen
 * also hosts a side drawer holding a ToolbarPanel fragment, which the menu button toggles.
 * onCreate inflates the layout before wiring listeners, the fragment and the observer, because
 * each of them reads binding.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.profile_bar

import android.os.Bundle
import android.util.Log
import base.ui.activity.BaseActivity
import delegate.layoutInflater
import delegate.viewModels
import app.coroutines.commitWithBlock
import extensions.observeLoading
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityChangeNicknameBinding
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import app.lottery.UserViewModel
import app.panel.ToolbarPanel
import res.StringRes
import res.ViewIds
import app.util.ScreenUtil
import app.lottery.AppViewModelFactory

class ChangeNicknameActivity : BaseActivity() {

    /**
     * The same instance both sends the update and exposes its result, so observeUpdate sees the
     * outcome of updateNickname.
     */
    private val userViewModel by viewModels<UserViewModel>(AppViewModelFactory.getInstance())
    val binding by layoutInflater<ActivityChangeNicknameBinding>()

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener { onBackPressed() }
        // The keyboard is hidden first either way. GameMenuRefreshEvent is posted only when the
        // drawer opens, so its contents can refresh before they appear; closing posts nothing.
        binding.menuButton.setOnClickListener {
            hideSoftInput(this)
            if (binding.drawerLayout.isDrawerOpen(binding.drawerPanel)) {
                binding.drawerLayout.closeDrawers() // Close the drawer
            } else {
                EventBus.getDefault().post(GameMenuRefreshEvent())
                binding.drawerLayout.openDrawer(binding.drawerPanel) // Open the drawer
            }
        }
    }

    /**
     * Counts UTF-16 chars, so 50 passes and 51 is rejected.
     */
    fun isTooLong(nickName: String): Boolean {
        return nickName.length > 50
    }

    fun isBlank(nickName: String): Boolean {
        // Rejects text shorter than two characters or made only of spaces: "a" and "   " are
        // blank, "ab" is not. Only the space character is stripped, so tabs or other whitespace
        // count as content.
        return nickName.length < 2 || nickName.replace(" ", "").isEmpty()
    }

    private fun setupFragment() {
        try {
            val fragmentContainerViewId = ViewIds.panelContainer
            val fragmentTag = ToolbarPanel::class.java.simpleName
            val fragmentManager = supportFragmentManager
            // A panel already registered under this tag, such as one kept after the activity is
            // recreated, is shown again rather than added a second time. This avoids a duplicate
            // fragment.
            val existingFragment = fragmentManager.findFragmentByTag(fragmentTag) as? ToolbarPanel
            val panel: ToolbarPanel
            if (existingFragment != null) {
                panel = existingFragment
                fragmentManager.commitWithBlock(panel, fragmentTag, false, null) {
                    show(panel)
                }
            } else {
                // 第一次建立panel
                panel = ToolbarPanel.Factory.createInstance()
                fragmentManager.commitWithBlock(panel, fragmentTag, false, null) {
                    add(fragmentContainerViewId, panel, fragmentTag)
                }
            }
            // 給panel點擊事件
            panel.setOnBarClickListener { binding.drawerLayout.closeDrawers() }
            // 確保側邊欄抽屜寬度
            binding.drawerPanel.layoutParams.width =
                ScreenUtil.getScreenWidth()
        } catch (e: Exception) {
            // Any failure here is only printed, so the screen still opens, possibly without the
            // panel, its click listener or the full-width drawer.
            e.printStackTrace()
        }
    }

    fun observeUpdate() {
        this.userViewModel.getUpdateNicknameResult().observeLoading(
            lifecycleOwner = this,
        ) {
            // The lambda's receiver is the result, and any state other than Success or Error falls
            // through with no dialog.
            if (this is RepoApiResult.Success) {
                Log.e("ChangeNicknameActivity", "修改暱稱成功!!!")
                showMessageDialog(
                    title = getString(StringRes.dialogTitle),
                    msg = getString(StringRes.updateSuccess),
                    okCallback = {
                        val pair: Pair<Long, String>? = data
                        this@ChangeNicknameActivity.saveNickname(pair?.second)
                        onBackPressed()
                    }
                )
            } else if (this is RepoApiResult.Error) {
                Log.e("ChangeNicknameActivity", "修改暱稱失敗!!!")
                showMessageDialog(
                    title = getString(StringRes.dialogTitle),
                    msg = error.msg,
                    okCallback = null,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindClickListeners()
        setupFragment()
        observeUpdate()
        binding.confirmButton.setOnClickListener {
            val nickName = binding.nicknameInput.text.toString()
            // Blankness is checked before length, so blank input always gets the invalid-nickname
            // message. Only text that passes both checks reaches the view model.
            if (isBlank(nickName)) {
                this.showMessageDialog(
                    title = getString(StringRes.dialogTitle),
                    msg = getString(StringRes.nicknameInvalid),
                    okCallback = null,
                )
            } else if (isTooLong(nickName)) {
                this.showMessageDialog(
                    title = getString(StringRes.dialogTitle),
                    msg = getString(StringRes.nicknameTooLong),
                    okCallback = null,
                )
            } else {
                userViewModel.updateNickname(nickName)
            }
        }
    }

    companion object
}
