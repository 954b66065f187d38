package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The VIP award list of /api/front/vip/querySytaZo (VipViewModel.getAwardList): the promotion
 * awards per VIP level and the weekly and monthly award records.
 */
class SytaZoListData(
    val promotionAwardList: List<SytaZoData>? = null,
    val weeklyAwardRecord: List<SytaZoData>? = null,
    val monthlyAwardRecord: List<SytaZoData>? = null,
)
