/*
 * Polls the wallet repository for the draw times of all games while the service is bound or
 * started, and publishes them in a StateFlow held in the companion object as a map keyed by
 * gameId. Each successful poll replaces the whole map, and any failure sets it to null.
 * updateGameTime lets other code merge the times carried in today's draw list into the cached map.
 * The polling job runs in lifecycleScope and is cancelled in onDestroy.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import app.coroutines.CoroutineLauncher
import app.coroutines.DispatcherHolder
import app.lottery.AppViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeAllOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeAllOutputData
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.TodayOpenGameData

class AllGameTimeService : LifecycleService() {

    companion object {

        /**
         * Interval in milliseconds passed to the ticker: 10 * 1000 = 10,000 ms.
         */
        const val LOOP_INTERVAL = 10 * 1000L

        /**
         * Held in the companion, so all instances share one cache and it outlives the service;
         * null means there is no data yet or the last poll failed.
         */
        private val _allGameTimeFlow: MutableStateFlow<Map<Int, GameTimeAllOutputData>?> by lazy {
            MutableStateFlow(null)
        }

        val allGameTimeFlow: StateFlow<Map<Int, GameTimeAllOutputData>?> by lazy {
            _allGameTimeFlow.asStateFlow()
        }

        @JvmName("allGameTimes")
        fun getAllGameTimeFlow(): StateFlow<Map<Int, GameTimeAllOutputData>?> = allGameTimeFlow

        /**
         * 用今日开奖数据中的开奖时间刷新已缓存的开奖时间
         * @param todayOpenGameDataList 今日开奖列表
         */
        fun updateGameTime(todayOpenGameDataList: List<TodayOpenGameData>?) {
            // Only merges into a cache that already has entries, so it never seeds an empty or
            // null cache.
            if (_allGameTimeFlow.value.isNullOrEmpty() || todayOpenGameDataList.isNullOrEmpty()) return

            // Builds a new map and assigns it, so collectors see a change; matching gameIds are
            // overwritten, other entries stay, and items without a gameTime are skipped.
            _allGameTimeFlow.value = _allGameTimeFlow.value?.toMutableMap()?.apply {
                for (todayOpenGameData in todayOpenGameDataList) {
                    val gameTimeAllOutputData = todayOpenGameData.gameTime ?: continue
                    put(gameTimeAllOutputData.gameId, gameTimeAllOutputData)
                }
            }
        }
    }

    private val binder = GameTimeCheckBinder()

    /**
     * Checked before launching, so repeated binds or start commands do not start a second loop.
     */
    private var loopJob: Job? = null

    private fun startTimerSchedule() {
        //上一次执行未完成，不在执行
        if (loopJob?.isActive == true) return

        //循环定时任务
        loopJob = CoroutineLauncher.ticker(LOOP_INTERVAL) {
            AppViewModelFactory.getInstance().walletRepo.gameTimeAll()
        }.flowOn(Dispatchers.IO)
            .conflate()
            .map { httpResult ->
                if (!httpResult.isSuccess) {
                    // Throws if the HTTP call failed, if the data is null or not a
                    // GameTimeAllOutput, or if the business result failed, so every failure
                    // reaches catch.
                    throw httpResult.toErrorOutput().toThrowable()
                }
                val businessOutput = httpResult.data as GameTimeAllOutput?
                    ?: throw httpResult.toErrorOutput().toThrowable()
                businessOutput.takeIf {
                    it.isSuccess
                } ?: throw httpResult.toErrorOutput().toThrowable()
            }.map { resultData ->
                resultData.rows?.associateBy { it.gameId }
            }.onEach {
                // associateBy keeps the last row when rows share a gameId, and null rows give a
                // null map.
                _allGameTimeFlow.emit(it)
            }.catch {
                // After catch the flow completes and the job ends, so a later bind or start
                // command starts polling again.
                _allGameTimeFlow.emit(null)
            }.flowOn(Dispatchers.Default + DispatcherHolder.main())
            .launchIn(lifecycleScope)
    }


    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        startTimerSchedule()
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        loopJob?.cancel()
        loopJob = null
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // 如果Service被终止
        // 当资源恢复时，Service要重新启动
        startTimerSchedule()
        // Asks the system to restart the service and redeliver the last intent if it is killed.
        return START_REDELIVER_INTENT
    }

    /**
     * Gives bound clients the service instance directly.
     */
    inner class GameTimeCheckBinder : Binder() {
        val service: AllGameTimeService
            get() = this@AllGameTimeService
    }
}
