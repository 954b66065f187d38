package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The Android update config: the apk name, the newest version ("<code>_<name>"), the store link, the
 * version code up to which safe mode holds, the safe-mode switch ("0" off) and the server host to use.
 */
data class CheckAppUpdateForAndroidOnlyOutput(
    val name: String? = null,
    val version: String? = null,
    val storeURL: String? = null,
    val platformTargetVersionCode: String? = null,
    val safeMode: String = "0",
    val host: String? = null,
)
