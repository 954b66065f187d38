package com.appsflyer.lvl

import android.content.Context

/**
 * Test stand-in of AppsFlyer's optional licence-verification module (not in the build). The AppsFlyer SDK
 * names it in a call it guards with a catch, which Android's runtime reaches even when the module is
 * absent; the JVM instead refuses to load the SDK's class that names it, so every AppsFlyer event failed
 * here. As without the module, the check is refused: [checkLicense] throws and the SDK goes on without it.
 */
object AppsFlyerLVL {
    interface resultListener {
        fun onLvlResult(signedData: String?, signature: String?)
        fun onLvlFailure(e: Exception?)
    }

    @JvmStatic
    fun checkLicense(nonce: Long, context: Context, listener: resultListener): Unit =
        throw UnsupportedOperationException("no licence-verification module")
}
