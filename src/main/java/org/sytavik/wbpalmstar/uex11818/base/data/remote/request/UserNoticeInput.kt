package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/**
 * The body of USER_NOTICE_LIST: the 1-based page and its size, set one by one as the message list
 * builds it.
 */
class UserNoticeInput {
    val bodyParams: MutableMap<String, Any> = mutableMapOf()

    fun setPage(page: Int): UserNoticeInput {
        bodyParams["page"] = page
        return this
    }

    fun setPageSize(pageSize: Int): UserNoticeInput {
        bodyParams["pageSize"] = pageSize
        return this
    }
}
