package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.RechargeApi
import org.sytavik.wbpalmstar.uex11818.base.fastrecharge.EasyPayOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput

/**
 * Built by AppContainer on [RechargeApi]. Its calls come with the data classes of the screens that make them.
 */
class RechargeRepository(private val service: RechargeApi) {

    suspend fun get88PayLobby(): ApiOutput<String> = service.get88PayLobby()

    suspend fun getEasyPay(): EasyPayOutput = service.getEasyPay()

    suspend fun getRechargeConfig(): RechargeConfigOutput = service.getRechargeConfig()
}
