/*
 * Lets the user change their phone number. onCreate applies InputLimitConfig's limit to the phone
 * field, and the confirm button validates the trimmed text with InputLimitConfig.validate before
 * sending a SettingUserInfoInput with only the phone set through UserViewModel.updateUserInfo.
 * observeUpdate collects the view model's result flow for the activity's lifecycle and maps each
 * state to the loading indicator, an error dialog, or a success dialog that closes the screen. On
 * success the activity sets RESULT_OK for its caller and stores nothing locally. The menu button
 * toggles a right-hand drawer, and setupToolbarPanel places a ToolbarPanel fragment whose bar
 * clicks close the drawers.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.profile_bar

import android.os.Bundle
import base.ui.activity.BaseActivity
import databinding.ActivitySettingPhonelBinding
import delegate.viewModel
import org.greenrobot.eventbus.EventBus
import app.coroutines.collectWithLifecycle
import app.coroutines.commitWithBlock
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.SettingUserInfoInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import app.panel.ToolbarPanel
import res.StringRes
import res.ViewIds
import app.util.InputLimitConfig
import app.util.ScreenUtil
import viewbinding.ViewBindingMode
import delegate.viewBinding
import app.lottery.AppViewModelFactory
import app.lottery.UserViewModel

class SettingPhoneActivity: BaseActivity() {

    private val userViewModel by viewModel<UserViewModel> { AppViewModelFactory.getInstance() }

    private val binding by viewBinding<ActivitySettingPhonelBinding>(ViewBindingMode.INFLATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.backBtn.setOnClickListener {
            onBackPressed()
        }
        binding.menuBtn.setOnClickListener {
            // Hides the keyboard, then toggles the right drawer; the refresh event is posted only
            // when the drawer is about to open, and before it opens.
            hideKeyboard(this)
            if (binding.drawerLayout.isDrawerOpen(binding.rightDrawerWrapper)) {
                binding.drawerLayout.closeDrawers()
            } else {
                EventBus.getDefault().post(GameMenuRefreshEvent())
                binding.drawerLayout.openDrawer(binding.rightDrawerWrapper)
            }
        }
        InputLimitConfig.applyLimit(binding.editPhone)
        setupToolbarPanel()
        // The result collector is attached in onCreate, before the confirm listener exists, so
        // every request has a listener for its result.
        observeUpdate()
        binding.confirmBtn.setOnClickListener {
            val phoneNumber = binding.editPhone.text.toString().trim()
            // Validation and the request below both use the trimmed text.
            // A non-null result is the message to show.
            val error = InputLimitConfig.validate(phoneNumber.trim(), StringRes.PhoneNumberErrorRegex)
            if (error != null) {
                // The message appears in a confirm dialog with no callback, so dismissing it
                // leaves the user on the screen with nothing sent.
                showConfirm(
                    getString(StringRes.tip),
                    error,
                    null
                )
                return@setOnClickListener
            }
            val settingUserInfoInput = SettingUserInfoInput()
            // The request carries the trimmed number; for example, " 12345 " is sent as "12345".
            settingUserInfoInput.phone = phoneNumber
            userViewModel.updateUserInfo(settingUserInfoInput)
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
            // so it is shown again instead of being added twice.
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

    private fun observeUpdate() {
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
                            // The OK result is set before the dialog, so it is already in place
                            // when finish runs after the user confirms.
                            setResult(RESULT_OK)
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
        // so every failure path ends with the spinner hidden.
        runOnUi {
            mainViewModel.showLoading(false)
            showError(errorOutput)
        }
    }

    companion object
}
