package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.OrderApi

/**
 * Built by AppContainer on [OrderApi]. Its calls come with the data classes of the screens that
 * make them.
 */
class LotteryRepository(private val service: OrderApi)
