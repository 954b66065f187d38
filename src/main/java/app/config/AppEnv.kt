package app.config

import app.registry.AppContextHolder
import app.registry.ThemeManager

/** The build's environment as the theme screens read it: the site's region and the theme in use. */
object AppEnv {

    /** The site's country code ("vi", "ph", "cn" ...). */
    fun getRegion(): String = AppContextHolder.getCountryCode()

    /** The name of the theme (skin) in use; the online resources of that theme are found under it. */
    fun getThemeName(): String = ThemeManager.getThemeName()

    /** The site's platform code, as the server's requests carry it. */
    val platformCode: String
        get() = AppContextHolder.getPlatformCode()

    /** The app's language ("cn", "vi" ...). */
    val language: String
        get() = AppContextHolder.getLanguage()
}
