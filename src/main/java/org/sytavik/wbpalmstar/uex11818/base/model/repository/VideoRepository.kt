package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.VideoApi

/**
 * Built by AppContainer on [VideoApi]. Its calls come with the data classes of the screens that make them.
 */
class VideoRepository(private val service: VideoApi)
