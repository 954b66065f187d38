package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The Android update check answer: the apk name, the newest version ("<code>_<name>"), the store
 * link, the platform's target versionCode, the safe-mode switch ("0" = off unless the installed
 * version is at or below the target) and the server host the app should use.
 */
class CheckAppUpdateForAndroidOnlyOutput(
    var name: String? = null,
    var version: String? = null,
    var storeURL: String? = null,
    var platformTargetVersionCode: String? = null,
    var safeMode: String = "0",
    var host: String? = null,
)
