package org.sytavik.wbpalmstar.uex11818.base.data.service

import app.lottery.AppViewModelFactory
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatSignData
import tz.w_2

/**
 * Takes only the TClass part of ChatSignData and returns the config wrapped in w_2.
 */
suspend fun requestChatConfig(chatSignBody: ChatSignData.TClass): w_2<ChatConfigOutput> {
    return AppViewModelFactory.getInstance().getChatRepo().getChatConfig(chatSignBody)
}
