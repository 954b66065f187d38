/*
 * Switches the app skin and lists the skin styles built from subclasses registered in
 * AppClassRegistry. changeSkin resolves a name, applies it through SystemSettingsManager, tells
 * the event listener and stores the result, and its name lookups go through the sorted list from
 * getSkinStyleColors.
 */
@file:JvmName("SkinStyleKt")

package org.sytavik.wbpalmstar.uex11818.base.model.data

import app.registry.AppClassRegistry

import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager

import manager.AppStackManager

fun changeSkin(
    skinName: String?,
    isUserChangeSkin: Boolean = false
): String {
    // A null or blank name picks the first registered subclass and reports its class simple name;
    // otherwise a name that matches no style falls back to the stored skin.
    val allSkin = if ((skinName == null) || skinName.isBlank()) {
        val skinType = AppClassRegistry.skinStyle.subclasses().first()
        val skin = skinType.instance()
        AppStackManager.current().refresh()
        skin?.javaClass?.simpleName ?: ""
    } else {
        val color = getSkinStyleFromName(skinName)?.name
        val skinS = (if (color.isNullOrEmpty()) SystemSettingsManager.getSkinStyle() else color)
        SystemSettingsManager.changeSkin(skinS)
        skinS
    }
    AppClassRegistry.eventListener?.onSkinChanged(allSkin.lowercase())
    SystemSettingsManager.setColorSkin(allSkin)
    if (isUserChangeSkin) {
        SystemSettingsManager.changeSkinByUser()
    }
    return allSkin
}

fun getSkinStyleColors(): List<SkinStyle> {
    return kotlin.runCatching {
        val mapNotNull =
            AppClassRegistry.skinStyle.subclasses().map { it.instance() as SkinStyle }
        mapNotNull.sortedBy {
            it.sort
        }
    }.getOrNull() ?: mutableListOf(SkinStyle.Companion.Blue())
}

fun getSkinStyleFromName(name: String?): SkinStyle? {
    return getSkinStyleColors().find { it.name.uppercase() == name?.uppercase() }
}
