package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/** Answer of the SMS code call (ApiUrl.USER_INDEX_SEND_SMS): success and msg. */
class SendSmsOutput : BaseOutput() {
    /** The server's message (msg), as the forgot-password dialog reads it. */
    val message: String? get() = msg
}
