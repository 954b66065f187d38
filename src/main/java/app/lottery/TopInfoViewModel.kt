/*
 * Gathers lottery round data for a top info panel and exposes it to the UI as flows. At
 * construction it forwards round rows from the game time use case into listState, and maps wallet
 * updates from the wallet manager into topInfoViewState. The unsettled bet fetch runs in the
 * single coroutine held by job, keeps only rows for the current turn number, and splits them by
 * add time between historyState and gameFinishState. getLastLottery loads the first page of recent
 * results and fetches again until the newest row's turn number matches the use case's last lottery
 * data.
 */
package app.lottery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.coroutines.DispatcherHolder
import app.coroutines.JsonUtils
import app.network.ApiServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.BetUnsettleUserData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.BetUnsettleUserListData
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryByPageOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData
import org.sytavik.wbpalmstar.uex11818.base.model.repository.LotteryRepository

/**
 * Countdown state, round rows and last lottery data come from getGameTimeUseCase; wallet changes
 * come from topInfoUserWalletManager; result pages come from lotteryRepository.
 */
class TopInfoViewModel(
    private val getGameTimeUseCase: GetGameTimeUseCase,
    private val topInfoUserWalletManager: TopInfoUserWalletManager,
    private val lotteryRepository: LotteryRepository
) : ViewModel() {
    
    // Historical data: Unsettled bets history
    private val _historyState = MutableSharedFlow<List<BetUnsettleUserData>>()
    /**
     * Emits the already started bets of the current turn, or an empty list when the fetched data
     * is rejected; with no replay, a value emitted while nobody collects is dropped.
     */
    val historyState = _historyState.asSharedFlow()

    // Event state - bet results of the last lottery
    private val _betResultEvents = MutableSharedFlow<List<LastLotteryOutputData>>()
    val betResultEvents = _betResultEvents.asSharedFlow()


    // Game time data: Countdown timer data
    fun currentGameTime(): GameTimeOutput? = getGameTimeUseCase.gameTime

    /**
     * Reuses the use case's flow directly, so this view model keeps no countdown state of its own.
     */
    private val _gameTime = getGameTimeUseCase.gameFlow
    val gameTime: SharedFlow<GameTimeOutput?> = _gameTime

    var jobGo: Boolean = false

    var delayNow: Double = 0.0

    /**
     * Stays null until the first wallet value arrives through the init collector.
     */
    private val _topInfoViewState = MutableStateFlow<ViewState<BaseResponseData?>?>(null)
    val topInfoViewState = _topInfoViewState.asStateFlow()


    /**
     * Written by the rowsFlow collector, getLastLottery, collectMessages and getLoginLottery, so
     * collectors see whichever list was emitted last.
     */
    private val _listState = MutableSharedFlow<ListState>()
    val listState = _listState.asSharedFlow()

    private val _gameFinishState = MutableSharedFlow<List<RecordItem>>()
    val gameFinishState = _gameFinishState.asSharedFlow()

    // ViewModel 级 Job（取消用）
    private var job: Job? = null

    /**
     * 底部导航/用户余额：仅用全局通道。
     */
    val bottomNavigationData: SharedFlow<GetVODBetsBodyData?> = merge(
        topInfoUserWalletManager.reqUserSetMoneyChange,
        topInfoUserWalletManager.walletAddFlow
    )
        .map { (it as? GetVODBetsBody)?.data }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), replay = 1)

    /**
     * Both collectors run for the view model's lifetime. bottomNavigationData maps any merged item
     * that is not a GetVODBetsBody to null, and the second collector keeps its shared upstream
     * subscribed.
     */
    init {
        viewModelScope.launch {
            // Every rows emission is wrapped with the fixed extra arguments 0.0, 1, 1, 1.
            getGameTimeUseCase.rowsFlow.collect { rows ->
                _listState.emit(ListState.Success(rows, 0.0,1,1,1))
            }
        }
        viewModelScope.launch {
            // A null data value, from a non-matching item or a body without data, becomes a
            // Failure with empty message and cause.
            bottomNavigationData.collectLatest { data ->
                if (data == null){
                    _topInfoViewState.emit(ViewState.Failure("", Throwable("", null)))
                }else {
                    _topInfoViewState.emit(ViewState.Success(data))
                }
            }
        }
    }

    /**
     * 停止拉取未结算投注。
     */
    fun stopUnsettledBets() {
        // Does nothing when no fetch has been started.
        job?.cancel()
    }

    /**
     * 拉取当前对局的未结算投注；游戏被禁用时直接停止。
     */
    private fun startUnsettledBetsLauncher() {
        // The ban flag is read for the last game code. A banned game cancels any running fetch and
        // starts none.
        if (GameConfigManager.getGameDataByCode(GameConfigManager.getLastGameCode())?.ban == 1) {
            stopUnsettledBets()
            return
        }
        // Cancels the previous fetch so that at most one runs at a time.
        job?.cancel()

        job = viewModelScope.launch(Dispatchers.IO + DispatcherHolder.get()) {
            fetchUnsettledBetsLoop()
        }
    }


    //执行定义任务
    private suspend fun fetchUnsettledBetsLoop() {
        if (GameConfigManager.getGameDataByCode(GameConfigManager.getLastGameCode())?.ban == 1) {
            stopUnsettledBets()
            return
        }
        // 等待倒计时数据就绪
        while (currentGameTime() == null) {
            // Polls every 200 ms with no timeout. Only cancelling job ends the wait before
            // countdown data exists.
            delay(200)
        }
        val api = ApiServices.commonApi

        val result = api.getGameUnsettledUsers(
            GameConfigManager.getGameDataByCode(GameConfigManager.getLastGameCode())?.gameId.toString()
        )

        // 仅接受与当前期号一致的数据
        val resp = runCatching {
            // runCatching turns a failed cast or any exception here into null, which is handled
            // like a rejected response.
            val body = result.body() as BetUnsettleUserListData?
            if (body == null) null else {
                // Example: a body turnNum of 105 while the countdown holds 106 gives null, so
                // historyState gets an empty list.
                if (result.isSuccessful && body.other?.turnNum == currentGameTime()?.t?.turnNum) {
                    body.rows
                } else {
                    null
                }
            }
        }.getOrNull()

        if (resp == null) {
            _historyState.emit(emptyList())
            return
        }

        //期号一致,按下注时间拆分：已开始的注单与尚未开始的注单
        val select = resp.partition {
            (it.addTime?.toLongOrNull()?.plus(UserDataManager.diffTime) ?: 0L) <= System.currentTimeMillis()
        }
        //派发到历史列表
        _historyState.emit(select.first)
        // The partition adds UserDataManager.diffTime to addTime in milliseconds. With addTime
        // 1000, diffTime 500 and a current time of 2000, 1500 ≤ 2000, so the bet counts as
        // started. A missing or unparsable addTime counts as 0 and also goes to the started list.
        // The remaining, not yet started bets become RecordItems here.
        val sList = mutableListOf<RecordItem>()
        select.second.forEach {
            // A null type is stored as 0, but showName is looked up with the original nullable
            // type.
            sList.add(
                RecordItem(
                    gid = it.gid.toString(),
                    type = it.type ?: 0,
                    meronScore = it.meronScore,
                    whiteScore = it.whiteScore,
                    showName = GameConstants.BetTypeMap[it.type],
                    gameType = it.gameType,
                    orderNo = it.orderNo,
                )

            )
        }

        // Runs once per launch. No loop repeats the fetch in this method.
        hasUnsettledData(sList)
    }


    /**
     * 派发尚未开始的未结算注单
     *
     * @param data 未结算注单，为 null 时派发空列表
     */
    private fun hasUnsettledData(data: List<RecordItem>?) {
        // Emits in viewModelScope rather than in the fetch job, so cancelling job does not cancel
        // an emission already launched.
        viewModelScope.launch {
            _gameFinishState.emit(data?:  emptyList())
        }
    }


    private fun collectMessages(messages: List<LastLotteryOutputData>) {
        viewModelScope.launch {
            launch(Dispatchers.Default + DispatcherHolder.get()) {
                // Only the first 10 messages are emitted.
                _listState.emit(ListState.Success(messages.take(10)))
            }
        }
    }

    // 为了兼容旧的调用，保留越重载方法
    fun getLastLottery(upData: Boolean) {
        // Uses a page size of 20.
        getLastLottery(upData, 20)
    }

    /**
     * Always requests page 1. The single response is turned into a RepoApiResult before the checks
     * below.
     */
    fun getLastLottery(upData: Boolean, pageSize: Int) {
        viewModelScope.launch {
            flow {
                emit(
                    lotteryRepository.lastLotteryByPage(
                        GameConfigManager.getGameDataByCode(GameConfigManager.getLastGameCode())?.gameId.toString(),
                        1,
                        pageSize
                    )
                )
            }.map { response ->
                if (response.isSuccessful) {
                    val data = response.body()
                    // An HTTP success still becomes an Error when the body is missing or reports
                    // failure.
                    if (data != null && data.isSuccess()) {
                        RepoApiResult.Success(data)
                    } else {
                        RepoApiResult.Error(response.toErrorOutput(), data)
                    }
                } else {
                    // The error body text is read once and parsed twice, as ErrorOutput and as
                    // LastLotteryByPageOutput. Blank or absent text yields a default ErrorOutput
                    // and a null body.
                    val text = response.errorBody()?.string()
                    val error = text?.let {
                        if (it.isBlank()) null
                        else JsonUtils.fromJson(it, AppConfig.getGson(), ErrorOutput::class.java)
                    } ?: ErrorOutput()
                    val body = text?.let {
                        if (it.isBlank()) null
                        else JsonUtils.fromJson(it, AppConfig.getGson(), LastLotteryByPageOutput::class.java)
                    } as BaseResponseData?
                    RepoApiResult.Error(error, body)
                }
            }.collect { result ->
                runCatching {
                    // coroutineScope waits for the launched child, so a failure there also reaches
                    // runCatching.
                    coroutineScope {
                        // An Error result leaves response null, which takes the empty data path
                        // below.
                        val response = (result as? RepoApiResult.Success)?.data as? LastLotteryByPageOutput
                        val rows = response?.rows

                        if (rows.isNullOrEmpty()) {
                            throw Exception("Success but empty data.")
                        }
                        // Example: a newest row turnNum of 300 against 301 in lastLotteryData
                        // throws. onFailure then calls the one-argument overload, which fetches
                        // page size 20 again at once, with no delay, until the turns match.
                        if (rows.getOrNull(0)?.turnNum != getGameTimeUseCase.lastLotteryData?.turnNum) {
                            throw Exception("Success but data not updated.")
                        }
                        launch(Dispatchers.Default + DispatcherHolder.get()) {
                            _listState.emit(ListState.Success(rows.take(10)))
                        }

                        // With upData true, a second 10-row list is emitted to listState through
                        // collectMessages.
                        if (upData) {
                            collectMessages(rows)
                        }

                        // Always emit bet result events for fresh data
                        _betResultEvents.emit(rows)
                    }
                }.onFailure {
                    // 数据为空或未更新时重新拉取
                    launch { getLastLottery(upData) }
                }
            }
        }
    }


    // 为了兼容旧的调用，保留越重载方法
    fun getLoginLottery(upData: Boolean) {
        // Clears the list by emitting an empty success state.
        viewModelScope.launch(Dispatchers.IO + DispatcherHolder.get()) {

            _listState.emit(ListState.Success(emptyList()))
        }
    }

}
