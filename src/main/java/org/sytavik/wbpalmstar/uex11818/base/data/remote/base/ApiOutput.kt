package org.sytavik.wbpalmstar.uex11818.base.data.remote.base

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * A server answer whose payload `t` has the type the service names.
 */
open class ApiOutput<T>(var t: T? = null) : BaseResponseData()
