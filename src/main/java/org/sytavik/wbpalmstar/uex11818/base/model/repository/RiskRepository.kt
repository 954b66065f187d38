package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.RiskApi

/**
 * Built by AppContainer on [RiskApi]. Its calls come with the data classes of the screens that make them.
 */
class RiskRepository(private val service: RiskApi)
