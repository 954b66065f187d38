package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.NewsApi

/**
 * Built by AppContainer on [NewsApi]. Its calls come with the data classes of the screens that make them.
 */
class NewsRepository(private val service: NewsApi)
