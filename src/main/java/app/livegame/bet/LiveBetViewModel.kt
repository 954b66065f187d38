/*
 * Keeps the betting state of a live game page and passes it to views through flows. That state is
 * the current game, play category and play, built from the stored game config and the odds data.
 * loadGameConfig fills the config, picks the first category and play, then signals the load.
 * selectPlayCate, selectPlay and emitPlayPick switch the current choice after resetting the old
 * play, while refreshBetInfo, fetchBetDataList and buildBetItems turn the current play's picks
 * into bets. Most work runs on viewModelScope with Dispatchers.Default plus
 * DispatcherHolder.context(), so the plain mutable fields are read and written from background
 * threads.
 */
package app.livegame.bet

import androidx.lifecycle.viewModelScope
import app.coroutines.DispatcherHolder
import app.lottery.GameConfigViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.GamePlayCateData
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.GamePlayData
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet.Bet
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGameConfigData
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayCateData
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayData
import kotlinx.coroutines.Dispatchers

class LiveBetViewModel : GameConfigViewModel() {
    /**
     * Null until loadGameConfig or setGameConfig sets it; every reader uses safe calls, so a null
     * config leaves the category null and the play null.
     */
    @JvmField
    var gameConfig: LiveGameConfigData? = null
    /**
     * Only getIndex and setIndex use this value in the code shown.
     */
    @JvmField
    var index: Int = 0

    @JvmField
    var currentPlayCate: LiveGamePlayCateData? = null
    @JvmField
    var currentPlay: LiveGamePlayData? = null

    /**
     * Starts as null and is set only by emitPlayPick(Int, LiveGamePlayData); as a StateFlow it
     * does not re-deliver a pair equal to the one it already holds.
     */
    private val mutableState = MutableStateFlow<Pair<Int, LiveGamePlayData>?>(null)
    val stateFlow: StateFlow<Pair<Int, LiveGamePlayData>?> = mutableState.asStateFlow()

    fun loadGameConfig() {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            setGameCode(GameConfigManager.getLastGameCode())
            setGameData(GameConfigManager.getGameDataByCode(getGameCode()))

            // Only items whose odds are still empty are filled, so a second load does not add
            // values twice; for each content, in contents order, a missing lookup adds an empty
            // string.
            gameConfig = getConfigData(LiveGameConfigData::class.java)
            // The config lists each area's options; their odds, minimum stakes and top rewards come from the odds
            // file (PlayManager), keyed "playCateCode#option" as the bet bar reads the limits.
            gameConfig?.playCates?.flatMap { it.plays }?.flatMap { it.subPlays }?.forEach { sub ->
                sub.playItems.filter { it.odds.isEmpty() }.forEach { item ->
                    item.contents.forEach { content ->
                        item.odds += PlayManager.getOddDataByGameName(getGameCode(), sub.playCateCode, content)?.odds?.toString().orEmpty()
                        // Minimum stakes come from the quota data, not the odds data, under the
                        // same game code, category code and content.
                        item.minMoneyStrokes += PlayManager.getPlayQuotaComDataByGameCode(getGameCode(), sub.playCateCode, content)?.minMoney?.toString().orEmpty()
                        item.maxRewards += PlayManager.getOddDataByGameName(getGameCode(), sub.playCateCode, content)?.maxReward?.toString().orEmpty()
                    }
                }
            }

            // With no categories the unique id becomes "" and the play stays null; otherwise the
            // first category and its first play become current.
            currentPlayCate = gameConfig?.playCates?.getOrNull(0)
            setPlayCateId(gameConfig?.playCates?.getOrNull(0)?.uniqueId ?: "")
            currentPlay = currentPlayCate?.plays?.getOrNull(0)
            // The config is published before playFlow and the ConfigLoaded signal, so listeners of
            // either already find the category, play and config set.
            gameConfigFlow.value = gameConfig
            playFlow.emit(currentPlay)

            configLoadedFlow().emit(GameConfigViewModel.ConfigLoaded())
        }
    }

    /**
     * onDone is skipped when there is no current play or the list is null, and it runs on the
     * background dispatcher, unlike buildBetItems, which switches to Main.
     */
    fun fetchBetDataList(
        betNo: Int,
        betTimesPos: Long,
        onDone: (List<*>) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            val playItem = currentPlay ?: return@launch
            val cateName = currentPlayCate?.name ?: ""
            val playName = currentPlay?.name ?: ""

            // betNo and betTimesPos fill the same argument slots as multiple and betEndTime in
            // buildBetItems.
            val betDataList = playItem.createBetDataList(betNo, cateName, playName, betTimesPos)

            betDataList?.let { list -> onDone(list) }
        }
    }

    fun selectPlayCate(cate: LiveGamePlayCateData?) {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            // reset the current play's selections alongside the switch
            val previousPlay = currentPlay
            // The reset runs in a child coroutine that is not awaited, so it can overlap the
            // switch and the emits below; capturing previousPlay first keeps it on the old play.
            launch(Dispatchers.Default + DispatcherHolder.context()) {
                previousPlay?.apply {
                    clearSelectedContents()
                    updateBetInfo()
                    // The flag is false only for the "obsanor" category. A null game data gives
                    // true.
                    updateDisplayInfo(getGameData()?.cateCode != "obsanor")
                }
            }

            currentPlayCate = cate
            setPlayCateId(cate?.uniqueId ?: "")
            // A null category gives a unique id of "" and a null play.
            currentPlay = cate?.plays?.getOrNull(0)

            // playChangedFlow also triggers the init collector, which re-emits the new play on
            // playFlow and signals playDataFlow.
            playCateChangedFlow().emit(Any())
            playChangedFlow().emit(Any())
            betRefreshFlow().emit(Any())
            playEventFlow().emit(PlayEvent.CateChanged)
        }
    }

    /**
     * Changes only the play; the category and the play category id stay as they were.
     */
    fun selectPlay(play: LiveGamePlayData?) {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            // reset the current play's selections alongside the switch
            val previousPlay = currentPlay
            launch(Dispatchers.Default + DispatcherHolder.context()) {
                previousPlay?.apply {
                    clearSelectedContents()
                    updateBetInfo()
                    updateDisplayInfo(getGameData()?.cateCode != "obsanor")
                }
            }

            currentPlay = play

            playChangedFlow().emit(Any())
            betRefreshFlow().emit(Any())
        }
    }

    fun refreshDisplay() {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            // Unlike the select methods, this clears the current play in the same coroutine before
            // any signal is emitted.
            currentPlay?.let {
                it.clearSelectedContents()
                it.updateBetInfo()
                it.updateDisplayInfo(getGameData()?.cateCode != "obsanor")
            }
            displayRefreshFlow().emit(Any())
            betRefreshFlow().emit(Any())
            playFlow.emit(currentPlay)
            betStateFlow.emit(Any())
        }
    }

    override fun onPlayCateChanged(cate: GamePlayCateData) {
        // The cast throws ClassCastException for any GamePlayCateData that is not a
        // LiveGamePlayCateData; onPlayChanged does the same for plays.
        selectPlayCate(cate as LiveGamePlayCateData)
    }

    override fun onPlayChanged(data: GamePlayData) {
        selectPlay(data as LiveGamePlayData)
    }

    override fun refreshBetInfo() {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            //build luckyPick data
            currentPlay?.let {
                // The info updates, the two signals and then the bet recount run inside the block
                // handed to executeLuckyPick, in that order.
                it.executeLuckyPick {
                    // update bet info
                    it.updateBetInfo()

                    // update display info
                    it.updateDisplayInfo(getGameData()?.cateCode != "obsanor")

                    // update play refresh
                    displayRefreshFlow().emit(Any())
                    betRefreshFlow().emit(Any())

                    it.updateBetCount()
                }
            }
        }
    }

    /**
     * Publishes the pick on stateFlow only; the current category and play are left unchanged.
     */
    fun emitPlayPick(position: Int, play: LiveGamePlayData) {
        viewModelScope.launch {
            mutableState.emit(Pair(position, play))
        }
    }

    fun getGameConfig(): LiveGameConfigData? {
        return gameConfig
    }

    override fun getCurrentPlayCate(): LiveGamePlayCateData? {
        return currentPlayCate
    }

    override fun getCurrentPlay(): LiveGamePlayData? {
        return currentPlay
    }

    fun getIndex(): Int {
        return index
    }

    /**
     * These setters change the fields without emitting anything, and setPlayCate does not update
     * the play category id the way selectPlayCate does.
     */
    fun setGameConfig(config: LiveGameConfigData?) {
        gameConfig = config
    }

    fun setPlayCate(cate: LiveGamePlayCateData?) {
        currentPlayCate = cate
    }

    fun setPlay(data: LiveGamePlayData?) {
        currentPlay = data
    }

    fun setIndex(set: Int) {
        index = set
    }

    // The live page's bet bar (BottomBetFragment), bet dialogs and play list share this state.
    /** 投注成功后是否上报 */
    @JvmField
    var isEnabled: Boolean = true

    /** 当前游戏: 用户最后打开的游戏 */
    val currentGame: NavGameInfoOutput.Game?
        @JvmName("currentGameValue")
        get() = GameConfigManager.getGameDataByCode(GameConfigManager.getLastGameCode())

    /** 当前分类的唯一标识, 无分类时为 "" */
    val currentUniqueId: String
        get() = currentPlayCate?.uniqueId ?: ""

    /**
     * Set once per loadGameConfig call; no other code here writes it.
     */
    private val gameConfigFlow = MutableStateFlow<LiveGameConfigData?>(null)
    /**
     * Neither shared flow replays, so a collector that subscribes late misses earlier values; the
     * one-slot buffer lets tryEmit succeed unless a slow collector still holds an earlier value,
     * in which case tryEmit returns false and the value is dropped.
     */
    private val playFlow = MutableSharedFlow<LiveGamePlayData?>(extraBufferCapacity = 1)
    private val betStateFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    /**
     * The init block sits after the flow properties, because Kotlin runs initializers in
     * declaration order.
     */
    init {
        // A play chosen (selectPlay, the page's play tabs) is listed by the play list and counted by the bet bar.
        viewModelScope.launch { playChangedFlow().collect { playDataFlow.emit(Any()); playFlow.emit(currentPlay) } }
    }

    fun getGameConfigFlow(): StateFlow<LiveGameConfigData?> = gameConfigFlow
    fun getPlayFlow(): SharedFlow<LiveGamePlayData?> = playFlow
    /**
     * Without the JvmName this function would clash on the JVM with the getter of the stateFlow
     * property, which is also named getStateFlow.
     */
    @JvmName("betStateFlow")
    fun getStateFlow(): SharedFlow<Any> = betStateFlow
    fun getCurrentGame(): NavGameInfoOutput.Game? = currentGame
    fun getCurrentPlayCateUniqueId(): String = currentUniqueId

    /** The play list (PlayFragment): the current play, its redraws, the config's state and loading. */
    fun getPlayData(): LiveGamePlayData? = currentPlay
    /**
     * Returns the same flow as displayRefreshFlow under another name.
     */
    fun itemsChangedFlow(): SharedFlow<Any> = displayRefreshFlow()
    fun playDataFlow(): SharedFlow<Any> = playDataFlow
    fun gameState(): StateFlow<State?> = configState
    /**
     * Reloads the whole config, which resets the category and play to the first entries.
     */
    fun loadPlayData() = loadGameConfig()

    /** A pick changed the current play's bets: the bet bar recounts them. */
    fun notifyBetUpdated() {
        // tryEmit does not suspend, so this can be called outside a coroutine; only the refresh
        // signal needs a launch.
        playFlow.tryEmit(currentPlay)
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) { betRefreshFlow().emit(Any()) }
    }

    /** 玩法选择框选中了第 position 个分类中的玩法 (分类名, 玩法) */
    fun emitPlayPick(position: Int, pick: Pair<String, LiveGamePlayData>) {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            // The old play is cleared and awaited before the switch, unlike selectPlay, where the
            // reset runs alongside it.
            currentPlay?.let { clearPlay(it) }
            // An out-of-range position falls back to the first category that contains the picked
            // play, and becomes null if none does. For example, position 5 with three categories
            // searches by play.
            currentPlayCate = gameConfig?.playCates?.getOrNull(position)
                ?: gameConfig?.playCates?.firstOrNull { pick.second in it.plays }
            currentPlay = pick.second
            playFlow.emit(currentPlay)
            betStateFlow.emit(Any())
        }
    }

    /** 清空当前玩法的选择 */
    fun clearSelectedItems() {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            currentPlay?.let { clearPlay(it) }
            playFlow.emit(currentPlay)
            displayRefreshFlow().emit(Any())
        }
    }

    /** 通知投注状态已变化(投注成功或清空后) */
    fun refreshBetState() {
        betStateFlow.tryEmit(Any())
    }

    /** 按当前选择生成注单, 没有当前玩法时不回调 */
    fun buildBetItems(multiple: Int, betEndTime: Long, onDone: (List<Bet>) -> Unit) {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            val play = currentPlay ?: return@launch
            val list = play.createBetDataList(multiple, currentPlayCate?.name ?: "", play.name, betEndTime)
            // The callback is moved to Main so it can touch views; the list itself is built on the
            // background dispatcher.
            launch(Dispatchers.Main) { onDone(list) }
        }
    }

    private suspend fun clearPlay(play: LiveGamePlayData) {
        play.clearSelectedContents()
        play.updateBetInfo()
        // The game is looked up again from the last game code rather than taken from
        // getGameData(), and the bet count is recounted as well, which the select paths do not do.
        play.updateDisplayInfo(currentGame?.cateCode != "obsanor")
        play.updateBetCount()
    }
}
