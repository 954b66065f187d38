package org.sytavik.wbpalmstar.uex11818.base.data.manager

/**
 * How a third-party game list lays out its firm tabs: NORMAL is the vertical firm column,
 * SECOND_MENU the horizontal second-level menu row. [ZenvoDexTypeManager] keeps the ordinal.
 */
enum class ZenvoDexType { NORMAL, SECOND_MENU }
