package app.livegame.bet

import androidx.lifecycle.viewModelScope
import app.coroutines.DispatcherHolder
import app.lottery.GameConfigViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.GamePlayCateData
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.GamePlayData
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGameConfigData
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayCateData
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayData
import kotlinx.coroutines.Dispatchers

class LiveBetViewModel : GameConfigViewModel() {
    @JvmField
    var gameConfig: LiveGameConfigData? = null
    @JvmField
    var index: Int = 0

    @JvmField
    var currentPlayCate: LiveGamePlayCateData? = null
    @JvmField
    var currentPlay: LiveGamePlayData? = null

    private val mutableState = MutableStateFlow<Pair<Int, LiveGamePlayData>?>(null)
    val stateFlow: StateFlow<Pair<Int, LiveGamePlayData>?> = mutableState.asStateFlow()

    fun loadGameConfig() {
        // Each step reads what the one before it set: game code, then game data by that code, then
        // the config. ConfigLoaded goes out last so listeners see all the fields filled.
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            setGameCode(GameConfigManager.getLastGameCode())
            setGameData(GameConfigManager.getGameDataByCode(getGameCode()))

            gameConfig = getConfigData(LiveGameConfigData::class.java)

            // Defaults to the first category and its first play. With no categories both stay null
            // and the category id becomes "".
            currentPlayCate = gameConfig?.playCates?.getOrNull(0)
            setPlayCateId(gameConfig?.playCates?.getOrNull(0)?.uniqueId ?: "")
            currentPlay = currentPlayCate?.plays?.getOrNull(0)

            configLoadedFlow().emit(GameConfigViewModel.ConfigLoaded())
        }
    }

    fun fetchBetDataList(
        betNo: Int,
        betTimesPos: Long,
        onDone: (List<*>) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            // With no current play, onDone is never called. It is also skipped when
            // createBetDataList returns null.
            val playItem = currentPlay ?: return@launch
            val cateName = currentPlayCate?.name ?: ""
            val playName = currentPlay?.name ?: ""

            val betDataList = playItem.createBetDataList(betNo, cateName, playName, betTimesPos)

            betDataList?.let { list -> onDone(list) }
        }
    }

    fun selectPlayCate(cate: LiveGamePlayCateData?) {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            // reset the current play's selections alongside the switch
            launch(Dispatchers.Default + DispatcherHolder.context()) {
                currentPlay?.apply {
                    clearSelectedContents()
                    updateBetInfo()
                    // The flag is false only for the "obsanor" category. A null game data gives
                    // true.
                    updateDisplayInfo(getGameData()?.cateCode != "obsanor")
                }
            }

            currentPlayCate = cate
            setPlayCateId(cate?.uniqueId ?: "")
            // The play falls back to the new category's first play, or null if it has none.
            currentPlay = cate?.plays?.getOrNull(0)

            playCateChangedFlow().emit(Any())
            playChangedFlow().emit(Any())
            betRefreshFlow().emit(Any())
            playEventFlow().emit(PlayEvent.CateChanged)
        }
    }

    fun selectPlay(play: LiveGamePlayData?) {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            // reset the current play's selections alongside the switch
            launch(Dispatchers.Default + DispatcherHolder.context()) {
                currentPlay?.apply {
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
            currentPlay?.let {
                it.clearSelectedContents()
                it.updateBetInfo()
                it.updateDisplayInfo(getGameData()?.cateCode != "obsanor")
            }
            displayRefreshFlow().emit(Any())
            betRefreshFlow().emit(Any())
        }
    }

    override fun onPlayCateChanged(cate: GamePlayCateData) {
        // Throws ClassCastException for any category that is not a LiveGamePlayCateData.
        selectPlayCate(cate as LiveGamePlayCateData)
    }

    override fun onPlayChanged(data: GamePlayData) {
        selectPlay(data as LiveGamePlayData)
    }

    override fun refreshBetInfo() {
        viewModelScope.launch(Dispatchers.Default + DispatcherHolder.context()) {
            //build luckyPick data
            currentPlay?.let {
                // The refreshes run inside the lucky-pick callback, so they see the picked
                // contents. The bet count is updated after the flows emit.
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

    fun emitPlayPick(position: Int, play: LiveGamePlayData) {
        viewModelScope.launch {
            // StateFlow drops a value equal to the current one, so re-emitting an equal pair does
            // not notify collectors again.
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
}
