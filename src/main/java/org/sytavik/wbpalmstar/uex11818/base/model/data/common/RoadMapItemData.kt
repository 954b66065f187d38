package org.sytavik.wbpalmstar.uex11818.base.model.data.common

/**
 * One cell of a road map (RoadMapGridData): the result it shows ([value], e.g. "大" or "單"); the
 * default, null, is a blank cell. Cells are equal when they show the same result.
 */
data class RoadMapItemData(
    val value: String? = null,
)
