package org.sytavik.wbpalmstar.uex11818.base.data.remote.base

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * A server answer whose payload `t` has the type the service names.
 */
open class ApiOutput<T>(var t: T? = null) : BaseResponseData() {

    /** This answer's code and message, for a screen that shows why the server refused. */
    val errorOutput: ErrorOutput
        get() = ErrorOutput(msg, code)
}
