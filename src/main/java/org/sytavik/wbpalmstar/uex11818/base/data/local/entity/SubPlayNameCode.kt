package org.sytavik.wbpalmstar.uex11818.base.data.local.entity

/**
 * A sub-play's display settings as ColorSpanBuilder reads them: [changeColorList] holds the play
 * codes whose numbers are drawn in the highlight colour instead of the default one.
 */
class SubPlayNameCode(
    var changeColorList: List<Int>? = null,
)
