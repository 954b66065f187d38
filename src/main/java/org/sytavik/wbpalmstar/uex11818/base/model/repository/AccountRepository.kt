package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.AccountApi

/**
 * Built by AppContainer on [AccountApi]. Its calls come with the data classes of the screens that make them.
 */
class AccountRepository(private val service: AccountApi)
