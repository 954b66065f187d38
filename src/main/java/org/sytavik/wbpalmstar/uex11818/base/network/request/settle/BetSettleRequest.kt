package org.sytavik.wbpalmstar.uex11818.base.network.request.settle

/**
 * The filter of the unsettled bet list; no caller sets a field yet.
 */
class BetSettleRequest
