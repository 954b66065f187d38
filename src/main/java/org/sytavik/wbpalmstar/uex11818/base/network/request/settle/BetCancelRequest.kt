package org.sytavik.wbpalmstar.uex11818.base.network.request.settle

/**
 * The bet order to cancel; no caller sets a field yet.
 */
class BetCancelRequest
