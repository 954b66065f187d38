package app.lottery

import androidx.lifecycle.viewModelScope
import app.coroutines.JsonUtils
import app.registry.AppContextHolder
import app.util.GameAssetReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.GamePlayCateData
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.GamePlayData

/**
 * The bet configuration of the game shown (GameConfigManager.lastGameCode): the game, its play
 * category and play, and the flows a game page's parts (top info, plays, records) follow. Each kind
 * of game extends it with its own configuration classes.
 */
open class GameConfigViewModel : NetworkViewModel() {

    /** Which game [selectGame] shows: the last game played, or one by its code. */
    sealed class GameSelection {
        object Default : GameSelection()
        class Code(val code: String) : GameSelection()
    }

    /** A selected game, handled once by whichever part reads it first. */
    class GameEntity(val game: NavGameInfoOutput.Game?) {
        private var handled = false
        fun isHandled(): Boolean = handled
        fun setHandled(value: Boolean) {
            handled = value
        }
    }

    sealed class State(@get:JvmName("loaded") val isLoaded: Boolean) {
        fun isLoaded(): Boolean = isLoaded

        object Loading : State(false)
        object Ready : State(true)
    }

    class ConfigLoaded

    sealed class PlayEvent {
        object CateChanged : PlayEvent()
    }

    private var gameCode: String = ""
    private var gameData: NavGameInfoOutput.Game? = null
    private var playCateId: String = ""

    private val gameEntity = MutableStateFlow<GameEntity?>(null)
    val gameEntityFlow: StateFlow<GameEntity?> = gameEntity.asStateFlow()

    private val loading = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loading.asStateFlow()

    private val configStateFlow = MutableStateFlow<State?>(null)
    val configState: StateFlow<State?> = configStateFlow.asStateFlow()

    private val configLoaded = MutableSharedFlow<ConfigLoaded>()
    private val playCateChanged = MutableSharedFlow<Any>()
    private val playChanged = MutableSharedFlow<Any>()
    private val betRefresh = MutableSharedFlow<Any>()
    private val playEvents = MutableSharedFlow<PlayEvent>()
    private val displayRefresh = MutableSharedFlow<Any>()
    val gameChangedFlow = MutableSharedFlow<Any>()
    val playDataFlow = MutableSharedFlow<Any>()
    val hotColdResetFlow = MutableSharedFlow<Any>()

    init {
        // A config loaded makes the state Ready and tells the play views to rebuild. They listen once started
        // (a config can be loaded while their page is still being made): the word waits for a listener.
        viewModelScope.launch {
            configLoaded.collect {
                configStateFlow.value = State.Ready
                launch {
                    playDataFlow.subscriptionCount.first { it > 0 }
                    playDataFlow.emit(Any())
                }
            }
        }
    }

    fun configState(): Flow<State> = configStateFlow.filterNotNull()

    fun configLoadedFlow(): MutableSharedFlow<ConfigLoaded> = configLoaded
    fun playCateChangedFlow(): MutableSharedFlow<Any> = playCateChanged
    fun playChangedFlow(): MutableSharedFlow<Any> = playChanged
    fun betRefreshFlow(): MutableSharedFlow<Any> = betRefresh
    fun playEventFlow(): MutableSharedFlow<PlayEvent> = playEvents
    fun displayRefreshFlow(): MutableSharedFlow<Any> = displayRefresh

    /** Makes the selected game current and hands it to the parts as a new [GameEntity]. */
    fun selectGame(selection: GameSelection) {
        val code = when (selection) {
            GameSelection.Default -> GameConfigManager.lastGameCode
            is GameSelection.Code -> selection.code.also { GameConfigManager.lastGameCode = it }
        }
        setGameCode(code)
        setGameData(GameConfigManager.getGameDataByCode(code))
        configStateFlow.value = State.Loading
        gameEntity.value = GameEntity(gameData)
        viewModelScope.launch {
            gameChangedFlow.emit(Any())
            hotColdResetFlow.emit(Any())
        }
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    fun setGameCode(code: String) {
        gameCode = code
    }

    fun getGameCode(): String = gameCode

    fun setGameData(data: NavGameInfoOutput.Game?) {
        gameData = data
    }

    fun getGameData(): NavGameInfoOutput.Game? = gameData

    fun setPlayCateId(id: String) {
        playCateId = id
    }

    fun getPlayCateId(): String = playCateId

    /** The bet configuration of the game's category (assets game_config/<cateCode>.json); null without one. */
    fun <T> getConfigData(clazz: Class<T>): T? = runCatching {
        @Suppress("UNCHECKED_CAST")
        JsonUtils.fromJson(GameAssetReader.readGameConfig(AppContextHolder.getContext(), gameData?.cateCode.orEmpty()), clazz) as T?
    }.getOrNull()

    /** The current game's configuration is (re)loaded: the game is selected again, then the config is ready. */
    open fun loadPlayConfig() {
        selectGame(GameSelection.Default)
        viewModelScope.launch { configLoaded.emit(ConfigLoaded()) }
    }

    open fun onPlayCateChanged(cate: GamePlayCateData) {}

    open fun onPlayChanged(data: GamePlayData) {}

    /** Picks numbers at random for the current play ([refreshBetInfo] of each kind of game). */
    fun luckyPick() = refreshBetInfo()

    open fun refreshBetInfo() {}

    open fun getCurrentPlayCate(): GamePlayCateData? = null

    open fun getCurrentPlay(): GamePlayData? = null

    val gamePlayData: GamePlayData?
        get() = getCurrentPlay()
}
