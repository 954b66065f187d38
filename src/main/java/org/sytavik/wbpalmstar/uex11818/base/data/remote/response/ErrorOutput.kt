package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * A failed call as the screens show it: the server's code and msg (or a local message), the HTTP
 * status in statusCode, and the server's extra info text.
 */
class ErrorOutput(message: String? = null, code: Int? = null) : BaseResponseData() {
    var statusCode: Int? = null

    var info: String? = null

    init {
        this.msg = message
        this.code = code
    }

    /** For the callers that name the message msg, as the field is named. */
    constructor(msg: String?) : this(message = msg, code = null)

    val message: String?
        get() = msg

    /** This error as an exception (BaseOutputException), for flows that end a failed call by throwing. */
    fun toThrowable(): Throwable = app.galrolin.BaseOutputException(this)
}
