/*
 * Declares the chase-plan calls as Retrofit suspend functions: one list read and three form posts,
 * each returning a parsed response.
 */
package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.vietnam.ChaseRecordInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ChaseRecordDetailOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ChaseRecordOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Chase (follow-number) plans: ApiUrl.CHASE_LIST, CHASE_DETAIL, CHASE_CANCEL_ING, CHASE_CANCEL. The
 * detail and cancel calls send their ids as a form.
 */
interface ChaseRecordApi {
    @POST("/api/front/chase/list")
    suspend fun getChaseList(@Body input: ChaseRecordInput): ChaseRecordOutput

    @FormUrlEncoded
    @POST("/api/front/chase/detail")
    suspend fun chaseDetail(@FieldMap params: MutableMap<String, String>): ChaseRecordDetailOutput

    @FormUrlEncoded
    @POST("/api/front/chase/cancel")
    suspend fun chasingCancel(@FieldMap params: MutableMap<String, String>): BaseResponseData

    /**
     * chasingCancel posts to chase/cancel, while chaseCancel posts to chase/cancel/bet.
     */
    @FormUrlEncoded
    @POST("/api/front/chase/cancel/bet")
    suspend fun chaseCancel(@FieldMap params: MutableMap<String, String>): BaseResponseData
}
