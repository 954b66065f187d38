package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.SportsApi

/**
 * Built by AppContainer on [SportsApi]. Its calls come with the data classes of the screens that make them.
 */
class SportsRepository(private val service: SportsApi)
