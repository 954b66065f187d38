package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.Promotion
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * The activity (promotion) list (API_PROMOTION / API_PROMOTION_LOGIN).
 */
class PromotionOutput : ApiOutput<List<Promotion>>()
