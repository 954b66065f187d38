package global

import android.content.Context
import app.registry.AppContextHolder

/** The app-wide context and language, for code outside a screen's own context. */
object AppGlobals {
    @JvmStatic
    fun getApplicationContext(): Context = AppContextHolder.appContext()

    /** The current language folder code ("vi", "cn", "en" ...), as AppContextHolder.getLanguage gives it. */
    @JvmStatic
    fun getLanguage(): String = AppContextHolder.getLanguage()
}
