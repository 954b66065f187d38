package app.registry

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.LocaleType
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SharedPreferencesManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle

/**
 * App-wide context and the build's site settings (country, platform, theme, agent, environment).
 *
 * [init] must run once at application start. The site settings come from the application's
 * manifest `<meta-data>` (one build per site), read once in [init]; the locale context is replaced
 * by [setLocale] after a language change, and the appearance (day/night) is kept in preferences.
 */
@SuppressLint("StaticFieldLeak")
object AppContextHolder {

    const val META_COUNTRY_CODE = "country_code"
    const val META_THEME_CODE = "theme_code"
    const val META_PLATFORM_CODE = "platform_code"
    const val META_AGENT_CODE = "agent_code"
    const val META_CHANNEL = "channel"
    const val META_LOGIN_TYPE = "login_type"
    const val META_DEFAULT_LANGUAGE = "default_language"
    const val META_TEST_ENVIRONMENT = "test_environment"
    const val META_BACKUP_MODE = "backup_mode"
    const val META_VVIP = "vvip"
    const val META_FEATURES_HIDING = "features_hiding"
    const val META_LOGIN_REDIRECT = "login_redirect"
    const val META_LANGUAGE_MENU = "language_menu"
    const val META_SUPER_USER_ID = "super_user_id"
    const val META_INVITE_CODE = "invite_code"
    const val META_SERVER_URLS = "server_urls"

    private const val KEY_APPEARANCE_STYLE = "key_appearance_style"
    private const val KEY_LANGUAGE = "languageKey"

    private var appContext: Context? = null
    private var localeContext: Context? = null
    private var meta: Bundle = Bundle()
    private var appearance: AppearanceStyle? = null
    private var serverUrls: List<String>? = null

    /** The application context; the locale-wrapped one once [setLocale] ran. */
    val context: Context
        @JvmName("contextValue") get() = localeContext ?: appContext
            ?: throw IllegalStateException("AppContextHolder.init(context) has not run")

    fun init(context: Context) {
        appContext = context.applicationContext ?: context
        // A locale context of an earlier application would read that application's preferences
        localeContext = null
        meta = readMetaData(appContext!!)
        appearance = null
    }

    private fun readMetaData(context: Context): Bundle = try {
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData ?: Bundle()
    } catch (e: PackageManager.NameNotFoundException) {
        Bundle()
    }

    private fun metaString(key: String, default: String = ""): String =
        meta.get(key)?.toString()?.takeIf { it.isNotBlank() } ?: default

    private fun metaFlag(key: String): Boolean = when (val v = meta.get(key)) {
        is Boolean -> v
        null -> false
        else -> v.toString().equals("true", true) || v.toString() == "1"
    }

    // ---------- context ----------

    @JvmStatic
    fun getContext(): Context = context

    fun get(): Context = context
    fun appContext(): Context = appContext ?: context
    fun getAppContext(): Context = appContext()
    fun currentContext(): Context = context
    fun getColorContext(): Context = context

    /** Replaces the context that strings and resources are read through (after a language change). */
    fun setLocale(context: Context) {
        localeContext = context
    }

    // ---------- country / site ----------

    /** The site's country code ("vi", "ph", "cn" ...). */
    fun getCountryCode(): String = metaString(META_COUNTRY_CODE, "vi")
    fun getRegion(): String = getCountryCode()
    fun getRegionCode(): String = getCountryCode()
    fun regionCode(): String = getCountryCode()
    val regionCode: String
        @JvmName("regionCodeValue") get() = getCountryCode()
    fun siteCode(): String = getCountryCode()
    fun getAppFlavor(): String = getCountryCode()

    /** The login form type of the site; the country code unless the build names one. */
    fun getLoginType(): String = metaString(META_LOGIN_TYPE, getCountryCode())

    // ---------- theme / skin code ----------

    /** The site's theme (resource set) code; the country code unless the build names one. */
    fun themeCode(): String = metaString(META_THEME_CODE, getCountryCode())
    fun getTheme(): String = themeCode()
    fun currentTheme(): String = themeCode()
    fun getSkinCode(): String = themeCode()
    fun currentSkin(): String = themeCode()
    val currentSkin: String
        @JvmName("currentSkinValue") get() = themeCode()
    fun themeName(): String = themeCode()
    fun resourceFolder(): String = themeCode()

    // ---------- language ----------

    /** The language the build starts with when nothing else was chosen. */
    fun getDefaultLanguage(): String = metaString(META_DEFAULT_LANGUAGE, getCountryCode())

    /**
     * The current language folder code ("vi", "cn", "en" ...): the language saved under
     * "languageKey" (AppConfigManager.LANGUAGE_KEY), else the build's default language.
     */
    fun getLanguage(): String {
        val saved = appContext?.let { SharedPreferencesManager(it).get(KEY_LANGUAGE) }
        val langCode = LocaleType.fromLocaleId(saved)?.langCode ?: return getDefaultLanguage()
        return if (langCode == "zh-CN") "cn" else langCode
    }
    val language: String
        @JvmName("languageValue") get() = getLanguage()
    fun getLanguageCode(): String = getLanguage()
    fun getLocaleCode(): String = getLanguage()

    // ---------- platform / agent ----------

    fun getPlatformCode(): String = metaString(META_PLATFORM_CODE)
    fun getPlatCode(): String = getPlatformCode()
    fun getAgentCode(): String = metaString(META_AGENT_CODE)
    fun channel(): String = metaString(META_CHANNEL)
    fun getSuperUserId(): String = metaString(META_SUPER_USER_ID)
    fun superId(): String = getSuperUserId()
    fun getInviteCode(): String = metaString(META_INVITE_CODE)

    // ---------- flags ----------

    fun isTestEnvironment(): Boolean = metaFlag(META_TEST_ENVIRONMENT)

    /**
     * The server lines (bare hosts, "host[:port]") the start asks for the server time, the host list
     * and the app-update file: the one set by [setServerUrls], else the manifest's comma-separated
     * `server_urls`; empty means the lines ApiUrl.getServerUrlList names for the country.
     */
    fun getServerUrls(): List<String> = serverUrls
        ?: metaString(META_SERVER_URLS).split(',').map { it.trim() }.filter { it.isNotEmpty() }

    /** Points the start's server lines at other hosts (e.g. a server on this machine); null: the build's. */
    fun setServerUrls(urls: List<String>?) {
        serverUrls = urls
    }
    fun isBackupMode(): Boolean = metaFlag(META_BACKUP_MODE)
    fun useBackupUrl(): Boolean = isBackupMode()
    fun isVvip(): Boolean = metaFlag(META_VVIP)
    fun isFeaturesHidingEnabled(): Boolean = metaFlag(META_FEATURES_HIDING)
    fun isLoginRedirectEnabled(): Boolean = metaFlag(META_LOGIN_REDIRECT)

    /** Whether the side menu offers the language switch; on unless the build turns it off. */
    fun isLanguageMenuEnabled(): Boolean = meta.get(META_LANGUAGE_MENU) == null || metaFlag(META_LANGUAGE_MENU)

    // ---------- appearance (day / night) ----------

    /** The appearance (day / night) kept in preferences; DAY until one is saved. */
    fun getAppearanceStyle(): AppearanceStyle {
        appearance?.let { return it }
        val saved = appContext?.let { SharedPreferencesManager(it).get(KEY_APPEARANCE_STYLE) }
        return (if (saved.isNullOrBlank()) AppearanceStyle.DAY else AppearanceStyle.fromName(saved))
            .also { appearance = it }
    }

    fun setAppearanceStyle(style: AppearanceStyle) {
        appearance = style
        appContext?.let { SharedPreferencesManager(it).put(KEY_APPEARANCE_STYLE, style.name) }
    }

    val appearanceStyle: AppearanceStyle
        @JvmName("appearanceStyleValue") get() = getAppearanceStyle()
    fun appearanceStyle(): AppearanceStyle = getAppearanceStyle()
    fun currentAppearance(): AppearanceStyle = getAppearanceStyle()
    fun currentAppearanceStyle(): AppearanceStyle = getAppearanceStyle()
    fun getAppearance(): AppearanceStyle = getAppearanceStyle()
    fun currentStyle(): AppearanceStyle = getAppearanceStyle()
    fun current(): AppearanceStyle = getAppearanceStyle()

    /** The appearance name ("DAY" / "NIGHT", [AppearanceStyle.theme]). */
    fun appearanceTheme(): String = getAppearanceStyle().theme
}
