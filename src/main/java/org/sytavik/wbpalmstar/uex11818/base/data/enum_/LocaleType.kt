package org.sytavik.wbpalmstar.uex11818.base.data.enum_

import app.registry.AppContextHolder

/**
 * The app's languages. [langCode] is the language sent to the server and used for the Locale
 * (the constant's name is the Locale's country); [localeId] is what the language setting stores.
 */
enum class LocaleType(val langCode: String) {
    VN("vi"),
    CN("zh-CN"),
    EN("en"),
    TH("th"),
    PH("fil"),
    ID("id"),
    DE("de");

    /** The language's display name: the string resource "language_<constant>" (e.g. language_vn). */
    val stringResId: Int
        get() {
            val context = AppContextHolder.getContext()
            return context.resources.getIdentifier("language_${name.lowercase()}", "string", context.packageName)
        }

    fun localeId(): String = "${langCode}_$name"

    companion object {
        /** Accepts the language code ("vi", "zh-CN") or the short code the site uses ("cn", "ph"). */
        fun fromLangCode(code: String?): LocaleType? {
            if (code.isNullOrBlank()) return null
            val trimmed = code.trim()
            return entries.firstOrNull { it.langCode.equals(trimmed, true) }
                ?: entries.firstOrNull { it.name.equals(trimmed, true) }
                ?: if (trimmed.equals("cn", true) || trimmed.equals("zh", true)) CN else null
        }

        fun fromLocaleId(id: String?): LocaleType? {
            if (id.isNullOrBlank()) return null
            return entries.firstOrNull { it.localeId() == id }
        }
    }
}
