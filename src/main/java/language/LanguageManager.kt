package language

import app.registry.AppContextHolder

/** The app's current language code ("vi", "en", "cn" ...), as the user chose it. */
object LanguageManager {
    fun currentLanguage(): String = AppContextHolder.getLanguage()
}
