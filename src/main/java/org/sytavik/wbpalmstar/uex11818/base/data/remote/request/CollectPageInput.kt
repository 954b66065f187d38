package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/**
 * One page of the bonuses to collect (API_BONUS_COLLECT): the 1-based page number and its size.
 */
data class CollectPageInput(
    val pageNumber: Int,
    val pageSize: Int,
)
