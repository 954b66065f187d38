package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.SettingsApi

/**
 * Built by AppContainer on [SettingsApi]. Its calls come with the data classes of the screens that make them.
 */
class SettingsRepository(private val service: SettingsApi)
