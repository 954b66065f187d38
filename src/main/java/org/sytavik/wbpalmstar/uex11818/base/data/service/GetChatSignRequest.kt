/*
 * Clears ChatManager's cached chat config, then fetches the chat sign from the chat repository.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.util.Log
import app.lottery.AppViewModelFactory
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ChatManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatSignData

suspend fun requestChatSign(): ChatSignData {
    Log.d("ChatService", "Before GetChatSign. Clear chat config.")
    // The config is cleared before the request, so it stays null even when the fetch throws.
    ChatManager.chatConfigOutput = null
    return AppViewModelFactory.getInstance().getChatRepo().getChatSign()
}
