package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PushMsgListOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.StaticApiDataOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.TargetGameTurnValreRaOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaOutput
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service that AppContainer builds for PushRepository. Its calls come with the data
 * classes of the screens that make them.
 */
interface PushApi {
    /** The logged-in user's odds version and own bet limits (ApiUrl.PLAY_ODDS_QUOTA_ALL). */
    @GET("/api/front/valrera/user")
    suspend fun getOddsAndQuota(): OddsAndQuotaOutput

    /** The versions of the static data files (ApiUrl.GET_API_VERSION). */
    @GET("/api/front/index/data/versions")
    suspend fun getStaticApiVersion(): StaticApiDataOutput

    /** The variable odds of one game turn (ApiUrl.PLAY_ODDS_QUOTA_TARGET_GAME_TURN). */
    @GET("/api/front/valrera/variableOdds/currentOdds")
    suspend fun getTargetGameTurnOddsAndQuota(
        @Query("gameId") gameId: Long?,
        @Query("turnNum") turnNum: String,
    ): Response<TargetGameTurnValreRaOutput>

    /** The logged-in user's push messages, shown after login (ApiUrl.PUSH_MESSAGE_LIST). */
    @GET("/api/front/pushmsg/list")
    suspend fun getPushMsgList(): PushMsgListOutput
}
