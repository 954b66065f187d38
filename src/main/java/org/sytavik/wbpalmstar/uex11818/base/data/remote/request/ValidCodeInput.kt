package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/**
 * Body of the image verification code request; lastIdentity names the previous code so the
 * server replaces it.
 */
class ValidCodeInput {
    var lastIdentity: String? = null
        private set

    fun setLastIdentity(value: String?): ValidCodeInput = apply { lastIdentity = value }
}
