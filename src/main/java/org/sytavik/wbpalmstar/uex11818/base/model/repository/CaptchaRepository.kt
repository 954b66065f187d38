/*
 * Passes a CaptchaVerifyInput straight to CaptchaApi and returns its verification output
 * unchanged, holding no state of its own.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.CaptchaApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.CaptchaVerifyInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.CaptchaVerifyOutput

class CaptchaRepository(private val captchaService: CaptchaApi) {

    suspend fun captchaVerify(input: CaptchaVerifyInput): CaptchaVerifyOutput {
        return captchaService.captchaVerify(input)
    }

}
