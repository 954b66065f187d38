package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * A server answer read for its code, msg and success flag; subclasses add their payload `t`.
 */
open class BaseOutput : BaseResponseData()
