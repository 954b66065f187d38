package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.GetThirdLoginChannelConfigInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.CheckAppUpdateForAndroidOnlyOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Index calls of the start sequence. Paths are ApiUrl's constants (INDEX_CONFIG, SERVER_API,
 * REAL_CATE_INFO, USER_GET_THIRD_LOGIN_CHANNEL_CONFIG, GET_API_VERSION); config, the host list and the
 * app update file (ApiUrl.getCheckAppUpdateUrl) are asked of a given host, so they take the full URL.
 */
interface GameRecordApi {
    @GET
    suspend fun getConfig(@Url url: String): ConfigOutput

    @GET
    suspend fun getRemoteHostUrl(@Url url: String): ApiOutput<List<String>>

    // The navigation game list: the game categories, each with its games (NavGameInfoOutput.gameCates)
    @GET("/api/front/index/realCateInfo")
    suspend fun getRealCateInfo(): ApiOutput<List<NavGameInfoOutput.GameCate>>

    @POST("/api/front/index/getThirdLoginChannelConfig")
    suspend fun getThirdLoginChannelConfig(@Body input: GetThirdLoginChannelConfigInput): org.sytavik.wbpalmstar.uex11818.base.data.remote.response.GetThirdLoginChannelConfigOutput

    // ApiUrl.INDEX_ALL / INDEX_ALL_USER: the home game configuration, for guests and for the logged-in user
    @GET("/api/front/index/all/1/v2")
    suspend fun getIndexAll(): ApiOutput<ZenvoDexOutput>

    @GET("/api/front/index/all/1/v2/user")
    suspend fun getIndexAllUser(): ApiOutput<ZenvoDexOutput>

    @GET
    suspend fun checkAppUpdate(@Url url: String): CheckAppUpdateForAndroidOnlyOutput

    @GET("/api/front/index/data/versions")
    suspend fun getSysUpdateInfo(): ApiOutput<Any>
}
