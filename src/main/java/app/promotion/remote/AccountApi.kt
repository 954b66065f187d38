package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.LoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RegisterInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.VerifyThirdLoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BaseOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.CheckExistAccountOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ValidCodeOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.VerifyThirdLoginChannelOutput
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service that AppContainer builds for its repository. Its calls come with the data
 * classes of the screens that make them: the account and guest logins (ApiUrl.USER_INDEX_LOGIN,
 * USER_INDEX_LOGIN_GUEST) and the register and account-name check
 * calls for UserViewModel; appCode names the screen
 * that registers.
 */
interface AccountApi {
    @POST("/api/front/index/login")
    suspend fun login(@Body input: LoginInput): LoginOutput

    @POST("/api/front/index/loginforguestV2")
    suspend fun guestLogin(@Body input: LoginInput): LoginOutput

    @POST("/api/front/index/register")
    suspend fun register(@Body input: RegisterInput, @Query("appCode") appCode: String): LoginOutput

    // ApiUrl.USER_INDEX_CHECK_EXIST_ACCOUNT: success when the account name is registered already
    @GET("/api/front/index/checkexistName")
    suspend fun checkExistName(@Query("userName") userName: String): CheckExistAccountOutput

    // ApiUrl.USER_INDEX_CHECK_TOKEN: the session of a stored token, answered as a login is
    @GET("/api/front/index/checktoken")
    suspend fun checkToken(@Header("x-session-token") token: String): LoginOutput

    /** Sends the register page's SMS verification code to the phone (ApiUrl.USER_INDEX_SEND_SMS). */
    @POST("/api/front/index/sendSms")
    suspend fun sendSms(@Body body: Map<String, String>): org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SendSmsOutput

    /** Binds the verified phone to the logged-in account (ApiUrl.USER_INDEX_ACTIVE_OTP). Body: phone, code. */
    @POST("/api/front/index/quick/bind")
    suspend fun bindPhone(@Body body: Map<String, String>): BaseOutput

    /** The third-party (Facebook, Google) login check (ApiUrl.USER_VERIFY_THIRD_LOGIN_CHANNEL). */
    @POST("/api/front/index/verifyThirdLoginChannel")
    suspend fun verifyThirdLogin(@Body input: VerifyThirdLoginInput): VerifyThirdLoginChannelOutput

    /** Binds a third-party (Facebook, Google, Telegram) account to the logged-in one (ApiUrl.USER_BINDING_THIRD_CHANNEL). */
    @POST("/api/front/user/bindingThirdChannel")
    suspend fun bindThirdChannel(@Body input: org.sytavik.wbpalmstar.uex11818.base.data.remote.request.BindingThirdChannelInput): BaseOutput

    /** A new image verification code (ApiUrl.USER_INDEX_GET_VALIDATE_CODE); lastIdentity names the one it replaces. */
    @POST("/api/front/index/getvalidatecode")
    suspend fun getValidCode(@Body input: ValidCodeInput): ValidCodeOutput

    /** The phone login with its SMS code (ApiUrl.USER_INDEX_LOGIN_WITH_OTP). Body: phone, code, deviceSn. */
    @POST("/api/front/index/quick/login")
    suspend fun loginWithOtp(@Body body: Map<String, String>): LoginOutput

    /** Whether the phone has quick (OTP) login bound, before a password reset (ApiUrl.API_CHECK_QUICK_REGISTER). */
    @POST("/api/front/index/forget/checkQuickRegister")
    suspend fun checkQuickRegister(@Body body: Map<String, String>): BaseOutput

    /** Checks the SMS code of a password reset (ApiUrl.USER_FORGET_CHECK_OTP). Body: phone, code. */
    @POST("/api/front/index/forget/checkOtp")
    suspend fun checkForgetOtp(@Body body: Map<String, String>): ValidCodeOutput

    /** Sets the new password (md5) of the verified phone (ApiUrl.API_RESET_PASSWORD). */
    @POST("/api/front/index/forget/resetPassword")
    suspend fun resetPassword(@Body body: Map<String, String>): BaseOutput

    /** The SMS code, sent with the image code typed (the forgot-password dialog). */
    @POST("/api/front/index/sendSms")
    suspend fun sendSmsWithValidCode(@Body body: Map<String, String>): org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SendSmsOutput

    /** The agent register page's settlement cycles. */
    @GET("/api/front/index/agentNegativeProfit")
    suspend fun agentNegativeProfit(): org.sytavik.wbpalmstar.uex11818.base.data.remote.response.AgentNegativeProfitOutput

    /** Registers an agent account (RegisterAgentActivity). */
    @POST("/api/front/index/registerAgent")
    suspend fun registerAgent(
        @Body input: org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RegisterAgentInput,
        @Query("appCode") appCode: String
    ): BaseOutput
}
