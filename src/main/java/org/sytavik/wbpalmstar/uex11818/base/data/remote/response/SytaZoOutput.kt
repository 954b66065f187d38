package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * The answer of /api/front/vip/querySytaZo: the VIP award list in t.
 */
class SytaZoOutput(var t: SytaZoListData? = null) : BaseResponseData()
