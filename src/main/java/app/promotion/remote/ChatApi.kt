package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatSignData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CheckChatTokenResultData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service that AppContainer builds for its repository, on the chat host: the chat
 * sign (ApiUrl.CHAT_GET_SIGN), the chat room's config (ApiUrl.ACTION_CHAT_INIT, "/guest" ahead of
 * the path for a guest), the chat token check (ApiUrl.CHECK_CHAT_TOKEN) and the setting that shows the user's bets
 * in the room (ApiUrl.ACTION_UPDATE_PUSHBET, pushBet "1" or "0").
 */
interface ChatApi {
    @GET(ApiUrl.CHAT_GET_SIGN)
    suspend fun getChatSign(): ChatSignData

    @POST(ApiUrl.ACTION_CHAT_INIT)
    suspend fun getChatConfig(
        @Path(value = "guest", encoded = true) guest: String,
        @Body input: ChatSignData.TClass,
    ): Response<ChatConfigOutput>

    @GET(ApiUrl.CHECK_CHAT_TOKEN)
    suspend fun checkChatToken(@Query("token") token: String): CheckChatTokenResultData

    @POST(ApiUrl.ACTION_UPDATE_PUSHBET)
    suspend fun updatePushBet(@Query("token") token: String, @Query("pushBet") pushBet: String): Response<Unit>
}
