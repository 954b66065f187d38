@file:JvmName("SkinStyleClasses")

package org.sytavik.wbpalmstar.uex11818.base.model.data

import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

/**
 * A colour skin: [name] is the skin name the settings keep and the resources are suffixed with
 * ("Blue" -> "_blue"), [sort] its place in the skin list.
 */
sealed class SkinStyle(val name: String, val sort: Int) {
    companion object {
        class Blue : SkinStyle("Blue", 0)
        class Red : SkinStyle("Red", 1)
        class Orange : SkinStyle("Orange", 2)
        class Green : SkinStyle("Green", 3)
        class Purple : SkinStyle("Purple", 4)
        class Pink : SkinStyle("Pink", 5)
        class BluePurple : SkinStyle("BluePurple", 6)
        class Dark : SkinStyle("Dark", 7)
    }
}

/** The skins of a sealed skin model: its sealed subclasses. */
fun <T : Any> KClass<T>.subclasses(): List<KClass<out T>> = sealedSubclasses

/** One instance of a skin class: its object, else a new one from its no-argument constructor. */
fun KClass<*>.instance(): Any? = objectInstance ?: runCatching { createInstance() }.getOrNull()
