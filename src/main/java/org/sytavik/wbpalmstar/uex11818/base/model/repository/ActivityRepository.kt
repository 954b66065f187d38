package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.ActivityApi

/**
 * Built by AppContainer on [ActivityApi]. Its calls come with the data classes of the screens that make them.
 */
class ActivityRepository(private val service: ActivityApi)
