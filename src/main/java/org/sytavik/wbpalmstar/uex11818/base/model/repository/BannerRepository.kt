package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.BannerApi

/**
 * Built by AppContainer on [BannerApi]. Its calls come with the data classes of the screens that make them.
 */
class BannerRepository(private val service: BannerApi)
