package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.MineInfoApi

/**
 * Built by AppContainer on [MineInfoApi]. Its calls come with the data classes of the screens that make them.
 */
class MineInfoRepository(private val service: MineInfoApi)
