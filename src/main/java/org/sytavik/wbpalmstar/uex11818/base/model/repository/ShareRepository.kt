package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.ShareApi

/**
 * Built by AppContainer on [ShareApi]. Its calls come with the data classes of the screens that make them.
 */
class ShareRepository(private val service: ShareApi)
