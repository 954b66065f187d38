/*
 * Each action starts a coroutine in viewModelScope that emits Loading and then the repository's
 * answer, as wrapped by repoCall, on one of three shared flows, which the screen collects through
 * notices(), readResult() and updateResult(). The flows replay nothing, so a collector that
 * subscribes after an emission never sees it. readNotices and deleteNotices answer on the same
 * flow, so the screen can only tell their results apart by which action it last started.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lottery.repoCall
import app.net.ApiClient
import app.promotion.remote.NoticeApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.UserNoticeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserNoticeOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.NoticeRepository

/**
 * The message list's view model: pages of the user's messages, marking one or several read and
 * deleting several. AppContainer has no case for it, so it is built with its default repository.
 */
class MessageViewModel(
    private val noticeRepository: NoticeRepository = NoticeRepository(ApiClient.instance.create(NoticeApi::class.java))
) : ViewModel() {

    /**
     * A buffer of two holds a Loading and its result for a slow collector; a third emission drops
     * the oldest, so emit never suspends.
     */
    private val noticesFlow = MutableSharedFlow<RepoApiResult<Pair<Boolean, UserNoticeOutput?>?>>(
        extraBufferCapacity = 2, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val readFlow = MutableSharedFlow<RepoApiResult<BaseResponseData?>>(
        extraBufferCapacity = 2, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val updateFlow = MutableSharedFlow<RepoApiResult<BaseResponseData?>>(
        extraBufferCapacity = 2, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** Pages of fetchNotices; a Success carries whether it was a further page (true) and the page. */
    fun notices(): Flow<RepoApiResult<Pair<Boolean, UserNoticeOutput?>?>> = noticesFlow.asSharedFlow()

    /** The answers of readNotice. */
    fun readResult(): Flow<RepoApiResult<BaseResponseData?>> = readFlow.asSharedFlow()

    /** The answers of readNotices and deleteNotices. */
    fun updateResult(): Flow<RepoApiResult<BaseResponseData?>> = updateFlow.asSharedFlow()

    fun fetchNotices(isMoreLoading: Boolean, input: UserNoticeInput) {
        viewModelScope.launch {
            noticesFlow.emit(RepoApiResult.Loading)
            // A Success is re-wrapped to pair the page with isMoreLoading, so the screen can add a
            // further page to the list instead of replacing it; an Error passes its error on
            // unchanged.
            val result = when (val r = repoCall { noticeRepository.getUserNotices(input) }) {
                is RepoApiResult.Success -> RepoApiResult.Success(Pair(isMoreLoading, r.data))
                is RepoApiResult.Error -> RepoApiResult.Error(r.error)
                // The when is an expression with no else, so it has to cover every case of
                // RepoApiResult, this one included.
                RepoApiResult.Loading -> RepoApiResult.Loading
            }
            noticesFlow.emit(result)
        }
    }

    fun readNotice(id: Long?) {
        // A null id emits nothing, not even Loading, so the screen gets no answer for it.
        if (id == null) return
        viewModelScope.launch {
            readFlow.emit(RepoApiResult.Loading)
            readFlow.emit(repoCall { noticeRepository.readNotice(id) })
        }
    }

    fun readNotices(items: List<UserNoticeOutput.Data>) {
        // Items without an id are dropped; for example, items with ids 5, null and 7 send [5, 7].
        val ids = items.mapNotNull { it.id }
        // When no ids remain, there is no request and nothing is emitted.
        if (ids.isEmpty()) return
        viewModelScope.launch {
            updateFlow.emit(RepoApiResult.Loading)
            updateFlow.emit(repoCall { noticeRepository.batchReadNotices(ids) })
        }
    }

    fun deleteNotices(items: List<UserNoticeOutput.Data>) {
        val ids = items.mapNotNull { it.id }
        if (ids.isEmpty()) return
        viewModelScope.launch {
            updateFlow.emit(RepoApiResult.Loading)
            updateFlow.emit(repoCall { noticeRepository.batchDeleteNotices(ids) })
        }
    }
}
