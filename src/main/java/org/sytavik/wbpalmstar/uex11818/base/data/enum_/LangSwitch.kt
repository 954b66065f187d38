package org.sytavik.wbpalmstar.uex11818.base.data.enum_

import androidx.fragment.app.Fragment
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

/**
 * Switches the app to [type]: the choice is stored (AppConfigManager.setLangCode) and the activity
 * is recreated so its screens show the new language. Choosing the current language does nothing.
 */
fun Fragment.updateCurrentLang(type: LocaleType) {
    if (type == AppConfigManager.newLang) return
    AppConfigManager.setLangCode(context, type)
    AppConfigManager.xLang = type.langCode
    activity?.recreate()
}

/** The same as [Fragment.updateCurrentLang], for callers that pass the fragment. */
@JvmName("updateLangOf")
fun updateCurrentLang(fragment: Fragment, type: LocaleType) = fragment.updateCurrentLang(type)
