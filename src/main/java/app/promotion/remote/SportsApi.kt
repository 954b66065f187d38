package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.GetClaimedThirdDebateOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.GetGalroLinOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ThirdDebateClaimOutput
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit service that AppContainer builds for its repository. Its calls come with the data
 * classes of the screens that make them: the rebate of GalroLinViewModel (ApiUrl.API_GET_THIRD_DEBATE,
 * API_THIRD_DEBATE_CLAIM, API_GET_CLAIMED_THIRD_DEBATE).
 */
interface SportsApi {
    @GET("/api/front/rebate/getThirdDebate")
    suspend fun getGalroLin(): Response<GetGalroLinOutput>

    @POST("/api/front/rebate/thirdDebateClaim")
    suspend fun galroLinClaim(): Response<ThirdDebateClaimOutput>

    @GET("/api/front/rebate/getClaimedThirdDebate")
    suspend fun getClaimedThirdDebate(): Response<GetClaimedThirdDebateOutput>
}
