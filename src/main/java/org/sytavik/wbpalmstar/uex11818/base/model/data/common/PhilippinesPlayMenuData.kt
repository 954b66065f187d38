package org.sytavik.wbpalmstar.uex11818.base.model.data.common

/**
 * The Philippines play menu as the server sends it (read by PhilippinesPlayMenuDeserializer): tab key ->
 * sub-tab key -> either a [PhilippinesInfoData] leaf or a [PhilippinesSubMenuData] of logic tabs.
 */
class PhilippinesPlayMenuData : LinkedHashMap<String, Map<String, Any>>()

/** The logic tabs under a sub-tab: logic tab key -> its play names. */
class PhilippinesSubMenuData : LinkedHashMap<String, PhilippinesInfoData>()

/** A menu leaf: the main play's name and the sub play's name. */
data class PhilippinesInfoData(val main: String, val sub: String)
