package org.sytavik.wbpalmstar.uex11818.base.network.request.follow

/**
 * The body of BetFollowApi.submitFollowMoney; no caller sets a field yet.
 */
class BetFollowMoneyRequest
