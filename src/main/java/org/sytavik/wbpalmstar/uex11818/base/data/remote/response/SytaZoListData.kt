package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The VIP award list of /api/front/vip/querySytaZo (VipViewModel.getAwardList); no screen reads a
 * field of it yet.
 */
class SytaZoListData
