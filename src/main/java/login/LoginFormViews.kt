package login

import app.register.LoginFragmentBase

/** The login page's views under the names the skin styler gives them. */
internal val LoginFragmentBase.binding10 get() = LoginFormViews(this)

internal class LoginFormViews(page: LoginFragmentBase) {
    private val binding = page.binding
    val etAccount = binding.editId
    val etPassword = binding.editPw
    val etVerificationCode = binding.editVerificationCode
    val etPhone = binding.editVerifyPhone
    val etPhoneVerificationCode = binding.editVerifyPhoneOtp
    val progressBar = binding.pbVerificationCode
    val ivRefreshVerificationCode = binding.ivRefreshVerificationCode
    val ivIndicator = binding.ivVerifyCodeError
    val tvError = binding.tvVerifyCodeError
    val cbAgreement = binding.cbRememberPw
    val tvLink = binding.tvSwitchLoginMode
    val btnSubmit = binding.vVerificationCodeBg
}
