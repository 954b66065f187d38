package org.sytavik.wbpalmstar.uex11818.base.data.enum_

import android.content.Intent
import androidx.fragment.app.Fragment
import app.registry.AppClassRegistry
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage

/**
 * Switches the app to [type]: the choice is stored (AppConfigManager.setLangCode) and the main screen
 * starts afresh on the mine page, in a cleared task, so its screens show the new language (a recreated
 * one would add its lazy tab pages again beside the restored ones). Choosing the current language does nothing.
 */
fun Fragment.updateCurrentLang(type: LocaleType) {
    if (type == AppConfigManager.newLang) return
    AppConfigManager.setLangCode(context, type)
    AppConfigManager.xLang = type.langCode
    activity?.let {
        it.startActivity(Intent(it, AppClassRegistry.mainActivityClass).putExtra("page_type", NavPage.Main.Mine)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}

/** The same as [Fragment.updateCurrentLang], for callers that pass the fragment. */
@JvmName("updateLangOf")
fun updateCurrentLang(fragment: Fragment, type: LocaleType) = fragment.updateCurrentLang(type)
