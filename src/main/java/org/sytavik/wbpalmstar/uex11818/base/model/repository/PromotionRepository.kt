package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.PromotionApi

/**
 * Built by AppContainer on [PromotionApi]. Its calls come with the data classes of the screens that make them.
 */
class PromotionRepository(private val service: PromotionApi)
