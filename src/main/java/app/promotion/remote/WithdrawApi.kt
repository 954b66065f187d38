package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UwTypeOutput
import retrofit2.http.GET

/**
 * The withdrawal calls; paths are ApiUrl's WITHDRAW_* constants.
 */
interface WithdrawApi {
    @GET("/api/front/userwithdraw/getUwType")
    suspend fun getUwType(): UwTypeOutput
}
