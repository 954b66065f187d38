package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/**
 * Body of the captcha verify call: the captcha app id, the platform code, and the ticket and
 * random string the captcha widget returned. Callers set the fields directly or chain the setters.
 */
class CaptchaVerifyInput {
    @set:JvmName("assignCaptchaAppId")
    var captchaAppId: String? = null

    @set:JvmName("assignPlatformCode")
    var platformCode: String? = null

    @set:JvmName("assignRandstr")
    var randstr: String? = null

    @set:JvmName("assignTicket")
    var ticket: String? = null

    fun setCaptchaAppId(value: String?): CaptchaVerifyInput = apply { captchaAppId = value }

    fun setPlatformCode(value: String?): CaptchaVerifyInput = apply { platformCode = value }

    fun setRandstr(value: String?): CaptchaVerifyInput = apply { randstr = value }

    fun setTicket(value: String?): CaptchaVerifyInput = apply { ticket = value }
}
