package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.LoginInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RegisterInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BaseOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.MaintainOutput
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * User and host calls. Paths are ApiUrl's constants (API_TIME, API_MAINTAIN, USER_INDEX_LOGIN,
 * USER_INDEX_LOGOUT, PROFILE_GET_USER_INFORMATION, PROFILE_GET_USER_MONEY); server time and
 * maintenance are asked of a given host, so they take the full URL.
 */
interface UserApi {
    @GET
    suspend fun getServerTime(@Url url: String): ApiOutput<Long>

    /** The server-time answer of a host read only for its success (a reachable, working host). */
    @GET
    suspend fun checkTime(@Url url: String): BaseOutput

    @GET
    suspend fun getMaintainStatus(@Url url: String): MaintainOutput

    @POST("/api/front/index/login")
    suspend fun login(@Body input: LoginInput): LoginOutput

    @POST("/api/front/index/register")
    suspend fun register(@Body input: RegisterInput): LoginOutput

    @POST("/api/front/index/logout")
    suspend fun logout(): BaseOutput

    @GET("/api/front/user/info")
    suspend fun getUserInfo(): ApiOutput<Map<String, Any?>>

    @GET("/api/front/user/money")
    suspend fun getUserMoney(): ApiOutput<Double>
}
