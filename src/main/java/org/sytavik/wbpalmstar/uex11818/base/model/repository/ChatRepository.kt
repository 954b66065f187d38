package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.ChatApi
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ChatManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatSignData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CheckChatTokenResultData
import retrofit2.Response

/**
 * Built by AppContainer on [ChatApi]: the chat service's sign exchange, config load and token check, and the chat
 * settings' bet sharing.
 */
class ChatRepository(private val service: ChatApi) {

    suspend fun getChatSign(): ChatSignData = service.getChatSign()

    /** A guest's request (guestUser 1) goes to the guest form of the path. */
    suspend fun getChatConfig(input: ChatSignData.TClass): Response<ChatConfigOutput> =
        service.getChatConfig(if (input.guestUser == 1) "/guest" else "", input)

    /** Checks the token of the chat config in use. */
    suspend fun checkChatToken(): CheckChatTokenResultData =
        service.checkChatToken(ChatManager.chatConfigOutput?.token.orEmpty())

    suspend fun updatePushBet(token: String, pushBet: String): Response<Unit> = service.updatePushBet(token, pushBet)
}
