package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.MineApi

/**
 * Built by AppContainer on [MineApi]. Its calls come with the data classes of the screens that make them.
 */
class MineRepository(private val service: MineApi)
