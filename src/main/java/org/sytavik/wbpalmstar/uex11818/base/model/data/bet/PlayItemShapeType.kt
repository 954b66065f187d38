package org.sytavik.wbpalmstar.uex11818.base.model.data.bet

/** How a play item (bet option) is drawn. */
enum class PlayItemShapeType {
    CIRCLE,
    RECTANGLE,
    RECTANGLE_COLOR,
    RECTANGLE_NUMBER
}
