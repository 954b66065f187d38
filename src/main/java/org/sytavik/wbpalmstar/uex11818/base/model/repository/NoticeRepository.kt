package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.NoticeApi

/**
 * Built by AppContainer on [NoticeApi]. Its calls come with the data classes of the screens that make them.
 */
class NoticeRepository(private val service: NoticeApi)
