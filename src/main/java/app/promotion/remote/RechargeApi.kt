package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.fastrecharge.EasyPayOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput
import retrofit2.http.GET

/**
 * Retrofit service that AppContainer builds for its repository. Its calls come with the data
 * classes of the screens that make them.
 */
interface RechargeApi {
    /** The 88Pay lobby page (ApiUrl.USER_RECHARGE_88PAY_LOBBY); `t` is its URL. */
    @GET("/api/front/userrech/88pay/lobby")
    suspend fun get88PayLobby(): ApiOutput<String>

    /** The quick deposit (easy pay) configuration (ApiUrl.API_RECHCFG_EASYPAY). */
    @GET("/api/front/rechcfg/easypay")
    suspend fun getEasyPay(): EasyPayOutput

    /** The deposit configuration: channels, pay types, banks and promotions (ApiUrl.RECHARGE_CONFIG). */
    @GET("/api/front/rechcfg/map")
    suspend fun getRechargeConfig(): RechargeConfigOutput
}
