package org.sytavik.wbpalmstar.uex11818.base.model.data.request

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.flow.MutableSharedFlow
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.BetRepository
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record.TaldaTorRequest

/**
 * Pages of the lottery bet record list (getTaldaTorList), numbered from 1. Each page's answer is
 * also sent to [output] (Success with the answer, or Error), so the screen sees the server's
 * answer and its errors. The records are the answer's `t` as a list, or the "list" of `t`.
 */
class TaldaTorPagingSource(
    private val betRepository: BetRepository,
    private val output: MutableSharedFlow<RepoApiResult<BaseResponseData>>
) : PagingSource<Int, Any>() {

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it) }?.let { page ->
            page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val page = params.key ?: 1
        return try {
            val result = betRepository.getTaldaTorList(TaldaTorRequest(page, params.loadSize))
            val body = result.body()
            if (!result.isSuccessful() || body == null || !body.isSuccess()) {
                val error = if (result.isSuccessful()) ErrorOutput(body?.msg) else result.toErrorOutput()
                output.emit(RepoApiResult.Error(error, body))
                return LoadResult.Error(IllegalStateException(error.message))
            }
            output.emit(RepoApiResult.Success(body))
            val t = body.t
            val items = (t as? List<*> ?: (t as? Map<*, *>)?.get("list") as? List<*>)
                .orEmpty().filterNotNull()
            LoadResult.Page(
                data = items,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (items.size < params.loadSize) null else page + 1
            )
        } catch (e: Exception) {
            output.emit(RepoApiResult.Error(e.toErrorOutput()))
            LoadResult.Error(e)
        }
    }
}
