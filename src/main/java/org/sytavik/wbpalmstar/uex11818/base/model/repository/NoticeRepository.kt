package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.NoticeApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.UserNoticeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserNoticeOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * Built by AppContainer on [NoticeApi]. Its calls come with the data classes of the screens that make them:
 * the user's messages (list, read one, read or delete several).
 */
class NoticeRepository(private val service: NoticeApi) {

    suspend fun getUserNotices(input: UserNoticeInput): UserNoticeOutput = service.getUserNotices(input.bodyParams)

    suspend fun readNotice(id: Long): BaseResponseData = service.readNotice(mapOf("id" to id))

    suspend fun batchReadNotices(ids: List<Long>): BaseResponseData = service.batchReadNotices(mapOf("ids" to ids))

    suspend fun batchDeleteNotices(ids: List<Long>): BaseResponseData = service.batchDeleteNotices(mapOf("ids" to ids))
}
