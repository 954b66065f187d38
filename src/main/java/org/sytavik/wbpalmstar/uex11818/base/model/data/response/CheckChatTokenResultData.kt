package org.sytavik.wbpalmstar.uex11818.base.model.data.response

/** The answer of the chat token check (ApiUrl.CHECK_CHAT_TOKEN): status 1 while the token is valid. */
class CheckChatTokenResultData(
    var status: Int? = null,
    var msg: String? = null,
) {
    override fun toString(): String = "CheckChatTokenResultData(status=$status, msg=$msg)"
}
