@file:JvmName("SystemSettingsManagerKt")

package org.sytavik.wbpalmstar.uex11818.base.data.manager

import app.registry.AppContextHolder

/**
 * The user's display settings kept across starts: the colour skin ("Blue", "Red", "Orange" ...),
 * whether the user picked it, and the saved live-bet multiple.
 */
object SystemSettingsManager {

    const val DEFAULT_SKIN = "Blue"
    private const val KEY_SKIN_STYLE = "key_skin_style"
    private const val KEY_SKIN_CHANGED_BY_USER = "key_skin_changed_by_user"
    private const val KEY_BET_MULTIPLE = "key_bet_multiple"

    private fun prefs() = SharedPreferencesManager(AppContextHolder.getContext())

    /** The colour skin the resources are currently resolved with; the saved skin until set. */
    private var colorSkin: String? = null

    /** The saved skin name, [DEFAULT_SKIN] when none was saved. */
    fun getSkinStyle(): String = prefs().get(KEY_SKIN_STYLE, "").ifBlank { DEFAULT_SKIN }

    fun changeSkin(skinName: String) {
        prefs().put(KEY_SKIN_STYLE, skinName)
    }

    fun setColorSkin(skinName: String) {
        colorSkin = skinName
    }

    fun getColorSkin(): String = colorSkin?.takeIf { it.isNotBlank() } ?: getSkinStyle()

    /** Marks the skin as the user's own choice, so the server's default skin no longer applies. */
    fun changeSkinByUser() {
        prefs().put(KEY_SKIN_CHANGED_BY_USER, true)
    }

    /** True while the user has not picked a skin himself. */
    fun isDefaultSkin(): Boolean = !prefs().get(KEY_SKIN_CHANGED_BY_USER, false)

    /** The saved bet multiple: null when never saved, "" when the user cleared it. */
    val betMultiple: String?
        get() = prefs().get(KEY_BET_MULTIPLE)

    fun setBetMultiple(value: String) {
        prefs().put(KEY_BET_MULTIPLE, value)
    }
}

/**
 * Appends the current colour skin: "obsanor_theme_color" -> "obsanor_theme_color_red". The
 * default skin ([SystemSettingsManager.DEFAULT_SKIN]) is filtered out: its resources carry no
 * suffix.
 */
fun String.addSkinColorSuffix(): String {
    val skin = SystemSettingsManager.getColorSkin()
    return if (skin.equals(SystemSettingsManager.DEFAULT_SKIN, true)) this else "${this}_${skin.lowercase()}"
}

@JvmName("addSkinColorSuffixOf")
fun addSkinColorSuffix(name: String): String = name.addSkinColorSuffix()

/** Appends the current colour skin for every skin, the default one included. */
fun String.addSkinColorSuffixWithNoFilter(): String =
    "${this}_${SystemSettingsManager.getColorSkin().lowercase()}"

@JvmName("addSkinColorSuffixWithNoFilterOf")
fun addSkinColorSuffixWithNoFilter(name: String): String = name.addSkinColorSuffixWithNoFilter()

/** Appends the appearance: "ph_primary_text" -> "ph_primary_text_day" / "ph_primary_text_night". */
fun String.addAppearanceSuffix(): String =
    "${this}_${AppContextHolder.appearanceTheme().lowercase()}"

@JvmName("addAppearanceSuffixOf")
fun addAppearanceSuffix(name: String): String = name.addAppearanceSuffix()

/** Appends the appearance for every appearance, as [addAppearanceSuffix] does: "x" -> "x_day". */
fun addAppearanceSuffixWithNoFilter(name: String): String = name.addAppearanceSuffix()
