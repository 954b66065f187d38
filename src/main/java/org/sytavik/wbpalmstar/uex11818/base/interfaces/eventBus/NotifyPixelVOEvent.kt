package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus

/**
 * Posted on EventBus when the timeline poll reports completed deposits: [type] 1 for the first
 * deposit, 2 for later ones, with their order numbers.
 */
class NotifyPixelVOEvent(
    val type: Int,
    val orderNoList: List<String>,
)
