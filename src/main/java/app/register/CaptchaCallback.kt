/*
 * Forwards a solved captcha's token and code to the login fragment for verification; dismissing
 * the captcha dialog triggers nothing.
 */
package app.register

import app.captcha.CaptchaDialog

import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.captcha.CaptchaEntity

class CaptchaCallback(
    private val loginFragment: LoginFragmentBase
) : CaptchaDialog.CaptchaListener {

    override fun onCaptchaVerified(entity: CaptchaEntity) {
        loginFragment.doVerifyCaptcha(
            entity.token,
            entity.code
        )
    }

    override fun onCaptchaDismissed() {
        // no-op
    }
}
