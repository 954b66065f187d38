package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.CaptchaVerifyInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.CaptchaVerifyOutput
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Captcha server (AppContainer builds it on the app config's captchaServerUrl).
 * The path is ApiUrl.API_CAPTCHA_VERIFY.
 */
interface CaptchaApi {
    @POST("/api/v1/captcha/verify")
    suspend fun captchaVerify(@Body input: CaptchaVerifyInput): CaptchaVerifyOutput
}
