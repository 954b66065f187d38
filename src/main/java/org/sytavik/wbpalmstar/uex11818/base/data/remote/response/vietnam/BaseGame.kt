package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam

/**
 * What the game lists read from any game entry (a firm, a third-party dict entry or a nav game):
 * [contentId] tells list rows apart, [gameId] finds the same game in other lists (a nav game's
 * numeric id, a firm's text id).
 */
abstract class BaseGame {
    abstract val contentId: String
    abstract val gameId: Any?
    abstract val firmCode: String?
    abstract val firmType: String?
    abstract val gameCateCode: String?
}
