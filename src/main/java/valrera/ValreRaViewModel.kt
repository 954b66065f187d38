/*
 * Loads odds and quota data for the game screen, then publishes it to PlayManager and to a state
 * flow. checkLoginAndLoad resets the shared OddsAndQuotaData and branches on login. A logged-in
 * user fetches the quota list and odds version, while a guest fetches only the static API version.
 * Both paths end in loadValreRa, which fills the remaining lists and publishes. loadTurnOdds is a
 * separate path: it fetches per-turn variable odds, wraps the response as a RepoApiResult, and
 * then updates or clears PlayManager's variable odds.
 */
package valrera

import androidx.lifecycle.viewModelScope
import json.JsonProvider
import app.coroutines.DispatcherHolder
import app.coroutines.JsonUtils
import app.lottery.NetworkViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.StaticApiDataOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.AnalysisRepositoryModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.PushRepository
import org.sytavik.wbpalmstar.uex11818.base.network.result.TargetGameTurnValreRaOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaData
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaOutput

class ValreRaViewModel(
    private val oddsAndQuotaRepository: PushRepository,
    private val staticDataRepository: AnalysisRepositoryModel,
) : NetworkViewModel() {
    /**
     * Null until the first publishOddsAndQuota run, after which collectors of oddsFlow receive
     * each load's object.
     */
    private val oddsState = MutableStateFlow<OddsAndQuotaData?>(null)
    val oddsFlow = oddsState.asStateFlow()

    /**
     * One instance per load: the logged-in path fills playQuotaComUserList, loadValreRa fills the
     * other two lists, and the publish hands over that load's object.
     */
    var oddsAndQuotaData: OddsAndQuotaData = OddsAndQuotaData()
        private set

    fun checkLoginAndLoad() {
        viewModelScope.launch(DispatcherHolder.dispatcher()) {
            // Replaced before either path starts, so a guest load publishes an empty quota list
            // rather than one left over from an earlier logged-in load.
            oddsAndQuotaData = OddsAndQuotaData()
            if (LoginManager.isLogin()) {
                loadOddsAndQuota()
            } else {
                loadStaticApiData()
            }
        }
    }

    private fun loadOddsAndQuota() {
        // The quota list is stored before the odds load starts, so the later publish carries both
        // parts. If this fetch throws, the static version lookup loads the odds without a quota list.
        flow<OddsAndQuotaOutput?> { emit(oddsAndQuotaRepository.getOddsAndQuota()) }
            .catch { loadStaticApiData() }
            .onEach {
                // A null response or body stores an empty quota list and passes a null version,
                // which loadValreRa turns into an empty string.
                val list = it?.t?.playQuotaComUserList ?: arrayListOf()
                oddsAndQuotaData.playQuotaComUserList = list
                loadValreRa(it?.t?.oddsVersion)
            }
            .catch { emit(null) }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }

    private fun loadStaticApiData() {
        // Any exception from the fetch or from onEach is caught below, and the null it emits goes
        // straight to launchIn, so a failure here publishes nothing.
        flow<StaticApiDataOutput?> { emit(oddsAndQuotaRepository.getStaticApiVersion()) }
            .onEach {
                // A missing version becomes an empty string, the same value loadValreRa sends for
                // null.
                loadValreRa(it?.t?.oddsVersion ?: "")
            }
            .catch { emit(null) }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }

    private fun loadValreRa(oddsVersion: String?) {
        flow<OddsAndQuotaData?> { emit(staticDataRepository.valreRa(oddsVersion ?: "")) }
            .onEach {
                oddsAndQuotaData.playQuotaComList = it?.playQuotaComList ?: arrayListOf()
                oddsAndQuotaData.playComList = it?.playComList ?: arrayListOf()
                // Publishes the shared object rather than the fetched one, so the quota list set
                // by the logged-in path travels with the two lists set here.
                publishOddsAndQuota(oddsAndQuotaData)
            }
            .catch { emit(null) }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }

    fun loadTurnOdds(gameId: Long?, turnNum: String) {
        // With a blank turn number or a guest user, nothing is fetched and PlayManager's variable
        // odds stay as they are.
        if (turnNum.isNotBlank() && LoginManager.isLogin()) {
            val turnOddsFlow = flow {
                emit(oddsAndQuotaRepository.getTargetGameTurnOddsAndQuota(gameId, turnNum))
            }.flowOn(Dispatchers.IO)
            next(
                // Wraps the raw response in a RepoApiResult, parsing the error body when the call failed
                turnOddsFlow.map { response ->
                    if (response.isSuccessful) {
                        val data = response.body()
                        // A 2xx response still counts as an error when the body is missing or
                        // reports failure; the body, possibly null, goes along as the error's
                        // data.
                        if (data != null && data.isSuccess()) {
                            RepoApiResult.Success(data)
                        } else {
                            RepoApiResult.Error(response.toErrorOutput(), data)
                        }
                    } else {
                        // Read once into a string because a response body can be consumed only
                        // once; both parses below reuse it.
                        val errorBody = response.errorBody()?.string()
                        // A missing or blank body yields a default ErrorOutput and leaves
                        // errorData null.
                        val errorOutput = errorBody?.let {
                            if (it.isBlank()) null
                            else JsonUtils.fromJson(it, JsonProvider.instance(), ErrorOutput::class.java)
                        } ?: ErrorOutput()
                        val errorData = errorBody?.let {
                            if (it.isBlank()) null
                            else JsonUtils.fromJson(it, JsonProvider.instance(), TargetGameTurnValreRaOutput::class.java)
                        }
                        RepoApiResult.Error(errorOutput, errorData)
                    }
                }.flowOn(Dispatchers.IO),
                error = {
                    onTurnOddsError(gameId, it)
                },
                success = {
                    onTurnOddsSuccess(gameId, it)
                }
            )
        }
    }

    /**
     * The error details are not used: any failure clears the game's variable odds.
     */
    private fun onTurnOddsError(gameId: Long?, error: ErrorOutput) {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.dispatcher()) {
            PlayManager.clearGameVariableOdds(gameId)
        }
    }

    private fun onTurnOddsSuccess(gameId: Long?, output: TargetGameTurnValreRaOutput?) {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.dispatcher()) {
            // Non-empty rows replace the variable odds; a null output or empty rows clear them for
            // gameId, the same as an error.
            if (!output?.rows.isNullOrEmpty()) {
                PlayManager.updateGameVariableOdds(output?.rows.orEmpty())
            } else {
                PlayManager.clearGameVariableOdds(gameId)
            }
        }
    }

    private fun publishOddsAndQuota(data: OddsAndQuotaData?) {
        viewModelScope.launch(DispatcherHolder.dispatcher()) {
            // A null argument skips PlayManager but still sets oddsState to null; the current
            // login state is read at publish time, not at load start.
            data?.let {
                PlayManager.updateUpdateOddAndQuotaData(data, LoginManager.isLogin())
            }
            oddsState.emit(data)
        }
    }
}
