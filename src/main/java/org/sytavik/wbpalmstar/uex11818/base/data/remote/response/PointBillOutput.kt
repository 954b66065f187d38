package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/** The answer of /api/front/point/pointBill: one page of the points history in rows. */
class PointBillOutput(var rows: List<PointBill>? = null, var total: Int? = null) : BaseResponseData()
