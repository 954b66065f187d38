package org.sytavik.wbpalmstar.uex11818.base.ui.common.component.captcha

/**
 * What a solved captcha hands back: randstr and ticket (with the captcha appId) for the server
 * check, or token and code for the sliding captcha of the login page.
 */
class CaptchaEntity(
    var randstr: String = "",
    var ticket: String = "",
    var appId: String = "",
    var token: String = "",
    var code: String = "",
)
