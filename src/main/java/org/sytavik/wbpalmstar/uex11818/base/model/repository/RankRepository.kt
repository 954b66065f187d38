package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.RankApi

/**
 * Built by AppContainer on [RankApi]. Its calls come with the data classes of the screens that make them.
 */
class RankRepository(private val service: RankApi)
