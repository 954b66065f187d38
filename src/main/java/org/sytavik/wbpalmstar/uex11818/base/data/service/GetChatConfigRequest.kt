package org.sytavik.wbpalmstar.uex11818.base.data.service

import app.lottery.AppViewModelFactory
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatSignData
import retrofit2.Response

/**
 * Takes only the TClass part of ChatSignData and returns the config wrapped in Response.
 */
suspend fun requestChatConfig(chatSignBody: ChatSignData.TClass): Response<ChatConfigOutput> {
    return AppViewModelFactory.getInstance().getChatRepo().getChatConfig(chatSignBody)
}
