package app.lottery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.model.repository.AccountRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.AnalysisRepositoryModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameRecordRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.OrderTrackRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RouletteRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.TaskRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.UploadRepository
import retrofit2.HttpException

/**
 * The home screen's game configuration (categories, firms, floating jackpots), loaded through the
 * index calls: the guest variant while logged out, the user's own after login, kept in
 * GameConfigManager for the status checks. The host activity
 * hands the categories to the home menu, shows load errors, and resets its tabs when the server
 * ends the session (a 401 on the user variant).
 */
class GameListViewModel(
    private val gameRecordRepository: GameRecordRepository,
    private val uploadRepository: UploadRepository,
    private val orderTrackRepository: OrderTrackRepository,
    private val accountRepository: AccountRepository,
    private val rouletteRepository: RouletteRepository,
    private val taskRepository: TaskRepository,
    private val analysisRepository: AnalysisRepositoryModel
) : ViewModel() {

    companion object {
        /** The last home configuration loaded in this process; HomeViewModel lists its firms. */
        private val sharedHomeData = MutableStateFlow<ZenvoDexOutput?>(null)
        val homeDataState: StateFlow<ZenvoDexOutput?> = sharedHomeData.asStateFlow()
    }

    sealed class SessionEvent {
        data object LoggedOut : SessionEvent()
    }

    private var loggedIn = !UserDataManager.loginData.token.isNullOrEmpty()
    private var loadJob: Job? = null

    private val homeData = MutableSharedFlow<List<ZenvoDexOutput.GameCategory>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val homeDataErrors = MutableSharedFlow<ErrorOutput>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val loadFinished = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val sessionEvents = MutableSharedFlow<SessionEvent>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // The home screen's first load (in the variant of the saved login); later loads follow login
    // changes and the screen's reloads.
    init {
        loadHomeData()
    }

    /**
     * The first-level categories of each loaded configuration, the same ones again too (the screen starts its popups
     * on each); the last one is replayed.
     */
    fun homeDataFlow(): SharedFlow<List<ZenvoDexOutput.GameCategory>?> = homeData.asSharedFlow()

    fun homeDataErrorFlow(): Flow<ErrorOutput> = homeDataErrors.asSharedFlow()

    /** Emits once per finished load, whether it succeeded or not. */
    fun loadFinishedFlow(): Flow<Unit> = loadFinished.asSharedFlow()

    fun sessionEventFlow(): Flow<SessionEvent> = sessionEvents.asSharedFlow()

    /** A change of login state reloads the configuration in the matching variant. */
    fun setLoggedIn(isLoggedIn: Boolean) {
        if (loggedIn == isLoggedIn) return
        loggedIn = isLoggedIn
        loadHomeData()
    }

    fun loadHomeData() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val requestedAsUser = loggedIn
            try {
                val output = withContext(Dispatchers.IO) {
                    gameRecordRepository.getHomeData(requestedAsUser)
                }
                val data = output.t
                if (output.isSuccess() && data != null) {
                    GameConfigManager.zenvoDexData = data
                    sharedHomeData.value = data
                    homeData.tryEmit(data.gameCatList.orEmpty())
                } else {
                    homeDataErrors.tryEmit(ErrorOutput(output.msg, output.code))
                }
            } catch (e: HttpException) {
                if (requestedAsUser && e.code() == 401) {
                    // The server no longer knows the session: reload as a guest, and the activity
                    // resets its logged-in state
                    loggedIn = false
                    sessionEvents.tryEmit(SessionEvent.LoggedOut)
                    loadHomeData()
                    return@launch
                } else {
                    homeDataErrors.tryEmit(ErrorOutput(e.message(), e.code()).apply { statusCode = e.code() })
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                homeDataErrors.tryEmit(ErrorOutput(e.message))
            }
            loadFinished.tryEmit(Unit)
        }
    }
}
