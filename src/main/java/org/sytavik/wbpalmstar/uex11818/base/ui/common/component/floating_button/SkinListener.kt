package org.sytavik.wbpalmstar.uex11818.base.ui.common.component.floating_button

/**
 * The skin listener of the registry (AppClassRegistry.eventListener): told of each skin change and
 * asked for the skin part of skinned resource names.
 */
open class SkinListener {

    /** The current colour skin, lowercase ("blue"). */
    open var currentSkin: String = ""

    /** The appearance theme, lowercase ("day", "night"). */
    open val themeName: String
        get() = ""

    /** The current skin name. */
    val text: String
        get() = currentSkin

    fun onSkinChanged(skinName: String) {
        currentSkin = skinName
    }

    /** Suffix of the primary skinned colours: theme and skin ("day_blue"). */
    fun primarySkinMode(): String = "${themeName}_$currentSkin"

    /** Suffix of the date filter text colours: the theme ("day"). */
    fun dateFilterSkinMode(): String = themeName
}
