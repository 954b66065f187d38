package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.UploadApi

/**
 * Built by AppContainer on [UploadApi]. Its calls come with the data classes of the screens that make them.
 */
class UploadRepository(private val service: UploadApi)
