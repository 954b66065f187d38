package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.ChatSocketApi

/**
 * Built by AppContainer on [ChatSocketApi]. Its calls come with the data classes of the screens that make them.
 */
class ChatSocketRepository(private val service: ChatSocketApi)
