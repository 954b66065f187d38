/*
 * Lets the user change their email address. The confirm button checks the field against an email
 * pattern and sends a SettingUserInfoInput holding only the email through
 * UserViewModel.updateUserInfo. The outcome arrives on the view model's result flow, which
 * observeUpdate collects for the activity's lifecycle. It turns each state into the loading
 * indicator, an error dialog, or a success dialog that closes the screen, and on success it writes
 * the submitted address into UserDataManager.userInfo. The menu button toggles a right-hand
 * drawer, and setupToolbarPanel places a ToolbarPanel fragment whose bar clicks close the drawers.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.profile_bar

import android.os.Bundle
import base.ui.activity.BaseActivity
import app.binding.ActivitySettingEmailBinding
import delegate.viewModel
import org.greenrobot.eventbus.EventBus
import app.coroutines.collectWithLifecycle
import app.coroutines.commitWithBlock
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.SettingUserInfoInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import app.panel.ToolbarPanel
import res.StringRes
import res.ViewIds
import app.util.ScreenUtil
import app.net.PatternMatchers
import viewbinding.ViewBindingMode
import delegate.viewBinding
import app.lottery.AppViewModelFactory
import app.lottery.UserViewModel

class SettingEmailActivity: BaseActivity() {

    private val userViewModel by viewModel<UserViewModel> { AppViewModelFactory.getInstance() }

    private val binding by viewBinding<ActivitySettingEmailBinding>(ViewBindingMode.INFLATE)

    /**
     * Address from the last valid submission. It is null until one is made, and each later submit
     * overwrites it, so the success handler stores the address of the most recent request.
     */
    private var submittedEmail: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.backBtn.setOnClickListener {
            onBackPressed()
        }
        // Hides the keyboard, then toggles the right drawer; the refresh event is posted only when
        // the drawer is about to open, and before it opens.
        binding.menuBtn.setOnClickListener {
            hideKeyboard(this)
            if (binding.drawerLayout.isDrawerOpen(binding.rightDrawerWrapper)) {
                binding.drawerLayout.closeDrawers()
            } else {
                EventBus.getDefault().post(GameMenuRefreshEvent())
                binding.drawerLayout.openDrawer(binding.rightDrawerWrapper)
            }
        }
        setupToolbarPanel()
        // The result collector is attached here in onCreate, before the confirm listener exists,
        // so no request can be sent before it is listening.
        observeUpdate()
        binding.confirmBtn.setOnClickListener {
            val email = binding.emailEt.text.toString()
            // The text is checked untrimmed, so any surrounding spaces go into the pattern check
            // and into the request as typed.
            if (PatternMatchers.emailPatternMatcher.isEmail(email)) {
                val settingUserInfoInput = SettingUserInfoInput()
                settingUserInfoInput.email = email
                submittedEmail = email
                userViewModel.updateUserInfo(settingUserInfoInput)
            } else {
                // Input that fails the pattern and is empty or only whitespace gets the blank
                // message; anything else, such as "abc", gets the format message.
                if (email.isBlank()) {
                    showAlert(getString(StringRes.tip),getString(StringRes.EmailFormatErrorBlank))
                } else {
                    showAlert(getString(StringRes.tip),getString(StringRes.EmailFormatError))
                }
            }
        }
    }

    // Reuses the attached toolbar panel fragment, or adds a new one.
    private fun setupToolbarPanel() {
        try {
            val containerId = ViewIds.left_drawer_container
            val fragmentTag = ToolbarPanel::class.java.simpleName
            val existingFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
            val mToolbarPanel: ToolbarPanel
            // After a recreation the fragment manager can already hold the panel under this tag,
            // so it is shown again instead of being added a second time.
            if (existingFragment is ToolbarPanel) {
                mToolbarPanel = existingFragment
                supportFragmentManager.commitWithBlock(mToolbarPanel, fragmentTag, false, null) {
                    show(mToolbarPanel)
                }
            } else {
                mToolbarPanel = ToolbarPanel.Factory.createInstance()
                supportFragmentManager.commitWithBlock(mToolbarPanel, fragmentTag, false, null) {
                    add(containerId, mToolbarPanel, fragmentTag)
                }
            }
            mToolbarPanel.setOnBarClickListener {
                binding.drawerLayout.closeDrawers()
            }
            // The right drawer is sized to the full screen width.
            binding.rightDrawerWrapper.layoutParams.width = ScreenUtil.getScreenWidth()
        } catch (e: Exception) {e.printStackTrace()}
    }

    fun observeUpdate() {
        userViewModel.resultFlow().collectWithLifecycle(this) { result ->
            when (result) {
                RepoApiResult.Loading -> {
                    mainViewModel.showLoading(true)
                }

                is RepoApiResult.Success -> {
                    try{
                        mainViewModel.showLoading(false)
                        // A null body is reported as an empty ErrorOutput. A body of another type
                        // makes the cast throw, and the catch below reports that with the
                        // exception message.
                        val output = result.data as BaseResponseData?
                        if (output == null) {
                            postError(ErrorOutput())
                            return@collectWithLifecycle
                        }
                        if (output.isSuccess()) {
                            // Caches the submitted value, so edits made to the field while the
                            // request was pending are not stored.
                            UserDataManager.userInfo.email = submittedEmail ?: binding.emailEt.text.toString()
                            // The screen closes only after the user confirms the success dialog.
                            showConfirm(getString(StringRes.tip),getString(StringRes.PanelCopySuccess)) {
                                finish()
                            }
                        } else {
                            postError(output.errorOutput)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        postError(ErrorOutput(message = e.message))
                    }
                }

                is RepoApiResult.Error -> {
                    mainViewModel.showLoading(false)
                    postError(result.error)
                }

                else -> {
                    // Any other result state only clears the loading indicator.
                    mainViewModel.showLoading(false)
                }
            }
        }
    }

    private fun postError(errorOutput: ErrorOutput) {
        // Runs on the UI thread and clears the loading indicator again before showing the error,
        // so every branch that reports a failure leaves no spinner behind.
        runOnUi {
            mainViewModel.showLoading(false)
            showError(errorOutput)
        }
    }

    companion object
}
