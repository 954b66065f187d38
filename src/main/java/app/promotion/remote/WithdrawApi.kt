package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserCommissionListOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UwTypeOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The withdrawal calls; paths are ApiUrl's WITHDRAW_* constants.
 */
interface WithdrawApi {
    @GET("/api/front/userwithdraw/getUwType")
    suspend fun getUwType(): UwTypeOutput

    /** The withdrawal check (USER_COMMISSION_DATA_LIST): turnover rows and totals. */
    @GET("/api/front/userwithdraw/getUwCheck")
    suspend fun getUwCheck(): UserCommissionListOutput

    /** A withdrawal (WITHDRAW_ADD): uwType, the card's bankId, money and the hashed fundPwd. */
    @POST("/api/front/userwithdraw/add")
    suspend fun addWithdraw(@Body body: Map<String, String>): BaseResponseData
}
