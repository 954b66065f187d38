package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.api.AnalysisApi

/**
 * Built by AppContainer on [AnalysisApi] against the static resource domain. Its calls come with
 * the data classes of the screens that make them.
 */
class AnalysisRepositoryModel(private val service: AnalysisApi)
