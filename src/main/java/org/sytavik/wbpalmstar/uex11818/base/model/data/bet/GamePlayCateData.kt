package org.sytavik.wbpalmstar.uex11818.base.model.data.bet

/** A category of plays of a game's bet configuration; each kind of game gives its own (with its plays). */
abstract class GamePlayCateData
