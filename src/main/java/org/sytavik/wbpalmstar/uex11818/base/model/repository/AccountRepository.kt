package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.AccountApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput

/**
 * Built by AppContainer on [AccountApi]: checks that a stored token still holds a session (the
 * token goes in x-session-token; an expired one ends in an HttpException).
 */
class AccountRepository(private val service: AccountApi) {

    suspend fun checkToken(token: String): LoginOutput {
        return service.checkToken(token)
    }
}
