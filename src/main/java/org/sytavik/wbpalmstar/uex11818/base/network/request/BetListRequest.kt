package org.sytavik.wbpalmstar.uex11818.base.network.request

/**
 * The filter of the bets-by-game-and-date report; no caller sets a field yet.
 */
class BetListRequest
