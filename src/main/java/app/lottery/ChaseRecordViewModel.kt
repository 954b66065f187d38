package app.lottery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.vietnam.ChaseRecordInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ChaseRecordDetailOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ChaseRecordOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.ChaseRecordRepository
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.chase_record_detail.ChaseRecordDetailAdapter

/**
 * The chase record view model: AppContainer gives it the chase-record repository. The chase record
 * page reads the user's chase plans ([chaseListFlow]) and stops a plan still chasing ([cancelChase]).
 */
class ChaseRecordViewModel(
    private val chaseRecordRepository: ChaseRecordRepository
) : ViewModel() {

    private val chaseList = MutableStateFlow<RepoApiResult<ChaseRecordOutput>?>(null)

    /** The last chase list call: Loading, then the plans or the error. Null before the first call. */
    val chaseListFlow: StateFlow<RepoApiResult<ChaseRecordOutput>?> = chaseList.asStateFlow()

    private val cancelResult = MutableStateFlow<RepoApiResult<BaseResponseData>?>(null)

    /** The last stop call's answer; a success reloads the list. */
    val cancelResultFlow: StateFlow<RepoApiResult<BaseResponseData>?> = cancelResult.asStateFlow()

    private val chaseDetail = MutableStateFlow<RepoApiResult<ChaseRecordDetailOutput>?>(null)

    /** The last chase detail call: the plan with its periods' bets. Null before the first call. */
    val chaseDetailFlow: StateFlow<RepoApiResult<ChaseRecordDetailOutput>?> = chaseDetail.asStateFlow()

    /** Loads the chase plan [chaseId] with its periods. */
    fun loadChaseDetail(chaseId: Long) {
        viewModelScope.launch {
            chaseDetail.value = RepoApiResult.Loading
            chaseDetail.value = call { chaseRecordRepository.chaseDetail(chaseId) }
        }
    }

    /** Cancels the waiting period bet [params] of plan [chaseId], then reloads the plan. */
    fun cancelChaseBet(chaseId: Long, params: ChaseRecordDetailAdapter.ChaseCancelParams) {
        viewModelScope.launch {
            cancelResult.value = RepoApiResult.Loading
            val result = call { chaseRecordRepository.chaseCancel(params) }
            cancelResult.value = result
            if (result is RepoApiResult.Success) loadChaseDetail(chaseId)
        }
    }

    /** Loads the user's chase plans. */
    fun loadChaseList() {
        viewModelScope.launch {
            chaseList.value = RepoApiResult.Loading
            chaseList.value = call { chaseRecordRepository.getChaseList(ChaseRecordInput()) }
        }
    }

    /** Stops the chase plan [chaseId] (its periods not yet drawn are not bet), then reloads the list. */
    fun cancelChase(chaseId: Int) {
        viewModelScope.launch {
            cancelResult.value = RepoApiResult.Loading
            val result = call { chaseRecordRepository.chasingCancel(chaseId) }
            cancelResult.value = result
            if (result is RepoApiResult.Success) loadChaseList()
        }
    }

    private suspend fun <T : BaseResponseData> call(block: suspend () -> T): RepoApiResult<T> = try {
        val output = withContext(Dispatchers.IO) { block() }
        if (output.isSuccess()) RepoApiResult.Success(output) else RepoApiResult.Error(output.errorOutput, output)
    } catch (e: Exception) {
        RepoApiResult.Error(e.toErrorOutput())
    }
}
