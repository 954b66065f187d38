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
 * the path for a guest) and the chat token check (ApiUrl.CHECK_CHAT_TOKEN).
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
}
