/*
 * Acts on a chat token check result: status 1 connects the socket when reconnecting and otherwise
 * schedules handler message 200, while any other status goes to ChatService's error handling.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.util.Log
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CheckChatTokenResultData

fun onCheckChatTokenResult(data: CheckChatTokenResultData, isReconnect: Boolean, service: ChatService) {
    Log.d("ChatService", "checkChatToken onResult: $data")
    if (data.status == 1) {
        if (isReconnect) {
            service.chatStepManager.changeState(ChatEvent.ConnectSocket)
        } else {
            // Post message 200 to the service handler after 30 seconds
            service.handler.sendEmptyMessageDelayed(200, 30000L)
        }
    } else {
        // Any status other than 1 counts as failure, and the whole data object becomes the error
        // message text.
        ChatService.checkChatTokenOnError(isReconnect, service, ErrorOutput("Response:${data}"))
    }
}
