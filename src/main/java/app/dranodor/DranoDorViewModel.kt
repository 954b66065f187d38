package app.dranodor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lottery.repoCall
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RescueFundOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.DranoDorRepository

/**
 * The relief fund (DranoDor) view model: AppContainer gives it the DranoDor repository. The
 * constructor is the one AppContainer.create calls. Every call is keyed by the activity id the
 * screen passes.
 */
class DranoDorViewModel(
    private val dranoDorRepository: DranoDorRepository
) : ViewModel() {

    private val outputFlow = MutableSharedFlow<RescueFundOutput>(replay = 1, extraBufferCapacity = 1)

    /** The relief fund activity as last loaded (activity window, cycle, level table, draw records). */
    val output: SharedFlow<RescueFundOutput> = outputFlow

    private val loadingFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** The claim request ([load]) and its reload: true while they run, false when they have finished. */
    val loading: SharedFlow<Boolean> = loadingFlow

    private val refreshFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Emits when a refresh of the user's figures starts; a new [output] follows it. */
    val refresh: SharedFlow<Unit> = refreshFlow

    private val errorFlow = MutableSharedFlow<ErrorOutput?>(extraBufferCapacity = 1)

    /** A failed call's error (the server's code and message). */
    val error: SharedFlow<ErrorOutput?> = errorFlow

    /** Loads the relief fund activity [activityId] into [output]. */
    fun loadInfo(activityId: String) {
        viewModelScope.launch { fetchInfo(activityId) }
    }

    /** Refreshes the user's profit figures of the period, then reloads the activity into [output]. */
    fun refresh(activityId: String) {
        viewModelScope.launch {
            refreshFlow.emit(Unit)
            val result = repoCall { dranoDorRepository.getUserProfitInfo(activityId) }
            if (result is RepoApiResult.Error) {
                errorFlow.emit(result.error)
                return@launch
            }
            fetchInfo(activityId)
        }
    }

    /** Claims the relief fund of the period; on success the activity is reloaded (the draw turns claimed). */
    fun load(activityId: String) {
        viewModelScope.launch {
            loadingFlow.emit(true)
            val result = repoCall { dranoDorRepository.applyDranoDor(activityId) }
            if (result is RepoApiResult.Error) {
                loadingFlow.emit(false)
                errorFlow.emit(result.error)
                return@launch
            }
            // The page stays held until the reload shows the draw claimed, so no second claim is sent meanwhile
            fetchInfo(activityId)
            loadingFlow.emit(false)
        }
    }

    private suspend fun fetchInfo(activityId: String) {
        when (val result = repoCall { dranoDorRepository.getRescueFundInfo(activityId) }) {
            is RepoApiResult.Success -> outputFlow.emit(result.data)
            is RepoApiResult.Error -> errorFlow.emit(result.error)
            RepoApiResult.Loading -> Unit
        }
    }
}
