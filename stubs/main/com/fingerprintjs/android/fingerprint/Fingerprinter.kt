// STAND-IN, not the real library: fingerprint-android (com.fingerprintjs.android:fingerprint) is served by
// no registry this build reaches. Only the members the app calls: FingerprinterFactory.create(context) and
// Fingerprinter.getFingerprint(version) { fingerprint -> }, which hashes the device's Build fields
// (SHA-256, hex) and hands the result to the listener. README "Stand-ins".
package com.fingerprintjs.android.fingerprint

import android.content.Context
import android.os.Build
import java.security.MessageDigest

class Fingerprinter internal constructor(private val context: Context) {

    /** The fingerprint algorithm version; each version names the set of signals it hashes. */
    enum class Version { V_1, V_2, V_3, V_4, V_5, V_6 }

    fun getFingerprint(version: Version, listener: (String) -> Unit) {
        val signals = listOf(
            version.name,
            Build.MANUFACTURER, Build.BRAND, Build.MODEL, Build.DEVICE, Build.PRODUCT, Build.BOARD,
            Build.HARDWARE, Build.FINGERPRINT, Build.SUPPORTED_ABIS.joinToString(","),
            Build.VERSION.SDK_INT.toString(), Build.VERSION.RELEASE,
            context.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}@${it.densityDpi}" },
        )
        val digest = MessageDigest.getInstance("SHA-256").digest(signals.joinToString("|").toByteArray())
        listener(digest.joinToString("") { "%02x".format(it) })
    }
}

object FingerprinterFactory {

    @JvmStatic
    fun create(context: Context): Fingerprinter = Fingerprinter(context.applicationContext ?: context)
}
