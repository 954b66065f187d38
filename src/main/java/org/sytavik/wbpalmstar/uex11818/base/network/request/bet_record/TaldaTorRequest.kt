package org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record

/**
 * The filter of the lottery bet record list: the page (from 1) and its size, as TaldaTorPagingSource
 * asks for them.
 */
class TaldaTorRequest(val page: Int = 1, val pageSize: Int = 30)
