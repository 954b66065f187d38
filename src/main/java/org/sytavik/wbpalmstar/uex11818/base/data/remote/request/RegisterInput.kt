package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/**
 * Body of the register call (and of the first-time account set-up after a third-party sign-in):
 * the form's fields, password and fund password already hashed by the caller.
 */
class RegisterInput {
    var userName: String? = null
    var password: String? = null
    var fundPwd: String? = null
    var loginSrc: Int? = null
    var deviceSn: String? = null
    var ticket: String? = null
    var fullName: String? = null
    var birthDay: String? = null
    var qq: String? = null
    var email: String? = null
    var phone: String? = null
    var wechat: String? = null
    var zalo: String? = null
    var facebook: String? = null
    var whatsapp: String? = null
    var telegram: String? = null
    var inviteCode: String? = null
    /** The referrer (agent) the account registers under, when the screen was opened with one. */
    var superId: String? = null
    var validCodeIdentity: String? = null
    var validCode: String? = null
    var securityCode: String? = null
    var thirdLoginChannelName: String? = null
    var thirdChannelBinding: Int? = null
    var facebookAccessToken: String? = null
    var telegramAccessToken: String? = null
    var googleIdToken: String? = null

    /** The register form names the QQ field in capitals. */
    var QQ: String?
        get() = qq
        set(value) { qq = value }

    @JvmName("putValidCodeIdentity")
    fun setValidCodeIdentity(value: String?): RegisterInput = apply { validCodeIdentity = value }

    @JvmName("putThirdLoginChannelName")
    fun setThirdLoginChannelName(value: String?): RegisterInput = apply { thirdLoginChannelName = value }

    /** Marks the request as binding the third-party channel to the new account. */
    fun setThirdChannelBinding(): RegisterInput = apply { thirdChannelBinding = 1 }
}

/** Sends the invite code the user typed; a blank field sends none. */
fun RegisterInput.setInviteCodeParameter(code: String) {
    inviteCode = code.takeIf { it.isNotBlank() }
}
