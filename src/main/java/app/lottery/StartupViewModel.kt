/*
 * Runs the app's startup sequence: it syncs the clock with a server, picks a host, loads that
 * host's config, then runs four follow-up requests, and reports the result through hostStateFlow.
 * syncServerTime always ends by calling loadConfig. loadConfig tries the saved host; if no host is
 * saved, it falls back to checkRemoteHost, which asks the server list for candidate hosts. Both
 * paths share applyConfig and loadConfigFlow, which publish the config into the companion's state,
 * and that state is shared by every instance. checkAppUpdate runs on its own and reports through
 * indexResultsFlow, while a maintenance answer emits on eventsFlow and cancels both host jobs.
 */
package app.lottery

import androidx.lifecycle.viewModelScope
import app.promotion.remote.GameRecordApi
import app.registry.AppContextHolder
import app.net.ApiClient
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transform
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.HostManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.GetThirdLoginChannelConfigInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.MaintainOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameRecordRepository
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.CheckAppUpdateForAndroidOnlyOutput
import org.sytavik.wbpalmstar.uex11818.base.model.repository.UserRepository

/**
 * indexRepository is a var because applyConfig replaces it with a new repository when the host
 * changes, so later calls in this instance use the new one.
 */
class StartupViewModel(
    private var indexRepository: GameRecordRepository,
    private val hostRepository: UserRepository
) : NetworkViewModel() {

    /**
     * Null until checkAppUpdate produces its first result, after which each run sets exactly one
     * Success or Error.
     */
    private val indexResults = MutableStateFlow<RepoApiResult<CheckAppUpdateForAndroidOnlyOutput?>?>(null)
    val indexResultsFlow = indexResults.asStateFlow()

    /**
     * Starts at Idle, and only the catch blocks and the end of a successful load change it.
     */
    private val hostState = MutableStateFlow<HostState>(HostState.Idle)
    val hostStateFlow = hostState.asStateFlow()

    /**
     * This is created with no replay and no buffer, so an event emitted while nothing collects is
     * dropped, and with collectors the emit waits until they take it.
     */
    private val events = MutableSharedFlow<Any>()
    val eventsFlow = events.asSharedFlow()

    /**
     * The running host-lookup jobs are kept here so clearJobs can cancel them.
     */
    private var loadConfigJob: Job? = null
    private var remoteHostJob: Job? = null

    companion object {
        /** The host repository of [viewModel] (the server-time checks of the hosts). */
        fun getHostRepository(viewModel: StartupViewModel): UserRepository = viewModel.hostRepository

        /**
         * Lives in the companion, so a config loaded by one instance is seen by all of them and
         * survives the view model. A null value means no config has been loaded yet.
         */
        private val sharedConfigState = MutableStateFlow<ConfigOutput?>(null)
        val configFlow: StateFlow<ConfigOutput?> = sharedConfigState.asStateFlow()

        /**
         * The theme config file (ThemeCConfigData JSON) the home screens and the bottom bar style
         * themselves from; null until a file is stored, and the readers then keep their defaults.
         */
        private val themeConfigFileState = MutableStateFlow<File?>(null)
        val themeConfigFile: StateFlow<File?> = themeConfigFileState.asStateFlow()
        /**
         * initState, sharedFile and startupFile all return the same themeConfigFile flow.
         */
        val initState: StateFlow<File?> get() = themeConfigFile
        val sharedFile: StateFlow<File?> get() = themeConfigFile
        fun startupFile(): StateFlow<File?> = themeConfigFile

        // Publishes the stored theme config file; a file that does not exist counts as none
        fun updateThemeConfigFile(file: File?) {
            themeConfigFileState.value = file?.takeIf { it.isFile }
        }
    }

    /**
     * This is called from inside the flow that one of these jobs collects, so it cancels that
     * collection from within as well as the other job.
     */
    private fun clearJobs() {
        loadConfigJob?.cancel()
        loadConfigJob = null
        remoteHostJob?.cancel()
        remoteHostJob = null
    }

    /**
     * Each URL is tried in turn through flatMapConcat, and errors are swallowed, so a failing URL emits
     * nothing. The first URL where both calls succeed wins. If none succeeds, onEmpty reports an
     * empty ErrorOutput.
     */
    fun checkAppUpdate() = ApiUrl.getServerUrlList()
        .asFlow()
        .flatMapConcat { url ->
            combine(
                flow { emit(indexRepository.checkAppUpdate(url)) }
                    .catch {},
                flow { emit(indexRepository.getSysUpdateInfo()) }
                    .catch {}
            ) { update, _ -> update }
                .catch {}
        }
        .take(1)
        .onEach {
            // A null update result is still reported as Success, because the emitted value is
            // nullable.
            indexResults.emit(RepoApiResult.Success(it))
        }
        .onEmpty {
            // Reached when no URL gave a value, for example when the server list is empty or every
            // URL failed.
            indexResults.emit(RepoApiResult.Error<CheckAppUpdateForAndroidOnlyOutput?>(ErrorOutput()))
        }
        .catch {
            // Only exceptions that escaped the per-URL catches land here.
            indexResults.emit(RepoApiResult.Error<CheckAppUpdateForAndroidOnlyOutput?>(it.toErrorOutput()))
        }
        .flowOn(Dispatchers.IO)
        .launchIn(viewModelScope)

    /**
     * The URLs are tried in list order, and take(1) stops at the first server time received. An
     * exception from a call is not caught per URL, so it ends the flow in catch.
     */
    fun syncServerTime() = ApiUrl.getServerUrlList()
        .asFlow()
        .buffer(4, BufferOverflow.SUSPEND)
        .cancellable()
        .transform { url ->
            // The line is a bare host[:port]: the URL is built as the update file's is
            emit(hostRepository.getServerTime("${ApiUrl.getCountrySubdomain()}.$url"))
        }
        .take(1)
        // No server answered: fail so the catch still loads the config
        .onEmpty { throw NoSuchElementException() }
        .onEach {
            // Example: the clock reads 1_000_500 and the server's t is 1_000_000, so the
            // difference is 500, meaning the device is 500 ms ahead. A missing t counts as 0.
            AppConfigManager.diffTimeWithServer = System.currentTimeMillis() - (it.t ?: 0L)
            // loadConfig launches its own job in viewModelScope, so it keeps running after this
            // flow ends.
            loadConfig()
        }
        .catch {
            loadConfig()
        }
        .flowOn(Dispatchers.IO)
        .launchIn(viewModelScope)

    /**
     * Reads the shared config once, clears the login data if none was loaded yet, then stores the
     * new config and emits it. If that reading throws, catch still emits the config, so the caller
     * always continues.
     */
    private fun loadConfigFlow(config: ConfigOutput): Flow<ConfigOutput> {
        val previousConfig = flow { emit(sharedConfigState.value) }
            .distinctUntilChanged()
            .onEach {
                if (it == null) {
                    UserDataManager.loginData = null
                }
            }
        return previousConfig
            .transform {
                // The config is stored before it is emitted, so configFlow readers see it before
                // HostState.Success goes out.
                sharedConfigState.value = config
                emit(config)
            }
            .onEmpty {}
            .catch { emit(config) }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Example: with no saved host, the filter drops the empty string, onEmpty throws, and catch
     * starts checkRemoteHost. With a saved host whose getConfig throws, catch clears it and
     * reports LocalHostError, so the next run takes the remote path.
     */
    fun loadConfig() = flow { emit(HostManager.loadHostUrl()) }
        .filter { it.isNotEmpty() }
        .transform { host ->
            emit(host to indexRepository.getConfig(host))
        }
        // No saved host: fail so the catch falls back to the remote host lookup
        .onEmpty { throw NoSuchElementException() }
        .flatMapLatest { (host, config) ->
            applyConfig(config, host)
            loadConfigFlow(config)
        }
        .flatMapLatest { config ->
            combine(
                monitorMaintainAndLoadData(),
                getRealCateInfo(),
                getStartupState(),
                getThirdLoginChannelConfig()
            ) {
                // combine waits for a first value from each of the four flows, so a flow that ends
                // without emitting, such as one whose catch swallows its error, holds Success
                // back.
                hostState.emit(HostState.Success(config))
            }
        }
        .catch {
            if (HostManager.loadHostUrl().isNotEmpty()) {
                // Clearing the saved host sends the next loadConfig call straight to the remote
                // lookup.
                HostManager.saveHostUrl("")
                hostState.emit(HostState.LocalHostError(it.toErrorOutput()))
            } else {
                checkRemoteHost()
            }
        }
        .flowOn(Dispatchers.IO)
        .launchIn(viewModelScope)
        .also { loadConfigJob = it }

    /**
     * Takes the first URL's host list, drops empty entries, and fetches configs host by host until
     * one returns. Example: for ["", "h1", "h2"] the empty entry is dropped and h1 is asked first;
     * if h1 answers, h2 is never asked. Any thrown call ends the flow in catch.
     */
    fun checkRemoteHost() = ApiUrl.getServerUrlList()
        .asFlow()
        .buffer(4, BufferOverflow.SUSPEND)
        .cancellable()
        .transform { url ->
            emit(indexRepository.getRemoteHostUrl("${ApiUrl.getCountrySubdomain()}.$url"))
        }
        .take(1)
        .onEmpty { throw NoSuchElementException() }
        .flatMapMerge { hosts -> hosts.asFlow() }
        .filter { it.isNotEmpty() }
        .buffer(4, BufferOverflow.SUSPEND)
        .cancellable()
        .transform { host ->
            emit(host to indexRepository.getConfig(host))
        }
        .take(1)
        .onEmpty { throw NoSuchElementException() }
        .flatMapLatest { (host, config) ->
            applyConfig(config, host)
            loadConfigFlow(config)
        }
        .flatMapLatest { config ->
            combine(
                monitorMaintainAndLoadData(),
                getRealCateInfo(),
                getStartupState(),
                getThirdLoginChannelConfig()
            ) {
                hostState.emit(HostState.Success(config))
            }
        }
        .catch {
            // An empty list, no config, or any other failure ends here, and nothing further is
            // tried.
            hostState.emit(HostState.RemoteHostError(it.toErrorOutput()))
        }
        .flowOn(Dispatchers.IO)
        .launchIn(viewModelScope)
        .also { remoteHostJob = it }

    /**
     * The maintenance status is read from whatever host HostManager holds at the moment the call
     * runs.
     */
    private fun monitorMaintainAndLoadData(): Flow<MaintainOutput> {
        return flow {
            emit(hostRepository.getMaintainStatus(HostManager.loadHostUrl()))
        }
            .onEach {
                // On status "1" an event is sent and both host jobs are cancelled, so
                // HostState.Success is never emitted.
                if (it.maintainStatus == "1") {
                    // The event carries no data; collectors only react to the fact that it
                    // arrived.
                    events.emit(Any())
                    clearJobs()
                }
            }
            .catch {}
            .flowOn(Dispatchers.IO)
    }

    private fun getRealCateInfo(): Flow<Any?> {
        return flow {
            // The value only serves to satisfy combine, because nothing in this flow uses it.
            emit(indexRepository.getRealCateInfo())
        }.onEach {
        }.catch {
        }.flowOn(Dispatchers.IO)
    }

    private fun getStartupState(): Flow<Any?> {
        return flow {
            // Emits the app config that applyConfig set just before this runs.
            emit(AppConfigManager.appConfig)
        }.onEach {
        }.catch {
        }.flowOn(Dispatchers.IO)
    }

    private fun getThirdLoginChannelConfig(): Flow<Any?> {
        return flow {
            emit(indexRepository.getThirdLoginChannelConfig(GetThirdLoginChannelConfigInput().apply {
                superId = AppContextHolder.superId()
            }))
        }.onEach {
            // The channels' ids (Google's client id, Facebook's app id and token) for the sign-ins
            ThirdLoginConfigHandler().invokeOutput(it)
        }.catch {
            // A failed call counts as no channels, so the start still completes
            NoTokenErrorHandler().invoke(this, it)
        }.flowOn(Dispatchers.IO)
    }

    // Switches to the given host when it differs from the saved one, then stores the config
    private fun applyConfig(config: ConfigOutput, host: String) {
        // On the remote path with no saved host, any host differs from the saved one, so the whole
        // reset below runs.
        if (host != HostManager.loadHostUrl()) {
            ApiUrl.setBaseUrl(host)
            // The repository is rebuilt after setBaseUrl, and the indexRepository calls that
            // follow in this instance go through the new object.
            indexRepository = GameRecordRepository(ApiClient.createService(GameRecordApi::class.java))
            AppContainer.clearInstance()
            UserDataManager.clear()
            UserDataManager.loginData = null
            LoginManager.removeToken()
        }
        AppConfigManager.setAppConfig(config.t)
        // Example: the clock reads 2_000 and serverTime is 1_500, so diffTime is 500. A missing
        // serverTime counts as 0, which makes diffTime equal to the current time.
        UserDataManager.diffTime = System.currentTimeMillis() - (config.t?.serverTime ?: 0L)
    }

    /**
     * The states hostStateFlow can hold: Idle before any result, an error from the saved-host path
     * or the remote path, or Success carrying the loaded config.
     */
    sealed class HostState {
        data object Idle : HostState()

        data class LocalHostError(val error: ErrorOutput) : HostState()

        data class RemoteHostError(val error: ErrorOutput) : HostState()

        data class Success(val config: ConfigOutput) : HostState()
    }
}
