package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * Retrofit service that AppContainer builds for AccountRepository: the session check of a stored
 * token (ApiUrl.USER_INDEX_CHECK_TOKEN), which answers with the session as a login does.
 */
interface AccountApi {
    @GET("/api/front/index/checktoken")
    suspend fun checkToken(@Header("x-session-token") token: String): LoginOutput
}
