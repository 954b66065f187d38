package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.enum_

/**
 * The colour styles of the fun-game screens, one per app skin (SkinStyle: Blue, Red, Orange,
 * Green, Purple); resources of a style end in its lowercased name ("_blue").
 */
enum class FunnySkinStyleType {
    BLUE,
    RED,
    ORANGE,
    GREEN,
    PURPLE,
}
