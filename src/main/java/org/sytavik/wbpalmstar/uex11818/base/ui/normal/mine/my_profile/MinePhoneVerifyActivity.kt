/*
 * Lets a user verify a phone number with a one-time code. onCreate sets up two
 * CustomRegisterEditText fields, a toolbar panel inside a side drawer and the confirm button, then
 * starts collecting two UserViewModel result flows. The phone field's text watcher enables the OTP
 * field's end button, which requests a code through OtpHelper and starts a countdown. Confirm
 * validates both fields in list order and calls verifyPhone. A successful verification stores the
 * new phone, triggers fetchUserInfo (handled by the second collector) and leaves through
 * navigateBack, which back presses and logout also use.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_profile

import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.panel.ToolbarPanel
import app.registry.RegionManager
import base.ui.activity.BaseActivity
import app.lottery.AppViewModelFactory
import app.lottery.UserViewModel
import res.DrawableRes
import res.StringRes
import res.ViewIds
import app.coroutines.collectIn
import app.coroutines.commitFragment
import app.coroutines.setBackgroundDrawableByName
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addParentheses
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.LogoutEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.UpdateProfileEvent
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText
import delegate.ViewBindingLazy
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.binding.ActivityMinePhoneVerifyBinding
import app.form.addExactLengthRule
import app.form.addNotBlankRule
import app.form.addRegionalNameRules
import app.util.InputLimitConfig
import app.util.OtpHelper
import app.util.PopupManager
import app.util.ScreenUtil
import app.util.ToastUtils
import app.util.ViewUtils

class MinePhoneVerifyActivity : BaseActivity() {

    // 提交前需要校验的输入框
    private var editTexts: MutableList<CustomRegisterEditText> = ArrayList()

    // 创建 AppViewModelFactory 实例
    private val appFactory = AppViewModelFactory.getInstance()

    // 显式提供 UserViewModel
    private val userViewModel: UserViewModel by ViewBindingLazy {
        // Resolved lazily through the shared factory on first access, which happens in
        // observeVerifyResult during onCreate.
        ViewModelProvider(this, appFactory).get(UserViewModel::class.java)
    }

    /**
     * Decides where navigateBack goes: 1468 opens the home page, and any other value pops this
     * activity, including the 1467 default used when the intent has no extra.
     */
    private var phoneVerifyFromType = 1467
    val binding: ActivityMinePhoneVerifyBinding by ViewBindingLazy {
        BindingFactory.create(this, ActivityMinePhoneVerifyBinding::class.java, ViewBindingMode.INFLATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated lazily on this first access, so setContentView must run before
        // any helper below touches binding views.
        setContentView(binding.root)

        phoneVerifyFromType = intent.getIntExtra("phoneVerifyFromType", 1467) // 默认值 1467 如果未传递

        bindListeners()
        initInputs()
        setupCaptchaDialog()
        bindConfirmButton()

        // Runs after both fields are configured, so the screen opens with neither field holding
        // focus.
        clearFieldFocus()
        observeVerifyResult()

        observeUserInfo()
    }

    override fun applySkin(skinStyle: String) {
        super.applySkin(skinStyle)
        // Drawable names are built from the lowercased skin style, e.g. "Blue" gives
        // "skin_bar_blue" and "skin_button_capsule_shape_blue".
        binding.toolBar.setBackgroundDrawableByName("skin_bar_${skinStyle.lowercase()}")
        binding.btnConfirm.setBackgroundDrawableByName("skin_button_capsule_shape_${skinStyle.lowercase()}")
    }

    private fun bindListeners() {
        binding.btnBack.setOnClickListener { onBackButtonClick() }

        binding.btnMenu.setOnClickListener { onToggleDrawerClick() }
    }

    private fun initInputs() {
        // 初始化电话号码输入框
        setupPhoneField()

        // 初始化OTP输入框
        setupOtpField()
    }

    fun setupPhoneField() {
        binding.editVerifyPhone.apply {
            icon = DrawableRes.ic_phone
            title = getString(StringRes.phone_number)
            hint = getString(StringRes.phone_number_hint).addParentheses()
            maxLength = InputLimitConfig.phoneMaxLength()
            inputType = InputType.TYPE_CLASS_NUMBER

            // Region "ph" only requires a non-blank number, and every other region gets the
            // regional rule set.
            if (RegionManager.getRegion() == "ph") {
                addNotBlankRule(context)
            } else {
                addRegionalNameRules(context)
            }

            // Runs on each text change. The send button follows the phone's validity only when no
            // countdown is running, so editing the number mid-countdown cannot re-enable sending
            // early. E.g. a valid number with the countdown finished gives hasError false, and the
            // button is enabled.
            textWatcherEvent = {
                if (binding.editPhoneOtp.isCountdownFinished()) {
                    setOtpButtonEnabled(!this.hasError())
                }
            }

            // editTextListener is a property initialized when the activity is constructed, so it
            // is already set when onCreate reaches here even though it is declared further down.
            mListener = editTextListener
        }

        binding.editVerifyPhone.apply {
            editTexts.add(this)
        }
    }

    fun setupOtpField() {
        binding.editPhoneOtp.apply {
            icon = DrawableRes.ic_otp
            title = getString(StringRes.verification_code)
            hint = getString(StringRes.verification_code_hint)
            // Input is capped at 4 digits; the exact-length rule is added alongside for
            // validation.
            maxLength = 4
            endButtonText = getString(StringRes.get_verification_code)
            endButtonEnableColor = false
            // The send button starts disabled and is enabled only by the phone field's text
            // watcher once the number passes its rules.
            endButtonEnable = false
            addExactLengthRule(context)
            inputType = InputType.TYPE_CLASS_NUMBER

            mListener = editTextListener
        }

        binding.editPhoneOtp.apply {
            editTexts.add(this)
        }
    }

    private val editTextListener = object : CustomRegisterEditText.OnEditListener {
        override fun onEditTextAction(edittext: EditText) {
            ViewUtils.hideKeyboard(this@MinePhoneVerifyActivity, edittext)
        }

        override fun onContentChange(editView: CustomRegisterEditText) {}

        override fun onEndButtonClick(editView: CustomRegisterEditText) {
            // Both fields share this listener, so the click is filtered by view id, and only the
            // OTP field's button sends a code.
            if (editView.id == binding.editPhoneOtp.id) {
                Log.d(TAG, "onEndButtonClick: edit_phone_otp click")
                otpSend()
            }
        }

        override fun onError(errorMessage: String) {}

        override fun onTextClear() {}
    }

    private fun otpSend() {
        // The trimmed phone text is sent. The countdown is started from the callback passed to
        // OtpHelper rather than directly on click.
        OtpHelper.requestOtp(this, binding.editVerifyPhone.content.trim()) {
            Log.d(TAG, "otpSend: ")
            binding.editPhoneOtp.startCountdown()
        }
    }

    /**
     * Color and clickable state are set together so the button's look matches whether it accepts
     * taps.
     */
    fun setOtpButtonEnabled(isEnable: Boolean) {
        binding.editPhoneOtp.apply {
            endButtonEnableColor = isEnable
            endButtonEnable = isEnable
        }
    }

    /**
     * 挂载工具栏面板并设置抽屉宽度
     */
    private fun setupCaptchaDialog() {
        try {
            val containerId = ViewIds.fl_toolbar_panel
            val tag = ToolbarPanel::class.java.simpleName
            val fm = supportFragmentManager
            // If the fragment manager already holds a panel under this tag, e.g. after recreation,
            // that panel is shown again instead of a second copy being added.
            val existingFragment = fm.findFragmentByTag(tag) as? ToolbarPanel
            val lotteryBarFragment = if (existingFragment != null) {
                fm.commitFragment(existingFragment, tag, false, null) {
                    show(existingFragment)
                }
                existingFragment
            } else {
                val panel = ToolbarPanel.newInstance()
                fm.commitFragment(panel, tag, false, null) {
                    add(containerId, panel, tag) // 加入容器，tag 是重点
                }
                panel
            }
            // Tapping the panel closes the drawer that hosts it.
            lotteryBarFragment.setOnBarClickListener {
                binding.drawerLayout.closeDrawers()
            }
            // The drawer content is stretched to the full screen width.
            binding.drawerContent.layoutParams.width = ScreenUtil.getScreenWidth()
        } catch (e: Exception) {
            // Any failure is printed and swallowed so the rest of onCreate still runs.
            e.printStackTrace()
        }
    }

    private fun bindConfirmButton() {
        binding.btnConfirm.setOnClickListener { onConfirmClicked(it) }
    }

    fun validateInputs(): Boolean {
        resetFieldErrors()
        // Stops at the first field that fails, so when the phone is invalid the OTP field is not
        // validated in this pass.
        for (editText in editTexts) {
            if (!editText.validate()) return false
        }
        return true
    }

    fun resetFieldErrors() {
        binding.editVerifyPhone.hasError()
        binding.editPhoneOtp.hasError()
    }

    fun observeVerifyResult() {
        // Loading shows the shared loading dialog. Success and Error both hide it before handling
        // the result.
        userViewModel.verifyPhoneResult.collectIn(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> loadingDialog().setShowing(true)
                is RepoApiResult.Success -> {
                    loadingDialog().setShowing(false)
                    // A Success wrapper can still carry a rejected response. Only isSuccess() ==
                    // true counts, and a null body falls into the else branch with an empty
                    // ErrorOutput.
                    if (result.data?.isSuccess() == true) {
                        updateUserPhone(binding.editVerifyPhone.content.trim())
                        // Triggers the userInfoResult flow handled in observeUserInfo, which
                        // broadcasts the profile update.
                        userViewModel.fetchUserInfo()
                        ToastUtils.showToast(this, getString(StringRes.phone_verify_success))
                        navigateBack()
                    } else {
                        showErrorMessage(
                            result.data?.errorOutput ?: ErrorOutput()
                        )
                        // For codes 1333 and 1334 the entered code is cleared so a new one must be
                        // typed. Other codes leave it in place.
                        if (result.data?.code == 1333) {
                            binding.editPhoneOtp.content = ""
                        } else if (result.data?.code == 1334) {
                            binding.editPhoneOtp.content = ""
                        }
                    }
                }
                is RepoApiResult.Error -> {
                    loadingDialog().setShowing(false)
                    showErrorMessage(result.error)
                    // The same clearing is applied when the failure arrives as an Error result
                    // carrying those codes.
                    if (result.error.code == 1333) {
                        binding.editPhoneOtp.content = ""
                    } else if (result.error.code == 1334) {
                        binding.editPhoneOtp.content = ""
                    }
                }
            }
        }
    }

    /**
     * 点击确认按钮，提交手机号验证
     */
    private fun onConfirmClicked(view: View) {
        // Nothing is sent unless every field in editTexts passes validation.
        if (validateInputs()) {
            userViewModel.verifyPhone(binding.editVerifyPhone.content.trim(), binding.editPhoneOtp.content.trim())
        }
    }

    fun clearFieldFocus() {
        binding.editVerifyPhone.clearFocus()
        binding.editPhoneOtp.clearFocus()
    }

    /**
     * 点击切换抽屉导航栏
     */
    private fun onToggleDrawerClick() {
        hideSoftInput(this)
        // Opening posts GameMenuRefreshEvent before the drawer opens; closing posts nothing.
        if (binding.drawerLayout.isDrawerOpen(binding.drawerContent)) {
            binding.drawerLayout.closeDrawers()
        } else {
            EventBus.getDefault().post(GameMenuRefreshEvent())
            binding.drawerLayout.openDrawer(binding.drawerContent)
        }
    }


    /**
     * 点击返回键
     */
    private fun onBackButtonClick() {
        onBackPressed()
    }

    private fun navigateBack() {
        if (phoneVerifyFromType == 1468) {
            PopupManager.navigateTo(this, NavPage.Main.Home(), Bundle(bundleOf("is_login_extra" to true)))
        } else {
            // Calls the superclass directly, since calling this class's onBackPressed here would
            // recurse through the override.
            super.onBackPressed()
        }
    }

    /**
     * System back, the toolbar back button and logout events all go through navigateBack.
     */
    override fun onBackPressed() {
        navigateBack()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LogoutEvent) {
        Log.i("BaseActivity", "LogoutEvent")
        navigateBack()
    }

    private fun observeUserInfo() {
        userViewModel.userInfoResult.collectIn(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> loadingDialog().setShowing(true)
                is RepoApiResult.Success -> {
                    loadingDialog().setShowing(false)
                    // Only success == true posts UpdateProfileEvent of type ALL. A rejected
                    // response or an Error result is just logged with its message.
                    if (result.data?.success == true) {
                        Log.i(TAG, "\u7372\u53d6 \u7528\u6237\u4fe1\u606f \u6210\u529f!!!")
                        EventBus.getDefault().post(UpdateProfileEvent(UpdateProfileEvent.Type.ALL))
                    } else {
                        Log.i(TAG, "\u7372\u53d6 \u7528\u6237\u4fe1\u606f \u5931\u6557!!!" + result.data?.errorOutput?.msg)
                    }
                }
                is RepoApiResult.Error -> {
                    Log.i(TAG, "\u7372\u53d6 \u7528\u6237\u4fe1\u606f \u5931\u6557!!!" + result.error.msg)
                    loadingDialog().setShowing(false)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the OTP countdown so it does not keep running after the activity is destroyed.
        binding.editPhoneOtp.cancelCountdown()
    }

    companion object {
        private const val TAG = "MinePhoneVerifyAct"
    }
}
