package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.ActivityListApi

/**
 * Built by AppContainer on [ActivityListApi]. Its calls come with the data classes of the screens that make them.
 */
class ActivityListRepository(private val service: ActivityListApi)
