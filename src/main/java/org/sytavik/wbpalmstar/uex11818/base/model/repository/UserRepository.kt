package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.UserApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.LoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RegisterInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BaseOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.MaintainOutput

/**
 * Pass-through to [UserApi]; server time and maintenance are read from the host given (a scheme and
 * host, no trailing slash), at ApiUrl.API_TIME and ApiUrl.API_MAINTAIN.
 */
class UserRepository(private val userService: UserApi) {

    suspend fun getServerTime(host: String): ApiOutput<Long> {
        return userService.getServerTime(host.trimEnd('/') + "/api/front/time")
    }

    /** The server time of [host] read as a plain answer: success tells the host works. */
    suspend fun time(host: String): BaseOutput {
        return userService.checkTime(host.trimEnd('/') + "/api/front/time")
    }

    suspend fun getMaintainStatus(host: String): MaintainOutput {
        return userService.getMaintainStatus(host.trimEnd('/') + "/static/data/maintain.json")
    }

    suspend fun login(input: LoginInput): LoginOutput {
        return userService.login(input)
    }

    suspend fun register(input: RegisterInput): LoginOutput {
        return userService.register(input)
    }

    suspend fun logout(): BaseOutput {
        return userService.logout()
    }

    suspend fun getUserInfo(): ApiOutput<Map<String, Any?>> {
        return userService.getUserInfo()
    }

    suspend fun getUserMoney(): ApiOutput<Double> {
        return userService.getUserMoney()
    }
}
