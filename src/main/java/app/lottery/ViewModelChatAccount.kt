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
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ChaseRecordOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.ChaseRecordRepository

/**
 * The chat account view model: AppContainer gives it the chase-record repository. The chase record
 * page reads the user's chase plans ([chaseListFlow]) and stops a plan still chasing ([cancelChase]).
 */
class ViewModelChatAccount(
    private val chaseRecordRepository: ChaseRecordRepository
) : ViewModel() {

    private val chaseList = MutableStateFlow<RepoApiResult<ChaseRecordOutput>?>(null)

    /** The last chase list call: Loading, then the plans or the error. Null before the first call. */
    val chaseListFlow: StateFlow<RepoApiResult<ChaseRecordOutput>?> = chaseList.asStateFlow()

    private val cancelResult = MutableStateFlow<RepoApiResult<BaseResponseData>?>(null)

    /** The last stop call's answer; a success reloads the list. */
    val cancelResultFlow: StateFlow<RepoApiResult<BaseResponseData>?> = cancelResult.asStateFlow()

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
