package app.promotion.remote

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

    /** A withdrawal (WITHDRAW_ADD): uwType, the card's bankId, money and the hashed fundPwd. */
    @POST("/api/front/userwithdraw/add")
    suspend fun addWithdraw(@Body body: Map<String, String>): BaseResponseData
}
