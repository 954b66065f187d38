package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.DrawApi

/**
 * Built by AppContainer on [DrawApi]. Its calls come with the data classes of the screens that make them.
 */
class DrawRepository(private val service: DrawApi)
