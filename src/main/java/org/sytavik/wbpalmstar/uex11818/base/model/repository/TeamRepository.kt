package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.TeamApi

/**
 * Built by AppContainer on [TeamApi]. Its calls come with the data classes of the screens that make them.
 */
class TeamRepository(private val service: TeamApi)
