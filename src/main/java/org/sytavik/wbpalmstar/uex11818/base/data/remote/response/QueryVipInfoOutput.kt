package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * The answer of /api/front/vip/queryVipInfo (a logged-in user) and /api/front/vip/queryConfig (a
 * guest): the VIP state in t.
 */
class QueryVipInfoOutput(var t: QueryVipInfoData? = null) : BaseResponseData()
