/*
 * Forwards each account call (login, registration, token check, SMS and OTP codes, phone and
 * third-party binding, password reset, agent sign-up) to AccountApi and returns its result
 * unchanged, holding no state besides the service. Methods that take plain strings pack them into
 * a map whose keys name the request fields; the others pass the screen's input object through.
 * Every method suspends, so callers run it from a coroutine.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.AccountApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.LoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RegisterInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.VerifyThirdLoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BaseOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ValidCodeOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.VerifyThirdLoginChannelOutput

/**
 * Built by AppContainer on [AccountApi]. Its calls come with the data classes of the screens that make them.
 */
class AccountRepository(private val service: AccountApi) {

    /**
     * The LoginOutput comes back as the service gives it; nothing is stored here, so keeping the
     * session is up to the caller.
     */
    suspend fun login(input: LoginInput): LoginOutput {
        return service.login(input)
    }

    suspend fun guestLogin(input: LoginInput): LoginOutput {
        return service.guestLogin(input)
    }

    /**
     * The appCode goes to the service as its own argument, next to the input body.
     */
    suspend fun register(input: RegisterInput, appCode: String): LoginOutput {
        return service.register(input, appCode)
    }

    suspend fun checkExistName(userName: String): BaseOutput {
        return service.checkExistName(userName)
    }

    /** The token goes in x-session-token; an expired one ends in an HttpException. */
    suspend fun checkToken(token: String): LoginOutput {
        return service.checkToken(token)
    }

    /**
     * Sends the map {"phone": phone} only; the three-argument overload below adds the image-code
     * identity and value for the code-gated send.
     */
    suspend fun sendSms(phone: String): org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SendSmsOutput {
        return service.sendSms(mapOf("phone" to phone))
    }

    suspend fun bindPhone(phone: String, code: String): BaseOutput {
        return service.bindPhone(mapOf("phone" to phone, "code" to code))
    }

    suspend fun verifyThirdLogin(input: VerifyThirdLoginInput): VerifyThirdLoginChannelOutput {
        return service.verifyThirdLogin(input)
    }

    suspend fun bindThirdChannel(input: org.sytavik.wbpalmstar.uex11818.base.data.remote.request.BindingThirdChannelInput): BaseOutput {
        return service.bindThirdChannel(input)
    }

    suspend fun getValidCode(input: ValidCodeInput): ValidCodeOutput {
        return service.getValidCode(input)
    }

    /**
     * Phone, code and deviceSn travel together in one map, so each login by OTP names the device
     * it came from.
     */
    suspend fun loginWithOtp(phone: String, code: String, deviceSn: String): LoginOutput {
        return service.loginWithOtp(mapOf("phone" to phone, "code" to code, "deviceSn" to deviceSn))
    }

    suspend fun checkQuickRegister(phone: String): BaseOutput {
        return service.checkQuickRegister(mapOf("phone" to phone))
    }

    /**
     * Checks the code for a forgotten password with the map keys phone and code; the answer is a
     * ValidCodeOutput, not a LoginOutput.
     */
    suspend fun checkForgetOtp(phone: String, code: String): ValidCodeOutput {
        return service.checkForgetOtp(mapOf("phone" to phone, "code" to code))
    }

    suspend fun resetPassword(password: String, phone: String): BaseOutput {
        return service.resetPassword(mapOf("password" to password, "phone" to phone))
    }

    /**
     * The return type is whatever AccountApi.agentNegativeProfit declares, since none is written
     * here.
     */
    suspend fun agentNegativeProfit() = service.agentNegativeProfit()

    /** The SMS code to [phone], sent once the image code [validCode] of [identity] is right. */
    suspend fun sendSms(phone: String, identity: String, validCode: String): org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SendSmsOutput {
        return service.sendSmsWithValidCode(mapOf("phone" to phone, "validCodeIdentity" to identity, "validCode" to validCode))
    }

    /**
     * Like register, the appCode goes as a separate argument beside the agent input.
     */
    suspend fun registerAgent(input: org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RegisterAgentInput, appCode: String): BaseOutput {
        return service.registerAgent(input, appCode)
    }
}
