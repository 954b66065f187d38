package app.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.LocaleType
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

/** 将指定语言应用到 Context，返回使用新配置的 Context。 */
fun Context.wrapWithLocale(type: LocaleType): Context {
    var context: Context = this
    // The language setting is initialised before the configuration is read.
    AppConfigManager.initLang(context)
    val config: Configuration? = context.resources?.configuration
    if (config != null) {
        // The country part comes from the enum constant's name.
        val language = Locale(type.langCode, type.name)
        // This changes the default locale for the whole process, not just the returned Context.
        Locale.setDefault(language)
        config.setLocale(language)
        // If resources are null, the receiver is returned as it is.
        context = context.createConfigurationContext(config)
    }
    return context
}

/** The callers' `LocaleContexts.xxx` entry point to [wrapWithLocale]. */
object LocaleContexts {
    /** [context] with its resources in [type]'s language. */
    fun wrapWithLocale(context: Context, type: LocaleType): Context = context.wrapWithLocale(type)

    /** Same as [wrapWithLocale]; used for an activity's base context in attachBaseContext. */
    fun wrap(context: Context, type: LocaleType): Context = context.wrapWithLocale(type)
}
