/*
 * Converts a failed token check's throwable into an ErrorOutput and hands it, with the reconnect
 * flag, to ChatService's error handling.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput

fun onCheckChatTokenError(e: Throwable, isReconnect: Boolean, service: ChatService) {
    val errorOutput = e.toErrorOutput()
    ChatService.checkChatTokenOnError(
        isReconnect,
        service,
        errorOutput
    )
}
