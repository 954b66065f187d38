package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.ChatApi

/**
 * Built by AppContainer on [ChatApi]. Its calls come with the data classes of the screens that make them.
 */
class ChatRepository(private val service: ChatApi)
