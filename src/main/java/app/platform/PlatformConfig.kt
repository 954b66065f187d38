package app.platform

import app.registry.AppContextHolder

/** The platform this build serves (its code comes from the manifest's meta-data). */
object PlatformConfig {
    fun getPlatformCode(): String = AppContextHolder.getPlatformCode()
    fun platformCode(): String = getPlatformCode()
}
