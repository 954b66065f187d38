/*
 * Declares the withdrawal-card calls as Retrofit suspend functions; each returns the parsed body,
 * and a non-2xx answer throws instead of returning.
 */
package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.UpdateCardDefault
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.AddUserBankCardOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserUwListOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.RevealAccountOutput
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The user's withdrawal cards; paths are ApiUrl's USER_BANK_* constants.
 */
interface BankCardApi {
    @GET("/api/front/user/bank/myList")
    suspend fun getUserBankCardInfo(): UserUwListOutput

    /**
     * Add and reveal send a plain string map that the converter writes as the body; the caller
     * sets the keys.
     */
    @POST("/api/front/user/bank/add")
    suspend fun addUserBankCard(@Body body: Map<String, String>): AddUserBankCardOutput

    @POST("/api/front/user/bank/revealUwAccount")
    suspend fun revealAccount(@Body body: Map<String, String>): RevealAccountOutput

    /**
     * Unlike the map calls, the default-card change sends the typed UpdateCardDefault object as
     * its body.
     */
    @POST("/api/front/user/bank/updateDefaultStatus")
    suspend fun updateDefaultCard(@Body body: UpdateCardDefault): BaseResponseData

    @POST("/api/front/user/bank/delete")
    suspend fun deleteUserBankCard(@Body body: Map<String, String>): BaseResponseData
}
