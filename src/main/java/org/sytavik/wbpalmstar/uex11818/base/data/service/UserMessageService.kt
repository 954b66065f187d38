/*
 * Runs a background Android service that polls the server for the user's timeline on a repeating
 * coroutine and spreads each successful reply across the app. The loop calls getUserMessage every
 * 10 seconds while logged in and every 30 seconds otherwise. Each successful reply goes through a
 * fixed chain of handlers that update managers, post EventBus events, or emit into
 * companion-object flows that UI code collects. The companion state (the job, the login snapshot,
 * the flows and the mission record map) is shared by every instance and outlives any one service.
 * Polling starts from onBind or onStartCommand, stops in onDestroy, and a LogoutEvent asks the
 * service to stop itself.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.registry.AppContextHolder
import app.coroutines.CoroutineLauncher
import app.coroutines.DispatcherHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.UserMsgEntity
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.RedEnpRainManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GardeLixManager
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.JackpotWinnerVOs
import org.sytavik.wbpalmstar.uex11818.base.data.manager.gameplayMaxRewardNotices
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.data.repository.UserDataRepository
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.ErrorMsgEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameplayMaxRewardNoticeEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.LogoutEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NotifyPixelVOEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.TimingRedEnpEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.UpdateZenvoDexStateEvent
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.DeliverStatus
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.base.R
import app.returnevent.ReturnEventHolder
import app.util.ToastUtils
import app.util.logCompleteDeposit
import app.util.logFirstCompleteDeposit

/**
 * Bound clients reach this instance through UserMessageBinder, and started clients get redelivery
 * through START_REDELIVER_INTENT, so the polling loop can begin through either path.
 */
class UserMessageService : BaseService() {

    companion object {
        private const val TAG = "UserMessageService"
        /**
         * Holds the one polling coroutine. Because it lives in the companion, startTimerSchedule
         * can cancel a loop started by an earlier call or instance, and onDestroy clears it.
         */
        var job: Job? = null
        // 登入狀態
        private var loginStatus: Boolean = false
        // Jackpot
        var jackpotNotifyData: TimelineOutput.JackpotNotifyData? = null
            private set
        /**
         * These MutableSharedFlows have no replay and no buffer. An emit suspends until every
         * current collector has taken the value, and a value emitted while nothing collects is
         * lost.
         */
        internal val _jackpotNotifyFlow = MutableSharedFlow<Any>()
        val jackpotNotifyFlow = _jackpotNotifyFlow.asSharedFlow()
        internal val _jackpotWinnerFlow = MutableSharedFlow<Map<String, List<JackpotWinnerVOs>>?>()
        val jackpotWinnerFlow = _jackpotWinnerFlow.asSharedFlow()
        internal val _winBetStatisticNoticesFlow = MutableSharedFlow<Any>()
        val winBetStatisticNoticesFlow = _winBetStatisticNoticesFlow.asSharedFlow()
        // 任務
        internal val userMissionNotifyRecordMap = mutableMapOf<Int, MutableSet<Long?>>()
        internal val _missionNotifyFlow = MutableSharedFlow<Any>()
        val missionNotifyFlow = _missionNotifyFlow.asSharedFlow()
        // 紅點
        private val _showMineRedPointFlow = MutableStateFlow(false)
        val showMineRedPointFlow = _showMineRedPointFlow.asStateFlow()
        private val _showMailRedPointFlow = MutableStateFlow(false)
        val showMailRedPointFlow = _showMailRedPointFlow.asStateFlow()
        private val _showVipRedPointFlow = MutableStateFlow(false)
        val showVipRedPointFlow = _showVipRedPointFlow.asStateFlow()
        private val _showRewardRedPointFlow = MutableStateFlow(false)
        val showRewardRedPointFlow = _showRewardRedPointFlow.asStateFlow()
        /**
         * Clears all six red-point flags and empties the activity-claim list, then emits true on
         * updateMenuFlow. Each call suspends in turn, so the menu update goes out last.
         */
        suspend fun resetRedPoint() {
            showMineRedPoint(false)
            showMailRedPoint(false)
            showVipRedPoint(false)
            showRewardRedPoint(false)
            showPointMallRedPoint(false)
            showGalroLinRedPoint(false)
            showActivityClaim(null)
            updateMenu(true)
        }
        suspend fun showMineRedPoint(isShow: Boolean) {
            _showMineRedPointFlow.emit(isShow)
        }
        suspend fun showMailRedPoint(isShow: Boolean) {
            _showMailRedPointFlow.emit(isShow)
        }
        suspend fun showVipRedPoint(isShow: Boolean) {
            _showVipRedPointFlow.emit(isShow)
        }
        suspend fun showRewardRedPoint(isShow: Boolean) {
            _showRewardRedPointFlow.emit(isShow)
        }
        // useNotices
        private val _userNoticesFlow = MutableSharedFlow<UserMsgEntity>()
        val userNoticesFlow = _userNoticesFlow.asSharedFlow()
        // 更新返点詳情
        private val _rechCfgRefreshFlow = MutableSharedFlow<Any>()
        val rechCfgRefreshFlow = _rechCfgRefreshFlow.asSharedFlow()
        // 回流事件等级变化
        private val _returnEventLevelUpFlow = MutableSharedFlow<Any>()
        val returnEventLevelUpFlow = _returnEventLevelUpFlow.asSharedFlow()
        // 积分商城红点
        private val _showPointMallRedPointFlow = MutableStateFlow(false)
        val showPointMallRedPointFlow = _showPointMallRedPointFlow.asStateFlow()
        suspend fun showPointMallRedPoint(isShow: Boolean) {
            _showPointMallRedPointFlow.emit(isShow)
        }
        // 第三方返水红点
        private val _showGalroLinRedPointFlow = MutableStateFlow(false)
        val showGalroLinRedPointFlow = _showGalroLinRedPointFlow.asStateFlow()
        suspend fun showGalroLinRedPoint(isShow: Boolean) {
            _showGalroLinRedPointFlow.emit(isShow)
        }

        private val _showActivityClaimFlow = MutableStateFlow(emptyList<Int>())
        val showActivityClaimFlow = _showActivityClaimFlow.asStateFlow()
        /**
         * A null list is stored as an empty list, so collectors never see null.
         */
        suspend fun showActivityClaim(activities: List<Int>?) {
            if (activities != null) {
                _showActivityClaimFlow.emit(activities)
            } else {
                _showActivityClaimFlow.emit(emptyList())
            }
        }

        private val _updateMenuFlow = MutableSharedFlow<Boolean>()
        val updateMenuFlow = _updateMenuFlow.asSharedFlow()
        suspend fun updateMenu(isNeedUpdate: Boolean) {
            _updateMenuFlow.emit(isNeedUpdate)
        }
    }
    /**
     * Keeps the completed quests that have not yet been announced for the current user and whose
     * status is CLAIMABLE or DELIVERING, then records and emits them. For example, with a record
     * of {7} and quests 7 CLAIMABLE, 8 DELIVERING and 9 in another status, it emits [8] and the
     * record becomes {7, 8}. Quests with a null questId are never recorded, so they pass the
     * filter again on each poll.
     */
    private fun checkMissionReward(data: TimelineOutput.Data) {
        if (!LoginManager.isLogin()) return
        val userId = UserDataManager.getUserInfo().userId ?: return
        val questCompleteVOList = data.questCompleteVOList?.filterNot { vo ->
            userMissionNotifyRecordMap[userId]?.contains(vo.questId) == true || vo.deliverStatusEnum !in listOf(DeliverStatus.CLAIMABLE,DeliverStatus.DELIVERING)
        }
        if (!questCompleteVOList.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.Main + DispatcherHolder.get()) {
                // 記錄已通知的任務
                userMissionNotifyRecordMap[userId] = (userMissionNotifyRecordMap[userId].orEmpty() + questCompleteVOList.mapNotNull { it.questId }).toMutableSet()
                _missionNotifyFlow.emit(questCompleteVOList)
            }
        }
    }
    /**
     * Handles deposit pixels. A first-deposit entry posts NotifyPixelVOEvent type 1 with its order
     * number and is logged through logFirstCompleteDeposit. Each entry in pixelVOList is logged
     * through logCompleteDeposit, and the whole list is posted as type 2. Missing order numbers
     * and amounts become "".
     */
    private fun checkPixelVO(timelineOutput: TimelineOutput) {
        if (timelineOutput.data?.firstPixelVO!=null) {
            val orderNo = timelineOutput.data?.firstPixelVO?.orderNo?:""
            val money = timelineOutput.data?.firstPixelVO?.money?:""
            // The first-deposit event is skipped for an empty order number, but the log call below
            // still runs.
            if(orderNo.isNotEmpty()) {
                EventBus.getDefault().post(NotifyPixelVOEvent(1,listOf(orderNo)))
            }
            hashMapOf<String,Any>().apply {
                put("order_no",orderNo)
                put("money",money)
                Log.v("recordCheckPixelVOAppsFlyer - First", "${this["order_no"]}, ${this["money"]}")
                logFirstCompleteDeposit(this)
            }
        }
        if(!timelineOutput.data?.pixelVOList.isNullOrEmpty()) {
            // The mapping keeps one entry per pixel, so a null order number shows up as "" in the
            // posted list rather than being dropped.
            val orderNoList = timelineOutput.data?.pixelVOList?.map { it.orderNo?:"" }?.toMutableList()?: mutableListOf()
            if(orderNoList.isNotEmpty()) {
                EventBus.getDefault().post(NotifyPixelVOEvent(2,orderNoList))
            }
            timelineOutput.data?.pixelVOList?.forEach {
                hashMapOf<String,Any>().apply {
                    put("order_no",it.orderNo?:"")
                    put("money",it.money?:"")
                    Log.v("recordCheckPixelVOAppsFlyer", "${this["order_no"]}, ${this["money"]}")
                    logCompleteDeposit(this)
                }
            }
        }
    }
    /**
     * The first value seen only sets the baseline. After that, any different value, null included,
     * replaces the stored one and emits on rechCfgRefreshFlow. Trace: stored null, then "A" stores
     * A with no emit; "B" stores B and emits; null stores null and emits; then "C" stores C with
     * no emit.
     */
    private suspend fun checkRechCfgRefreshTime(timelineOutput: TimelineOutput) {
        val data = timelineOutput.data?.rechCfgRefreshTime
        Log.d("checkRechCfgRefreshTime", "${this@UserMessageService.rechCfgRefreshTime} => $data")
        if (this@UserMessageService.rechCfgRefreshTime != null && this@UserMessageService.rechCfgRefreshTime != data) {
            this@UserMessageService.rechCfgRefreshTime = data
            _rechCfgRefreshFlow.emit(Any())
        }

        if (this@UserMessageService.rechCfgRefreshTime == null) this@UserMessageService.rechCfgRefreshTime = data
    }
    /**
     * Only the first activity event is used. The manager is updated only when that event exists,
     * but TimingRedEnpEvent is posted on every poll, carrying null when the list is empty or
     * missing.
     */
    private fun checkTimingRedEnpDialog(timelineOutput: TimelineOutput.Data) {
        val data = timelineOutput.activityEventVOList?.firstOrNull()
        //判斷第一個
        data?.let { RedEnpRainManager.setTimingRedEnpData(it) }
        EventBus.getDefault().post(TimingRedEnpEvent(TimingRedEnpEvent.Type.TIMING,data))
    }
    /**
     * Runs one poll request. Of the failures, only status 401 posts an ErrorMsgEvent; any other
     * error is just logged.
     */
    private fun getUserMessage() {
        fun onError(output: ErrorOutput) {
            Log.e(TAG, "獲取 用戶餘額與訊息 失敗!!!")
            try {
                if (output.statusCode == 401) {
                    EventBus.getDefault().post(
                        ErrorMsgEvent().apply { error = output }
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        UserDataManager.apply {
            Log.i(TAG, "==> 發送 用戶餘額與訊息 請求")
            CoroutineLauncher.launch(
                scope = lifecycleScope,
                request = {
                    GetUserMessageFetcher()()
                },
                onError = {
                    onError(it)
                },
                onResult = {
                    try {
                        // Replies whose success is false or null are ignored. Handlers run one
                        // after another in this order, and an exception in any of them skips the
                        // rest of the chain for this poll only; the loop keeps going.
                        if (it.success == true) {
                            Log.i(TAG, "獲取 用戶餘額與訊息 成功!!!")
                            // 計算與服務器之間的時間差值
                            setDiffTime(System.currentTimeMillis() - (it.data?.serverTime ?: 0L))
                            AppConfigManager.apply {
                                serverTime = it.data?.serverTime
                                // 計算與服務器之間的時間差值
                                diffTimeWithServer = System.currentTimeMillis() - (it.data?.serverTime ?: 0L)
                            }

                            // 更新各項資料
                            onWinBetStatisticNotice(it)
                            onJackpotNotify(it)
                            onUserNotices(it)
                            onUserMoney(it)
                            onFunnyBetWinNotices(it)
                            onRedEnpRain(it)
                            // ReturnEventHolder handles the return event before
                            // onReturnEventLevelUp emits its level-up signal.
                            ReturnEventHolder.handleActivityEvent(it.data?.returnEventActivityEventVO)
                            onReturnEventLevelUp(it.data?.returnEventActivityEventVO)
                            setGameplayMaxRewardNotices(it)
                            setGameOnlineUserCountList(it)
                            setGameFirmMainTainMap(it)
                            checkRechCfgRefreshTime(it)
                            checkPixelVO(it)
                            it.data?.apply { checkMissionReward(this)}
                            // 更新版本號
                            it.data?.apply { updateApiVersion(this) }
                            // 定時領取紅包
                            it.data?.apply { checkTimingRedEnpDialog(this) }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            )

        }
    }

    // 發送獲取賠率表資料請求
    private fun valreRa(version: String) {
        // Builds the request as a flow whose task, success and error steps are tied to the given
        // version, and collects it in lifecycleScope.
        CoroutineLauncher.launch(
            onError = { collector, e -> ValreRaErrorHandler()(collector, e) },
            task = { ValreRaFetcher(version)() },
            onSuccess = { ValreRaUpdater(version)(it) },
        ).launchIn(lifecycleScope)
    }
    private fun onFunnyBetWinNotices(timelineOutput: TimelineOutput) {
        // Only a non-empty list is passed on, so a null or empty list leaves the repository's
        // previous notices in place.
        timelineOutput.data?.betWinNotices?.apply { if (this.isNotEmpty()) UserDataRepository.setBetWinNotice(this) }
    }
    // Jackpot通知
    private suspend fun onJackpotNotify(timelineOutput: TimelineOutput) {
        timelineOutput.data?.jackpotNotifyVO?.apply {
            if(this != jackpotNotifyData) {
                jackpotNotifyData = this
                lifecycleScope.launch(Dispatchers.Main + DispatcherHolder.get()) {
                    JackpotNotifyEmitter()(this)
                }
            }
        }
        lifecycleScope.launch(Dispatchers.Main + DispatcherHolder.get()) {
            JackpotWinnerEmitter(timelineOutput)(this)
        }
    }
    // 紅包雨
    private fun onRedEnpRain(timelineOutput: TimelineOutput) {
        // The value may be null; it is passed on as is.
        RedEnpRainManager.updateRedEnpRainVO(timelineOutput.data?.redEnpRainVO)
    }

    private suspend fun onReturnEventLevelUp(returnEvent: TimelineOutput.ReturnEventActivityEvent?){
        // Emits only when isLevelUp is true, so a null event or a false flag emits nothing.
        if(returnEvent?.isLevelUp == true){
            _returnEventLevelUpFlow.emit(Any())
        }
    }

    /**
     * Acts only when the reply carries a balance that differs from the local one. It then starts
     * both the timeline update flow and a fresh balance fetch in lifecycleScope, side by side.
     */
    private fun onUserMoney(timelineOutput: TimelineOutput) {
        timelineOutput.data?.userMoney?.let {
            UserDataManager.apply {
                if(getMoney()!=it){
                    updateMoneyFromTimeline(it).launchIn(lifecycleScope)
                    getUserMoney().launchIn(lifecycleScope)
                }
            }
        }
    }

    /**
     * Runs only for testFlag 0 or 2. If any notice has show type 1 or 2, the commission callback
     * and a toast fire once per poll. Notices of type 3 are gathered into one UserMsgEntity, which
     * is emitted, and the mine and mail red points are set, only when some notice has a type from
     * 1 to 4. Types [5, 3] emit an entity holding the 3 and set both points; types [1] toast and
     * set both points but emit no entity.
     */
    private suspend fun onUserNotices(timelineOutput: TimelineOutput) {
        val member_test = UserDataManager.getLoginData().testFlag
        if (member_test == 0 || member_test == 2) {
            timelineOutput.data?.userNotices?.firstOrNull { it.msgShowType == 1 || it.msgShowType == 2 }?.apply {
                onRefreshCommissionEvent.invoke()
                ToastUtils.showCenteredLongToast(
                    AppContextHolder.getContext(),
                    AppContextHolder.getContext().getString(R.string.s6)
                )
            }

            timelineOutput.data?.userNotices?.let { userNotices ->
                val list = mutableListOf<TimelineOutput.UserNotice>()
                userNotices.forEach {
                    if (it.msgShowType==3){
                        list.add(it)
                    }
                }
                timelineOutput.data?.userNotices?.apply {
                    if (isNotEmpty()){
                        firstOrNull{(it.msgShowType in 1..4)}?.apply {
                            if (list.isNotEmpty()){
                                _userNoticesFlow.emit(UserMsgEntity(list))
                            }
                            _showMineRedPointFlow.emit(true)
                            _showMailRedPointFlow.emit(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Emits even an empty list, in its own coroutine, so collectors get every poll's statistics.
     */
    private suspend fun onWinBetStatisticNotice(timelineOutput: TimelineOutput) {
        timelineOutput.data?.winBetStatisticNotices?.apply {
            lifecycleScope.launch(Dispatchers.Main + DispatcherHolder.get()) {
                _winBetStatisticNoticesFlow.emit(this@apply)
            }
        }
    }

    /**
     * For each firm key in the reply that already exists in the local ZenvoDex map with a
     * different sysOpen, it updates that entry in place and posts UpdateZenvoDexStateEvent with
     * it. Keys not known locally are ignored, and when no ZenvoDex data exists, comparing against
     * an empty map changes nothing.
     */
    private fun setGameFirmMainTainMap(timelineOutput: TimelineOutput) {
        timelineOutput.data?.gameFirmMainTainMap?.apply {
            if (isNotEmpty()) {
                val dataTemp = GameConfigManager.getZenvoDexData()
                val zenvoDexData = dataTemp?.gameFirmMap ?: LinkedHashMap()

                this.forEach {
                    Log.d("setGameFirmMainTainMap", "${it.key}: ${zenvoDexData[it.key]?.sysOpen}, ${it.value.sysOpen}")
                    zenvoDexData[it.key]?.apply {
                        if (sysOpen != it.value.sysOpen) {
                            zenvoDexData[it.key]?.sysOpen = it.value.sysOpen

                            Log.d("三方維護動態更新", "${it.key}: ${sysOpen}")
                            EventBus.getDefault().post(UpdateZenvoDexStateEvent(this))

                            // When the changed entry equals the ONSEXY game firm and the bottom
                            // navigation has an item whose value is ONSEXY, CasinoLobbyService is
                            // started.
                            if(this == HomeFirstLevelMenuCategory.GameMenu.ONSEXY.gameFirm){
                                AppConfigManager.bottomNavItems?.firstOrNull{ it.value =="ONSEXY" }?.let{
                                    startService(Intent(this@UserMessageService, CasinoLobbyService::class.java))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setGameOnlineUserCountList(timelineOutput: TimelineOutput) {
        // A missing list is replaced by an empty one, so the manager's counts are overwritten on
        // every poll.
        GardeLixManager.setGameOnlineUserCountList(timelineOutput.data?.gameOnlineUserCountList ?: mutableListOf())
    }

    private fun setGameplayMaxRewardNotices(timelineOutput: TimelineOutput) {
        timelineOutput.data?.maxRewardNotices?.apply {
            if (isNotEmpty()) {
                // Notices are added to the shared list and never cleared here. The event is posted
                // only when something was added.
                gameplayMaxRewardNotices.addAll(this)

                EventBus.getDefault().post(GameplayMaxRewardNoticeEvent())
            }
        }
    }

    /**
     * Returns early when a loop is already running and the login state has not changed, so
     * repeated onBind and onStartCommand calls do not stack loops. A change in login state cancels
     * the old loop and starts a new one.
     */
    private fun startTimerSchedule() {
        if (job?.isActive == true && loginStatus == LoginManager.isLogin()) return
        loginStatus = LoginManager.isLogin()

        // 如果有就取消
        job?.cancel()
        job = null

        // 定時執行
        // 沒登入: 30秒, 有登入: 10秒
        job = lifecycleScope.launch(Dispatchers.Main) {
            while (true) {
                // getUserMessage returns as soon as its request is launched. The interval runs
                // from one launch to the next, not from each reply.
                getUserMessage()
                // The delay is checked again on each turn, for example 10_000 ms while logged in.
                delay(if(LoginManager.isLogin()) 10 * 1000L else 30 * 1000L)
            }
        }
    }

    /** 更新字典档 */
    private fun thirdDictData(version: String) {
        // Runs in the service's own scope, and both callbacks are given the version that triggered
        // the request.
        CoroutineLauncher.launch(
            scope = this@UserMessageService,
            request = {
                makeOddsApiTask(thirdDictData())
            },
            onError = {
                thirdDictDataRequest(version)
            },
            onResult = {
                thirdDictDataResult(version)
            }
        )
    }

    /**
     * Stores the baseline for checkRechCfgRefreshTime; null means no baseline has been set yet.
     */
    private var rechCfgRefreshTime: String? = null
    /**
     * Called by onUserNotices, and a no-op until a bound client assigns it.
     */
    var onRefreshCommissionEvent: () -> Unit = {}
    var isFirstTime = true
    var count = 5

    /**
     * A missing version counts as "". The stored version is updated whenever it differs, but a
     * fetch starts only for a non-empty new version. For example, stored "12" with the version
     * missing becomes "" and nothing is fetched; a later "13" is stored and fetched.
     */
    private fun updateApiVersion(data: TimelineOutput.Data) {
        // 更新賠率表
        val oddsVersion = data.jsonVersions?.oddsVersion ?: ""
        GameConfigManager.apply {
            if (getOddsVersion() != oddsVersion) {
                setOddsVersion(oddsVersion)
                if (oddsVersion.isNotEmpty()) valreRa(oddsVersion)
            }

            // 更新字典档
            val thirdDictVersion = data.jsonVersions?.thirdDictVersion ?: ""
            if (getThirdDictVersion() != thirdDictVersion) {
                setThirdDictVersion(thirdDictVersion)
                if (thirdDictVersion.isNotEmpty()) thirdDictData(thirdDictVersion)
            }

            Log.d(TAG, "updateApiVersion: oddsVersion => $oddsVersion, thirdDictVersion => $thirdDictVersion")
        }
    }

    private val binder = UserMessageBinder()

    /**
     * Gives bound clients a direct reference to this instance, for example so they can set
     * onRefreshCommissionEvent.
     */
    inner class UserMessageBinder : Binder() {
        fun getService(): UserMessageService {
            return this@UserMessageService
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        // Binding alone starts polling, without any start command.
        startTimerSchedule()

        return binder
    }

    override fun onCreate() {
        super.onCreate()

        Log.i(TAG, "==> onCreate()")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Log.i(TAG, "==> onStartCommand()")

        startTimerSchedule()

        // If the process is killed, the system restarts the service and redelivers the last
        // intent, which starts polling again.
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        super.onDestroy()

        Log.i(TAG, "==> onDestroy()")

        // Clearing the companion job lets a later instance start a fresh loop. The flows and the
        // mission record map keep their contents.
        job?.cancel()
        job = null
    }

    /**
     * POSTING runs this on the poster's thread. stopSelf ends a started service, but the service
     * stays alive while clients are still bound, and polling goes on until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LogoutEvent) {
        Log.i(TAG, "==> LogoutEvent: Stop UserMessageService")

        RedEnpRainManager.resetState()

        this@UserMessageService.stopSelf()
    }
}
