package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * Answer of the captcha verify call; t is the captcha token the login or register request then
 * carries.
 */
class CaptchaVerifyOutput(var t: String? = null) : BaseResponseData()
