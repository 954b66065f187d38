package org.sytavik.wbpalmstar.uex11818.base.model.data.common

/** What a road map records of a result (the last two characters of its type): big/small or odd/even. */
enum class RoadMapResultType {
    BIG_SMALL,
    ODD_EVEN,
}
