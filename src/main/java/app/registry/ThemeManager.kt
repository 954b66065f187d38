/*
 * Holds no state of its own: each property and method forwards to AppContextHolder. Its answers
 * therefore follow the manifest meta-data read in AppContextHolder.init, and the language and
 * appearance saved in preferences. Most members are aliases of a few values: the theme code, the
 * country code, the language, the platform code and the day/night style. The context reads throw
 * IllegalStateException until init has run. The theme and country reads do not throw, since they
 * fall back to defaults on the empty meta-data bundle.
 */
package app.registry

import android.content.Context
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle

/**
 * The screens' short way to the site's theme: the skin (resource family, "ph", "vi" ...), the
 * country and language, and the day/night appearance, all read from [AppContextHolder].
 * [ThemeManager.AppContextHolder] reaches the holder itself.
 */
object ThemeManager {

    @JvmStatic
    val instance: ThemeManager get() = this

    /**
     * Inside this object the bare name AppContextHolder resolves to this property, not to the
     * object; it returns the holder itself, so the forwards below still reach it.
     */
    val AppContextHolder: app.registry.AppContextHolder get() = app.registry.AppContextHolder

    // ---------- context ----------

    val context: Context @JvmName("contextValue") get() = AppContextHolder.context
    fun getContext(): Context = AppContextHolder.context
    /**
     * Ignores setLocale and gives the application context; only when init has not run does it fall
     * back to context, which then throws.
     */
    val appContext: Context @JvmName("appContextValue") get() = AppContextHolder.appContext()
    fun appContext(): Context = AppContextHolder.appContext()
    fun getAppContext(): Context = AppContextHolder.appContext()

    // ---------- skin (theme code) ----------

    val skin: String @JvmName("skinValue") get() = AppContextHolder.getSkinCode()
    /**
     * Each alias down to deviceType returns the theme code: theme_code from the manifest, else
     * country_code, else "vi". For example, country_code "ph" without theme_code gives "ph".
     */
    fun getSkin(): String = skin
    val skinName: String @JvmName("skinNameValue") get() = skin
    fun skinName(): String = skin
    fun getSkinName(): String = skin
    fun getSkinType(): String = skin
    fun skinType(): String = skin
    fun skinCode(): String = skin
    val skinId: String get() = skin
    val themeType: String get() = skin
    val theme: String @JvmName("themeValue") get() = skin
    val themeName: String @JvmName("themeNameValue") get() = skin
    fun themeName(): String = skin
    fun getThemeName(): String = skin
    fun getThemeCode(): String = skin
    fun getThemeKey(): String = skin
    fun getTheme(): String = skin
    fun getSiteCode(): String = skin
    val currentTheme: String @JvmName("currentThemeValue") get() = skin
    fun currentTheme(): String = skin
    fun getCurrentTheme(): String = skin
    val currentSkin: String @JvmName("currentSkinValue") get() = skin
    fun currentSkin(): String = skin
    fun getCurrentAppearance(): String = skin
    fun getBrand(): String = skin
    fun getThemeBrand(): String = skin
    fun getAssetTag(): String = skin
    fun getResUrlPrefix(): String = skin
    fun getPackageName(): String = skin
    fun deviceType(): String = skin

    // ---------- country / language / platform ----------

    val region: String get() = AppContextHolder.getCountryCode()
    /**
     * The country code can differ from skin: country_code "vi" with theme_code "ph" gives region
     * "vi" but skin "ph".
     */
    fun getCountry(): String = region
    val countryCode: String @JvmName("countryCodeValue") get() = region
    fun countryCode(): String = region
    fun getFlavor(): String = AppContextHolder.getAppFlavor()
    val language: String @JvmName("languageValue") get() = AppContextHolder.getLanguage()
    fun getLanguage(): String = AppContextHolder.getLanguage()
    fun lang(): String = AppContextHolder.getLanguage()
    /**
     * platform is the theme code, while getPlatformCode and getThemeFlag return platform_code,
     * which is empty when unset.
     */
    val platform: String @JvmName("platformValue") get() = skin
    fun getPlatform(): String = skin
    fun getPlatformCode(): String = AppContextHolder.getPlatformCode()
    fun getThemeFlag(): String = AppContextHolder.getPlatformCode()
    /**
     * True for a Boolean true, or for a value that reads "true" in any case or "1".
     */
    val isVipTheme: Boolean get() = AppContextHolder.isVvip()
    fun isLanguageMenuEnabled(): Boolean = AppContextHolder.isLanguageMenuEnabled()

    // ---------- appearance (day / night) ----------

    val appearanceStyle: AppearanceStyle
        /**
         * Read from preferences once, then cached by the holder until setAppearanceStyle or init
         * runs; DAY while nothing is saved.
         */
        @JvmName("appearanceStyleValue") get() = AppContextHolder.getAppearanceStyle()
    fun appearanceStyle(): AppearanceStyle = appearanceStyle
    fun getAppearanceStyle(): AppearanceStyle = appearanceStyle
    fun currentAppearanceStyle(): AppearanceStyle = appearanceStyle
    fun currentStyle(): AppearanceStyle = appearanceStyle
    fun current(): AppearanceStyle = appearanceStyle
    fun currentConfig(): AppearanceStyle = appearanceStyle
    val currentContextHolder: AppearanceStyle get() = appearanceStyle
    val appearance: AppearanceStyle @JvmName("appearanceValue") get() = appearanceStyle
    fun appearance(): AppearanceStyle = appearanceStyle
    fun getAppearance(): AppearanceStyle = appearanceStyle
    fun getStyle(): AppearanceStyle = appearanceStyle
    val style: AppearanceStyle @JvmName("styleValue") get() = appearanceStyle
}
