package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The rebate on offer (API_GET_THIRD_DEBATE), as GalroLinViewModel reads it: the base reply's code, msg and success flag.
 */
open class GetGalroLinOutput : BaseOutput()
