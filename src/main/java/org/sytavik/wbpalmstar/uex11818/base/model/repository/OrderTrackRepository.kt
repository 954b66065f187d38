package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.OrderTrackApi

/**
 * Built by AppContainer on [OrderTrackApi]. Its calls come with the data classes of the screens that make them.
 */
class OrderTrackRepository(private val service: OrderTrackApi)
