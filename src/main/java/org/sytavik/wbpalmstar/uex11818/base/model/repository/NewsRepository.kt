package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.NewsApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.BetBatchInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.BetInput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * Built by AppContainer on [NewsApi]. Its calls come with the data classes of the screens that make them.
 */
class NewsRepository(private val service: NewsApi) {
    /** The parsed body; a non-2xx status throws HttpException. */
    suspend fun postBet(input: BetInput): BaseResponseData = service.postBet(input)

    suspend fun postBetBatch(input: BetBatchInput): BaseResponseData = service.postBetBatch(input)
}
