package org.sytavik.wbpalmstar.uex11818.base.network.request.follow

/**
 * The body of BetFollowApi.submitFollow (a follow bet); no caller sets a field yet.
 */
class BetFollowRequest
