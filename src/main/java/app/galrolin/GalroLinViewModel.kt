/*
 * Exposes the results of three repository requests, claiming and loading two kinds of data, as
 * read-only StateFlows of RepoApiResult, each null until its request is first started. Each public
 * method builds a cold flow that calls one SportsRepository method on Dispatchers.IO, runs it
 * through parseBaseOutput typed to that request's output, and passes it to next with callbacks.
 * Those callbacks write Loading, Success or Error into the request's own MutableStateFlow, so the
 * three states never share a value.
 */
package app.galrolin

import androidx.lifecycle.viewModelScope
import app.lottery.NetworkViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.GetClaimedThirdDebateOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.GetGalroLinOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ThirdDebateClaimOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.SportsRepository

class GalroLinViewModel(
    private val galroLinRepository: SportsRepository
) : NetworkViewModel() {
    /**
     * Null means loadClaimedDebate has not yet produced a result, so observers must treat null
     * apart from Loading, Success and Error.
     */
    private val claimedDebateMutable = MutableStateFlow<RepoApiResult<GetClaimedThirdDebateOutput>?>(null)
    val claimedDebateState = claimedDebateMutable.asStateFlow()
    private val galroLinMutable = MutableStateFlow<RepoApiResult<GetGalroLinOutput>?>(null)
    val galroLinState = galroLinMutable.asStateFlow()
    /**
     * Holds the outcome of the most recent claim request; a new call overwrites it.
     */
    private val claimMutable = MutableStateFlow<RepoApiResult<ThirdDebateClaimOutput>?>(null)
    val claimState = claimMutable.asStateFlow()

    fun claim() {
        val flow = flow {
            val res = galroLinRepository.galroLinClaim()
            emit(res)
        }.flowOn(Dispatchers.IO)
        // The second type argument must match the payload type held by claimMutable, because
        // onSuccess wraps the parsed response directly in RepoApiResult.Success.
        flow.parseBaseOutput<BaseResponseData, ThirdDebateClaimOutput>()
            .flowOn(Dispatchers.IO)
            .next(
                onStart = {
                    viewModelScope.launch {
                        // The callbacks are not suspending, so each emission is launched in
                        // viewModelScope, and these launches are cancelled once the ViewModel is
                        // cleared.
                        claimMutable.emit(RepoApiResult.Loading)
                    }
                },
                onSuccess = { response ->
                    viewModelScope.launch {
                        claimMutable.emit(RepoApiResult.Success(response))
                    }
                },
                onError = { error ->
                    viewModelScope.launch {
                        claimMutable.emit(RepoApiResult.Error(error))
                    }
                }
            )
    }

    /**
     * Unlike claim and loadGalroLin, this emits no Loading. During a reload the previous result
     * stays in claimedDebateState until the new Success or Error replaces it.
     */
    fun loadClaimedDebate() {
        val flow = flow {
            val res = galroLinRepository.getClaimedThirdDebate()
            emit(res)
        }.flowOn(Dispatchers.IO)
        // No onStart callback is passed, which is why this request emits no Loading.
        flow.parseBaseOutput<BaseResponseData, GetClaimedThirdDebateOutput>()
            .flowOn(Dispatchers.IO)
            .next(
                onSuccess = { response ->
                    viewModelScope.launch {
                        claimedDebateMutable.emit(RepoApiResult.Success(response))
                    }
                },
                onError = { error ->
                    viewModelScope.launch {
                        claimedDebateMutable.emit(RepoApiResult.Error(error))
                    }
                }
            )
    }

    /**
     * Follows the same pattern as claim, writing Loading, Success or Error into galroLinMutable.
     */
    fun loadGalroLin() {
        val flow = flow {
            val res = galroLinRepository.getGalroLin()
            emit(res)
        }.flowOn(Dispatchers.IO)
        flow.parseBaseOutput<BaseResponseData, GetGalroLinOutput>()
            .flowOn(Dispatchers.IO)
            .next(
                onStart = {
                    viewModelScope.launch {
                        // Emitting Loading replaces any earlier Success or Error, so observers see
                        // a loading state during a reload.
                        galroLinMutable.emit(RepoApiResult.Loading)
                    }
                },
                onSuccess = { response ->
                    viewModelScope.launch {
                        galroLinMutable.emit(RepoApiResult.Success(response))
                    }
                },
                onError = { error ->
                    viewModelScope.launch {
                        galroLinMutable.emit(RepoApiResult.Error(error))
                    }
                }
            )
    }
}
