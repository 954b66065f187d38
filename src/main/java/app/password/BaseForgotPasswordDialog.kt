/*
 * Runs a three-step password-recovery dialog: on page 0 the user enters a phone number and an
 * image captcha, on page 1 a one-time code, and on page 2 a new password typed twice. Each submit
 * calls a method on the shared UserViewModel, and the matching observe* collector reacts to the
 * result by moving to the next page, showing an error, or dismissing. The step field records the
 * current page; the back and submit handlers, the input listener and the OTP timer all branch on
 * it. Page changes run a 300 ms fade-and-shrink out, swap the page at the midpoint while the
 * content is invisible, then fade back in. Subclasses supply initViews, which onBindView calls
 * after the layout dimensions are applied.
 */
package app.password

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.util.display.dp
import app.registry.AppClassRegistry as DialogProvider
import base.ui.activity.BaseActivity
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.AppViewModelStore
import app.lottery.UserViewModel
import org.sytavik.wbpalmstar.uex11818.base.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.coroutines.collectResult
import app.coroutines.coroutineErrorHandler
import app.coroutines.md5 as encryptPassword
import app.coroutines.setMargins
import app.coroutines.setSize
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText
import ow.scopedViewModel
import delegate.viewBinding
import base.BaseBindingDialogFragment
import viewbinding.ViewBindingMode as BindingMode
import androidx.core.os.bundleOf
import app.password.DialogForgotPasswordBinding
import app.form.addAccountPatternRules
import app.form.addConfirmPasswordRules
import app.form.addNotEmptyRuleWithDefaults
import app.util.Base64ImageDecoder
import util.gone
import app.util.hideKeyboard
import app.util.openCustomerService
import app.util.showErrorToast
import app.util.showInfoToast
import app.util.showKeyboard
import app.util.showSuccessToast
import app.util.vibrateShort
import util.visible

abstract class BaseForgotPasswordDialog : BaseBindingDialogFragment<DialogForgotPasswordBinding>() {

    companion object {}

    override val binding by viewBinding<DialogForgotPasswordBinding>(null, false, BindingMode.INFLATE)

    /**
     * The view model comes from AppViewModelStore rather than this fragment, so the flows observed
     * here and the requests sent here go through that shared store instance.
     */
    private val userViewModel by scopedViewModel<UserViewModel>(AppViewModelStore.getInstance())

    /**
     * Current page index: 0 is phone plus captcha, 1 is the OTP code, 2 is the new password;
     * changed only through showPage and the page-transition callbacks.
     */
    private var step = 0

    /**
     * One listener object is shared by all five input fields, so each callback must tell the
     * fields apart itself, as onFieldClick does by comparing view ids.
     */
    private val inputListener = object : CustomEditText.Listener {
        override fun onFocus(edittext: EditText) {
            showKeyboard(requireActivity(), edittext)
        }

        override fun onTextChanged(editView: CustomEditText) {

        }

        // Validation messages are routed to the shared llError row only on page 0; on pages 1 and
        // 2 this callback displays nothing.
        override fun onError(errorMessage: String) {
            with(binding) {
                if (step == 0) showVerifyCodeError(errorMessage)
            }
        }

        override fun onFieldClick(editView: CustomEditText) {
            // 驗證碼欄位觸發時，彈出驗證窗
            if (editView.id == binding.etCode.id) {
                // The dialog class is looked up at run time and built through its no-argument
                // constructor; if the instance is not an OtpVerifyDialog the safe cast yields null
                // and the tap does nothing.
                val otpDialog = DialogProvider.otpVerifyDialogClass().getConstructor().newInstance() as? OtpVerifyDialog
                if (otpDialog != null) {
                    otpDialog.arguments = bundleOf().apply {
                        putString("phone", binding.etPhone.content.trim())
                    }
                    // After verification the countdown on etCode starts before the OTP dialog closes.
                    otpDialog.setOnVerifiedListener {
                        binding.etCode.startCountdown()
                        otpDialog.dismiss()
                    }
                    otpDialog.show(childFragmentManager, DialogProvider.otpVerifyDialogClass()::class.simpleName)
                }
            }
        }
    }

    // 驗證碼的 Last identity
    private var lastIdentity = ""


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain anonymous Dialog using this fragment's theme; window size, background and dim
        // are set later in onStart.
        return object : Dialog(requireContext(), theme) {}
    }

    override fun DialogForgotPasswordBinding.onBindView() {
        // Content starts at alpha and scale 0 so the fade-in launched below grows it from nothing
        // instead of jumping.
        hideContentForAnimation()
        // step is still 0 here, so the dialog always opens on the phone and captcha page with
        // submit disabled until a four-character captcha is typed.
        showPage(this, step)
        setSubmitEnabled(this, false)
        applyLayoutDimensions(this)
        initViews()
        setupInputFields()
        bindClickListeners(this)
        clearAllInputs()

        // data
        observeQuickLoginBinding()
        observeValidCode()
        observeVerifyCodeResult()
        observeSubmitResult()
        observeResetPassword()

        // 做動畫
        this@BaseForgotPasswordDialog.lifecycleScope.launch(
            Dispatchers.Main + coroutineErrorHandler()
        ) {
            // withResumed waits until the fragment is resumed, so the window and its content view
            // exist when the fade-in starts; if the content view is missing the dialog simply
            // stays as it is.
            lifecycle.withResumed {
                findContentView()?.let {
                    buildFadeInAnimator(it).start()
                }
            }
        }
        // First captcha request; lastIdentity is still empty at this point.
        userViewModel.requestValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
    }

    fun bindClickListeners(dialogBinding: DialogForgotPasswordBinding) {
        dialogBinding.ivBack.setOnClickListener {
            it.vibrateShort()
            // From page 1, back returns to page 0 and disables submit without clearing the typed
            // fields; from any other page it hides the keyboard and closes the dialog with the
            // fade-out.
            when (step) {
                1 -> {
                    showPage(dialogBinding, 0)
                    setSubmitEnabled(dialogBinding, false)
                }

                2 -> {
                    context?.let { context -> hideKeyboard(context, true) }
                    dismissWithAnimation()
                }

                else -> {
                    context?.let { context -> hideKeyboard(context, true) }
                    dismissWithAnimation()
                }
            }
        }
        // Tapping the captcha image and ivRefreshVerificationCode both fetch a new captcha under the stored identity.
        dialogBinding.ivCaptcha.setOnClickListener {
            it.vibrateShort()
            requestValidCode()
        }
        binding.ivRefreshVerificationCode.setOnClickListener {
            it.vibrateShort()
            requestValidCode()
        }
        binding.submitButton.setOnClickListener {
            it.vibrateShort()
            // Each page validates only its own fields: checkError marks them on screen, and the
            // request is sent only if isValid holds for every field on that page.
            when (step) {
                0 -> {
                    binding.etPhone.checkError()
                    if (binding.etPhone.isValid()) {
                        // Page 0 does not send the captcha here; it first checks the phone's
                        // quick-login binding, and only a Success from that flow calls
                        // resetPassword, which sends the OTP request.
                        userViewModel.checkQuickLoginBinding(binding.etPhone.content)
                    }
                }

                1 -> {
                    binding.etPhone.checkError()
                    binding.etCode.checkError()
                    if (binding.etPhone.isValid() && binding.etCode.isValid()) {
                        submitPhoneCode()
                    }
                }

                2 -> {
                    binding.etPassword.checkError()
                    binding.etConfirmPassword.checkError()
                    if (binding.etPassword.isValid() && binding.etConfirmPassword.isValid()) {
                        submitNewPassword()
                    }
                }
            }
        }
        dialogBinding.tvLink.setOnClickListener {
            it.vibrateShort()
            openCustomerService(activity)
        }
        dialogBinding.ivClose.setOnClickListener {
            it.vibrateShort()
            dismissWithAnimation()
        }
    }

    fun setSubmitEnabled(dialogBinding: DialogForgotPasswordBinding, enable: Boolean) {
        // A disabled button is shown at 30 % opacity as well as being made unclickable.
        dialogBinding.submitButton.alpha = if (enable) 1.0f else 0.3f
        dialogBinding.submitButton.isEnabled = enable
    }

    /**
     * Also writes step, so callers need not set it separately. tvResendHint is hidden on every page change;
     * only the OTP timer shows it again.
     */
    fun showPage(dialogBinding: DialogForgotPasswordBinding, page: Int) {
        step = page
        with(dialogBinding) {
            // Exactly one of the three sections is visible for pages 0 to 2; any other value hides
            // all three and blanks the title and button text.
            llCaptcha.isVisible = (page == 0)
            etCode.isVisible = (page == 1)
            llPasswords.isVisible = (page == 2)

            binding.tvResendHint.isGone = true

            tvTitle.text = when (page) {
                0 -> getString(R.string.forgot_password)
                1 -> getString(R.string.verification_code)
                2 -> getString(R.string.reset_password)
                else -> ""
            }

            submitButton.text = when (page) {
                0 -> getString(R.string.next_step)
                1 -> getString(R.string.confirm)
                2 -> getString(R.string.confirm)
                else -> ""
            }
        }
    }

    private fun observeQuickLoginBinding() {
        // A Success result continues to the OTP request, an Error shows the server message through
        // the hosting BaseActivity, and Loading or other states are ignored.
        userViewModel.quickLoginBindingFlow().collectResult(this) { result ->
            when (result) {
                is RepoApiResult.Success -> {
                    Log.d("BaseForgotPasswordDg", "檢查有綁定快速登入驗證，顯示驗證彈窗")
                    resetPassword()
                }

                is RepoApiResult.Error -> {
                    Log.d("BaseForgotPasswordDg", "檢查無綁定快速登入驗證，顯示客服提示")
                    (activity as? BaseActivity)?.showErrorMessage(result.error.msg)
                }

                else -> {}
            }
        }
    }

    /**
     * Captcha image state: ivCaptcha is hidden and progressBar is shown while loading. On success the identity is
     * kept for later captcha and OTP requests, falling back to an empty identity when the response
     * lacks one.
     */
    private fun observeValidCode() {
        userViewModel.validCodeFlow().collectResult(this) { result ->
            fun showImageError(error: ErrorOutput) {
                Log.i("BaseForgotPasswordDg", "獲取 驗證碼圖示 失敗'!!! $error")
                // Posted to the main dispatcher because this helper is also called from the catch
                // block below.
                lifecycleScope.launch(
                    Dispatchers.Main
                ) {
                    showErrorToast(context, getString(R.string.captcha_load_failed))
                    // A failed load still leaves ivCaptcha visible with no bitmap, so tapping it (bound to
                    // requestValidCode) can retry.
                    binding.ivCaptcha.setImageBitmap(null)
                    binding.ivCaptcha.isVisible = true
                    binding.progressBar.isGone = true
                }
            }

            // Loading swaps the image for the spinner; every later outcome restores ivCaptcha and
            // hides the spinner, either with the decoded image or, on failure, blank.
            when (result) {
                RepoApiResult.Loading -> {
                    binding.ivCaptcha.isGone = true
                    binding.progressBar.isVisible = true
                }

                is RepoApiResult.Success -> {
                    try {
                        val output = result.data
                        // A Success with null data or with success not true is still shown as a
                        // failure, with the server msg when one is present.
                        if (output == null) {
                            showImageError(ErrorOutput())
                        } else {
                            if (output.success == true) {
                                Log.i("BaseForgotPasswordDg", "獲取 驗證碼圖示 成功'!!!")
                                lastIdentity = output.t?.identity ?: ""
                                binding.ivCaptcha.setImageBitmap(
                                    Base64ImageDecoder.decode(output.t?.img)
                                )
                                binding.ivCaptcha.isVisible = true
                                binding.progressBar.isGone = true
                            } else {
                                showImageError(ErrorOutput(output.msg))
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showImageError(ErrorOutput(e.message))
                    }
                }

                is RepoApiResult.Error -> {
                    showImageError(result.error)
                }

                else -> {}
            }
        }
    }

    private fun observeSubmitResult() {
        // Result of verifyOtp from page 1: a success that passes isSuccess moves to the password
        // page; anything else goes to the activity's handleError.
        userViewModel.verifyOtpFlow().collectResult(this) { result ->
            when (result) {
                is RepoApiResult.Success -> {
                    val data = result.data
                    if (data != null && data.isSuccess()) {
                        slideToPasswordPage()
                    } else {
                        (activity as? BaseActivity)
                            ?.handleError(result.data?.errorOutput ?: ErrorOutput())
                    }
                }

                is RepoApiResult.Error -> {
                    (activity as? BaseActivity)?.handleError(result.error)
                    // Only error codes 1333 and 1334 also clear the typed OTP; for other codes the
                    // entry is kept so the user can edit it.
                    when (result.error.code) {
                        1333 -> {
                            binding.etCode.content = ""
                        }
                        1334 -> {
                            binding.etCode.content = ""
                        }
                    }
                }

                else -> {}
            }
        }
    }


    private fun observeResetPassword() {
        userViewModel.resetPasswordFlow().collectResult(this) { result ->
            when (result) {
                is RepoApiResult.Success -> {
                    Log.d("BaseForgotPasswordDg", "重設密碼成功")
                    showSuccessToast(context, getString(R.string.reset_password_success), R.drawable.ic_toast_success)
                    dismissWithAnimation()
                }

                is RepoApiResult.Error -> {
                    Log.d("BaseForgotPasswordDg", "重設密碼失敗")
                    (activity as? BaseActivity)?.showErrorMessage(result.error.msg)
                }

                else -> {}
            }
        }
    }

    private fun observeVerifyCodeResult() {
        // Result of sendOtp, which carries the captcha answer: on success the captcha field is
        // reset and the dialog moves to the OTP page.
        userViewModel.sendOtpFlow().collectResult(this) { result ->
            // 清空圖形驗證碼、重新取得並顯示錯誤
            fun onCaptchaFailed(message: String) {
                // A used captcha is not reused: the field is cleared and a new image is fetched
                // under the current identity before the message is shown.
                binding.etVerificationCode.content = ""
                requestValidCode()
                showVerifyCodeError(message)
            }

            when (result) {
                is RepoApiResult.Success -> {
                    val data = result.data
                    if (data != null && data.isSuccess()) {
                        animateToOtpPage()
                        binding.etVerificationCode.content = ""
                        binding.etVerificationCode.showError(false, "")
                        binding.etVerificationCode.clearFocus()
                    } else {
                        // A missing message becomes an empty string, and showVerifyCodeError then
                        // hides the error row instead of showing empty text.
                        onCaptchaFailed(result.data?.message ?: "")
                    }
                }

                is RepoApiResult.Error -> {
                    onCaptchaFailed(result.error.msg ?: "")
                }

                else -> {}
            }
        }
    }


    // 再次請求驗證碼圖示
    private fun requestValidCode() {
        userViewModel.requestValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
    }

    private fun submitPhoneCode() {
        // Both values are trimmed, so surrounding spaces typed into the phone or code fields are
        // not sent.
        userViewModel.verifyOtp(
            binding.etPhone.content.trim(),
            binding.etCode.content.trim()
        )
    }

    private fun submitNewPassword() {
        // Both fields are trimmed before encryptPassword, so "abc " and "abc" count as the same
        // password.
        val mobile = binding.etPhone.content.trim()
        val cipherText = encryptPassword(binding.etPassword.content.trim())
        // The request is sent only when the two encrypted values match; on a mismatch nothing is
        // sent and nothing is shown here, leaving the confirm field's own rule to report it.
        if (cipherText == encryptPassword(binding.etConfirmPassword.content.trim())) {
            userViewModel.resetPassword(cipherText, mobile)
        }
    }

    private fun slideToPasswordPage() {
        // Without a content view the transition is skipped entirely, so the page stays on 1 and
        // submit is not re-enabled.
        val contentView = findContentView() ?: return
        // The page swap runs in onEnd of the fade-out, when the content is fully transparent and
        // scaled to 0; the two 300 ms animators run one after the other, about 600 ms in all.
        val slideOut = buildFadeOutAnimator(
            contentView,
            onEnd = {
                step = 2
                showPage(binding, step)
                setSubmitEnabled(binding, true)
            }
        )
        val slideIn = buildFadeInAnimator(contentView)
        AnimatorSet().apply {
            playSequentially(slideOut, slideIn)
            start()
        }
    }

    private fun animateToOtpPage() {
        // Same two-phase transition as slideToPasswordPage; in the midpoint callback the countdown
        // starts and submit is enabled for page 1.
        val contentView = findContentView() ?: return
        val set = AnimatorSet()
        val fadeOut = buildFadeOutAnimator(
            contentView,
            onEnd = {
                step = 1
                showPage(binding, step)
                showInfoToast(contentView.context, getString(R.string.code_sent), R.drawable.ic_toast_info)
                binding.etCode.startCountdown()
                setSubmitEnabled(binding, true)
            }
        )
        val fadeIn = buildFadeInAnimator(contentView)
        set.playSequentially(fadeOut, fadeIn)
        set.start()
    }

    private fun buildFadeOutAnimator(
        dialogView: View,
        onEnd: () -> Unit
    ): ValueAnimator {
        // One value drives alpha and both scales together: at 0.5 the view is half transparent and
        // half size, and at the end it is invisible at scale 0.
        return ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 300
            addUpdateListener { anim ->
                val progress = anim.animatedValue as Float
                dialogView.alpha = progress
                dialogView.scaleX = progress
                dialogView.scaleY = progress
            }
            addListener(object : AnimatorListenerAdapter() {
                // onEnd runs when the animator ends, which also happens after a cancel, so
                // callers' page switches and dismiss still take place.
                override fun onAnimationEnd(animation: Animator) {
                    onEnd()
                }
            })
        }
    }

    private fun buildFadeInAnimator(dialogView: View): ValueAnimator {
        // Mirror of the fade-out, from 0 to 1 over 300 ms.
        return ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener { anim ->
                val progress = anim.animatedValue as Float
                dialogView.alpha = progress
                dialogView.scaleX = progress
                dialogView.scaleY = progress
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Forces full opacity and scale when the animator ends, so a cancelled or
                    // interrupted run does not leave the content partly shrunk.
                    dialogView.alpha = 1f
                    dialogView.scaleX = 1f
                    dialogView.scaleY = 1f
                }
            })
        }
    }

    private fun resetPassword() {
        val dialogBinding = binding
        // Sends the trimmed phone, the stored captcha identity and the trimmed captcha answer; the
        // reply is handled in observeVerifyCodeResult.
        userViewModel.sendOtp(
            dialogBinding.etPhone.content.trim(),
            lastIdentity,
            dialogBinding.etVerificationCode.content.trim(),
        )
    }

    private fun showVerifyCodeError(errorMessage: String) {
        with(binding) {
            // An empty message hides the error row, which is how callers clear a previous error.
            if (errorMessage.isNotEmpty()) {
                llError.visible()
                tvError.text = errorMessage
            } else {
                llError.gone()
            }
        }
    }

    /**
     * 設定對話框透明背景、滿版尺寸與背景暗度。
     */
    override fun onStart() {
        super.onStart()
        // The window is made transparent and full screen so the dialog's own layout draws the
        // visible card, with the area behind dimmed to 60 %.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setDimAmount(0.6f)
    }

    /**
     * 获取 dialog 的 content view。
     *
     * @return 返回 dialog 的 content view，如果 dialog 为空则返回 null。
     */
    private fun findContentView() = dialog?.window?.decorView?.findViewById<View>(android.R.id.content)

    /**
     * 在动画之前隐藏 dialog 内容。
     */
    fun hideContentForAnimation() {
        // Does nothing if the window or content view is not available yet.
        findContentView()?.let {
            it.alpha = 0f
            it.scaleX = 0f
            it.scaleY = 0f
        }
    }

    private fun dismissWithAnimation() {
        // Fades out and then dismisses; if no content view is found it dismisses at once.
        lifecycleScope.launch(
            Dispatchers.Main + coroutineErrorHandler()
        ) {
            findContentView()?.let {
                buildFadeOutAnimator(
                    it,
                    onEnd = {
                        dismiss()
                    }).start()
            } ?: dismiss()
        }
    }

    /**
     * 應用所有佈局尺寸。
     */
    fun applyLayoutDimensions(dialogBinding: DialogForgotPasswordBinding) {
        with(dialogBinding) {
            // Every size, margin and padding below is set in code through the dp extension rather
            // than left to the layout.
            flTitleBar.setSize(height = 46.dp)
            flTitleBar.setMargins(top = 20.dp)

            ivBack.setSize(38.dp, 38.dp)
            ivBack.setPadding(9.dp, 9.dp, 9.dp, 9.dp)
            ivBack.setMargins(left = 6.dp, top = 8.dp)

            tvTitle.setMargins(top = 16.dp)
            // Text sizes are passed through dp and then applied in pixel units, so they follow the
            // same dp conversion as the sizes above.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f.dp)

            overlayView.setSize(height = 1.dp)
            overlayView.setMargins(left = 16.dp, right = 16.dp)

            llForm.setMargins(left = 12.dp, top = 12.dp, right = 12.dp)
            llForm.setPadding(16.dp, 0, 16.dp, 0)

            b.setMargins(top = 8.dp)

            etVerificationCode.setMargins(right = 16.dp)

            backgroundContainer.setMargins(left = 8.dp)

            ivCaptcha.setSize(68.dp, 28.dp)

            4.dp.let { progressBar.setPadding(it, it, it, it) }

            ivRefreshVerificationCode.setSize(40.dp, 44.dp)
            ivRefreshVerificationCode.setPadding(11.dp, 12.dp, 9.dp, 12.dp)

            llError.setMargins(top = 6.dp)

            ivErrorDot.setSize(12.dp, 12.dp)
            ivErrorDot.setPadding(4.dp, 4.dp, 4.dp, 4.dp)

            tvError.setMargins(left = 2.dp)
            tvError.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f.dp)

            etCode.setMargins(top = 8.dp)

            etPassword.setMargins(top = 8.dp)

            etConfirmPassword.setMargins(top = 8.dp)

            submitButton.setSize(334.dp, 42.dp)
            submitButton.setMargins(top = 20.dp)
            submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f.dp)

            tvHint.setMargins(right = 2.dp)
            tvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f.dp)

            tvLink.setMargins(top = 10.dp)
            tvLink.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f.dp)

            u.setSize(height = 16.dp)

            ivClose.setSize(48.dp, 48.dp)
            ivClose.setMargins(bottom = 10.dp)
            10.dp.let { ivClose.setPadding(it, it, it, it) }
        }
    }

    /**
     * 重置所有輸入框狀態。
     */
    private fun clearAllInputs(){
        // etVerificationCode only loses focus here; the other four fields have their state
        // cleared.
        with(binding){
            etPhone.clearState()
            etVerificationCode.clearFocus()
            etCode.clearState()
            etPassword.clearState()
            etConfirmPassword.clearState()
        }
    }


    /**
     * Called from onBindView after the layout dimensions are set and before the input fields are
     * configured.
     */
    abstract fun initViews()

    private fun setupInputFields() {
        setupPhoneField()
        setupCodeField()
        setupOtpField()
        setupPasswordField()
        setupConfirmPasswordField()
    }

    private fun setupPhoneField() {
        binding.etPhone.apply {
            title = getString(R.string.phone_number)
            // 2 is the platform's InputType.TYPE_CLASS_NUMBER, which requests a numeric keyboard.
            inputType = 2
            setTextWatcherEvent { it: String ->
                if (binding.etCode.isCountdownIdle()) {
                    binding.etCode.setEndButtonEnable(!checkError())
                }
            }
            mListener = inputListener
        }
    }

    fun setupCodeField() {
        binding.etVerificationCode.apply {
            title = getString(R.string.captcha)
            useCaptchaStyle()
            inputMaxLength = 4
            inputType = 2
            addNotEmptyRuleWithDefaults(context)
            setTextWatcherEvent { it: String ->
                setSubmitEnabled(binding, !checkError() && it.length == 4)
            }
            mListener = inputListener
        }
    }

    private fun setupOtpField() {
        binding.etCode.apply {
            enableEndButton()
            title = getString(R.string.verification_code)
            inputMaxLength = 4
            inputType = 2
            endButtonText = getString(R.string.send_code)
            // The OTP field's end button starts disabled; phone input changes its state only while
            // no countdown is running.
            setEndButtonEnable(false)
            inputType = 2
            addNotEmptyRuleWithDefaults(context)
            // When the countdown ends, the resend hint is shown only if the user is still on the
            // OTP page; showPage hides it again on the next page change.
            setOnTimerFinish {
                if (step == 1) {
                    binding.tvResendHint.isVisible = true
                }
            }
            mListener = inputListener
        }
    }

    private fun setupPasswordField() {
        binding.etPassword.apply {
            title = getString(R.string.new_password)
            inputMaxLength = 20
            // Together with inputMaxLength, these rules decide the isValid result that the page-2
            // submit checks.
            addAccountPatternRules(context)
            mListener = inputListener
        }
    }

    private fun setupConfirmPasswordField() {
        binding.etConfirmPassword.apply {
            title = getString(R.string.confirm_password)
            inputMaxLength = 20
            // The lambda reads etPassword's content at validation time, so later edits to the new password
            // are compared.
            addConfirmPasswordRules(context) {
                binding.etPassword.content
            }
            mListener = inputListener
        }
    }
}
