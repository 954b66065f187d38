package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The paging a listed row came back with: its 1-based page, the page size and the total rows.
 */
data class PageBean(
    val pageNumber: Int? = null,
    val pageSize: Int? = null,
    val total: Int? = null,
)
