package org.sytavik.wbpalmstar.uex11818.base.model.data.common

/** A group of games of a menu category: a lottery category with its games, or a game firm with its games. */
interface IGameCate {
    val games: List<Any?>
}
