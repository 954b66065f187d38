package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BaseOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.FeedbackListOutput
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service of the feedback screens (ApiUrl's USER_SEND_FEEDBACK, USER_FEEDBACK_LIST).
 */
interface FeedbackApi {
    /** Body: type (the kind the user picked) and content. */
    @POST("/api/front/feedback/save")
    suspend fun sendFeedback(@Body body: Map<String, @JvmSuppressWildcards Any>): BaseOutput

    /** Body: page and pageSize. */
    @POST("/api/front/feedback/querylist")
    suspend fun getFeedbackList(@Body body: Map<String, @JvmSuppressWildcards Any>): FeedbackListOutput
}
