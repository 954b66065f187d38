package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Missions (ApiUrl.QUEST_INFO, ApiUrl.CLAIM_REWARD). Non-2xx replies come back as a Response.
 */
interface TaskApi {
    @GET("/api/front/quest/info")
    suspend fun getQuestInfo(): Response<ApiOutput<QuestInfoData>>

    @POST("/api/front/quest/claimReward")
    suspend fun claimReward(@Body body: Map<String, String>): Response<BaseResponseData>

    /** Joins a quest (ApiUrl.QUEST_JOIN). */
    @POST("/api/front/quest/join")
    suspend fun joinQuest(@Body body: Map<String, String>): Response<BaseResponseData>

    /** Claims every claimable reward at once (ApiUrl.CLAIM_ALL_REWARD). */
    @POST("/api/front/quest/claimAllReward")
    suspend fun claimAllReward(): Response<BaseResponseData>
}
