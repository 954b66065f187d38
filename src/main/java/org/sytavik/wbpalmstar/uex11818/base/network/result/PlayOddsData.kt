package org.sytavik.wbpalmstar.uex11818.base.network.result

/**
 * The odds a bet was taken at for one play of one game, keyed by playCate#play.
 */
class PlayOddsData(
    var gameId: Long? = null,
    var playCate: String? = null,
    var play: String? = null,
    var odds: Double = 0.0,
)
