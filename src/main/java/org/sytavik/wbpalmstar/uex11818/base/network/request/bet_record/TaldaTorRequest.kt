package org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record

/**
 * The filter of the lottery bet record list; no caller sets a field yet.
 */
class TaldaTorRequest
