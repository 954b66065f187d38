package org.sytavik.wbpalmstar.uex11818.base.data.enum_

/** A game / firm switch as the server sends it: 1 open, 0 closed, 2 under maintenance. */
enum class SwitchStatus(val value: Int) {
    CLOSE(0),
    OPEN(1),
    MAINTENANCE(2)
}
