package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/**
 * Body of the login calls (account, guest and OTP login). The callers chain the setters; a guest
 * login sends no account or password.
 */
class LoginInput {
    var account: String? = null
        private set
    var password: String? = null
        private set
    var loginSrc: Int? = null
        private set
    var deviceSn: String? = null
        private set
    var appVersion: String? = null
        private set
    var validCodeIdentity: String? = null
        private set
    var validCode: String? = null
        private set
    var captchaToken: String? = null
        private set

    fun setAccount(value: String?): LoginInput = apply { account = value }

    fun setPassword(value: String?): LoginInput = apply { password = value }

    fun setLoginSrc(value: Int?): LoginInput = apply { loginSrc = value }

    fun setDeviceSn(value: String?): LoginInput = apply { deviceSn = value }

    fun setAppVersion(value: String?): LoginInput = apply { appVersion = value }

    fun setValidCodeIdentity(value: String?): LoginInput = apply { validCodeIdentity = value }

    /** The image code the user typed (sent with validCodeIdentity). */
    fun setValidCode(value: String?): LoginInput = apply { validCode = value }

    /** The token of a passed captcha check (CaptchaVerifyOutput.t). */
    fun setCaptchaToken(value: String?): LoginInput = apply { captchaToken = value }
}
