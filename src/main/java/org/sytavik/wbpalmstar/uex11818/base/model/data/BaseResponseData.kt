package org.sytavik.wbpalmstar.uex11818.base.model.data

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput

/**
 * The fields every server answer carries: code, msg and the success flag. Answers with a payload
 * extend this and add their own `t`.
 */
open class BaseResponseData {
    var code: Int? = null

    var msg: String? = null

    var success: Boolean? = null

    fun isSuccess(): Boolean = success == true

    @get:JvmName("successValue")
    val isSuccess: Boolean
        get() = success == true

    /** This answer's code and message, as the ErrorOutput a screen shows when it is not a success. */
    val errorOutput: ErrorOutput
        get() = ErrorOutput(msg, code)
}
