package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserNoticeOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service that AppContainer builds for its repository. Its calls come with the data
 * classes of the screens that make them: the user's messages (ApiUrl's USER_NOTICE_LIST,
 * USER_NOTICE_READ, USER_NOTICE_BATCH_READ, USER_NOTICE_BATCH_DELETE).
 */
interface NoticeApi {
    /** Body: page and pageSize. */
    @POST("/api/front/user/notice/list")
    suspend fun getUserNotices(@Body body: Map<String, @JvmSuppressWildcards Any>): UserNoticeOutput

    /** Body: id, the message read. */
    @POST("/api/front/user/notice/readed")
    suspend fun readNotice(@Body body: Map<String, @JvmSuppressWildcards Any>): BaseResponseData

    /** Body: ids, the messages marked read. */
    @POST("/api/front/user/notice/batchRead")
    suspend fun batchReadNotices(@Body body: Map<String, @JvmSuppressWildcards Any>): BaseResponseData

    /** Body: ids, the messages deleted. */
    @POST("/api/front/user/notice/batchDelete")
    suspend fun batchDeleteNotices(@Body body: Map<String, @JvmSuppressWildcards Any>): BaseResponseData
}
