/*
 * Lets the user set a birthday. A date picker dialog writes day/month/year into the input, and the
 * confirm button converts that text with TimeUtil before asking UserViewModel to update it.
 * observeUpdate reacts to the request's result: after a success dialog it saves the returned
 * birthday and closes the screen, and on error it shows the message. It also hosts a side drawer
 * with a ToolbarPanel that the menu button toggles. onCreate sets the content view first because
 * every setup step reads binding, and it attaches the observer so the result of any later confirm
 * tap is handled.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.profile_bar

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import base.ui.activity.BaseActivity
import delegate.layoutInflater
import delegate.viewModels
import app.servicedialog.DatePickerDialogFragment
import app.coroutines.commitWithBlock
import extensions.exceptionHandler
import extensions.observeLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivitySettingBirthdayBinding
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import app.lottery.UserViewModel
import app.panel.ToolbarPanel
import res.StringRes
import res.ViewIds
import app.util.ScreenUtil
import app.lottery.AppViewModelFactory

class SettingBirthDayActivity : BaseActivity() {

    private val userViewModel by viewModels<UserViewModel>(AppViewModelFactory.getInstance())
    private val binding by layoutInflater<ActivitySettingBirthdayBinding>()

    /**
     * 初始化輸入提示內容
     */
    private fun initHint() {
        // The hint shows only while the input is empty; the note gets a leading bullet character.
        binding.apply {
            birthdayInput.hint = "DD/MM/YYYY"
            noteText.text = "• ${getString(StringRes.birthdayNote)}"
        }
    }

    private fun bindPickerListeners() {
        binding.apply {
            confirmButton.setOnClickListener {
                val date = birthdayInput.text.toString()
                // Empty or whitespace-only input is ignored with no dialog. Any other text goes to
                // the converter without further checks here.
                if (date.isBlank())
                    return@setOnClickListener
                userViewModel.updateBirthday(TimeUtil.localFormatToServer(date))
            }

            datePickerButton.setOnClickListener {
                showDatePicker()
            }
        }
    }

    private fun bindBackListeners() {
        binding.backButton.setOnClickListener { onBackPressed() }

        binding.menuButton.setOnClickListener {
            hideSoftInput(this)
            // Toggles the drawer. The refresh event is posted only when it opens, after the
            // keyboard has been hidden.
            if (binding.drawerLayout.isDrawerOpen(binding.drawerPanel)) {
                binding.drawerLayout.closeDrawers() // Close the drawer
            } else {
                EventBus.getDefault().post(GameMenuRefreshEvent())
                binding.drawerLayout.openDrawer(binding.drawerPanel) // Open the drawer
            }
        }
    }

    private fun setupFragment() {
        try {
            val fragmentContainerViewId = ViewIds.panelContainer
            val fragmentTag = ToolbarPanel::class.java.simpleName
            val fragmentManager = supportFragmentManager
            // Reuses a panel already registered under this tag instead of adding a duplicate.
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
            // Failures are only printed, so the screen stays usable, possibly without the panel.
            e.printStackTrace()
        }
    }

    fun observeUpdate() {
        this.userViewModel.getUpdateBirthdayResult().observeLoading(
            lifecycleOwner = this,
        ) {
            if (this is RepoApiResult.Success) {
                Log.e("SettingBirthDayActivity", "修改生日成功!!!")
                showMessageDialog(
                    title = getString(StringRes.dialogTitle),
                    msg = getString(StringRes.updateSuccess),
                    okCallback = {
                        val pair: Pair<Long, String>? = data
                        this@SettingBirthDayActivity.saveBirthday(pair?.second)
                        onBackPressed()
                    }
                )
            } else if (this is RepoApiResult.Error) {
                Log.e("ChangeNicknameActivity", "修改生日失敗!!!")
                showMessageDialog(
                    title = getString(StringRes.dialogTitle),
                    msg = error.msg,
                    okCallback = null,
                )
            }
        }
    }

    fun showDatePicker() {
        DatePickerDialogFragment().apply {
            // The month gets 1 added and no part is zero-padded, so day 5, month 2, year 1990
            // becomes "5/3/1990". The text is set in a coroutine on the main dispatcher, with
            // exceptionHandler() added to its context.
            onDatePicked { v, year, month, dayOfMonth ->
                lifecycleScope.launch(Dispatchers.Main + exceptionHandler()) {
                    // 格式化日期数据并用英文斜線分隔
                    binding.birthdayInput.setText("${dayOfMonth}/${(month + 1).toString()}/${year}")
                }
            }
            // Whenever the dialog reports a close, the input is cleared. An empty input then makes
            // the confirm tap return early.
            onCloseListener {
                binding.birthdayInput.setText("")
            }
        }.show(supportFragmentManager, "DatePickerDialogFragment")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initHint()
        bindPickerListeners()
        bindBackListeners()
        setupFragment()
        // Registers the result observer, so a success or error from updateBirthday is turned into
        // a dialog.
        observeUpdate()
    }

    companion object
}
