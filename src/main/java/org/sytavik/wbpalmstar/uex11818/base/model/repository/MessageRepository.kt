package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.MessageApi

/**
 * Built by AppContainer on [MessageApi]. Its calls come with the data classes of the screens that make them.
 */
class MessageRepository(private val service: MessageApi)
