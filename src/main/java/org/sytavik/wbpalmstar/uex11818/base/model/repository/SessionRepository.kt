package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.SessionApi

/**
 * Built by AppContainer on [SessionApi]. Its calls come with the data classes of the screens that make them.
 */
class SessionRepository(private val service: SessionApi)
