package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.PushApi

/**
 * Built by AppContainer on [PushApi]. Its calls come with the data classes of the screens that
 * make them.
 */
class PushRepository(private val service: PushApi)
