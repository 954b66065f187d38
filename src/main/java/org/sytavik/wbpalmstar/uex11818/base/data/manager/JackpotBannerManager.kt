/*
 * Keeps a filtered list of floating jackpots and makes their prize amounts tick upward for
 * display. setData filters the incoming list by the global jackpot mode, parses the min and max
 * strings into originalData, then builds separate copies into showData. createTimer runs a loop on
 * a caller-supplied scope that adds a random amount to each shown jackpot and emits on notifyFlow
 * so observers can redraw. When a prize has reached its max, that entry is reset from the
 * originalData entry at the same index, so the two lists must keep the same order and size.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.manager

import app.coroutines.DispatcherHolder
import core.isGlobalJackpotDefault
import core.isGlobalJackpotEnabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput.FloatingJackpot
import app.random.RandomUtils

object JackpotBannerManager {


    /**
     * A StateFlow replays its current value to new collectors, so each new collector gets one
     * signal at once; it is exposed only as a read-only SharedFlow.
     */
    private val _notifyFlow = MutableStateFlow(Any())
    val notifyFlow: SharedFlow<Any> = _notifyFlow.asSharedFlow()

    /**
     * restoreToOriginal reads this by showData's index; it is only refilled together with showData
     * in setData.
     */
    private val originalData = mutableListOf<FloatingJackpot>()
    /**
     * Public and mutable; the timer changes these objects' prizes in place.
     */
    val showData = mutableListOf<FloatingJackpot>()

    var timer: Job?= null         // 奖池定时器

    private const val REFRESH_PERIOD = 7 * 1000L // 7秒钟刷新一次
    const val DURATION = 1000
    const val DEFAULT_INCREASE = 20.0

    // 每7秒更新一次奖池金额
    fun createTimer(lifecycleScope : () -> CoroutineScope?) {
        clearTimer()
        // Calling clearTimer first keeps a single update loop per manager; if the lambda returns
        // null, nothing is launched and timer stays null.
        timer = lifecycleScope()?.launch(Dispatchers.Main + DispatcherHolder.context) {
            while (true) {
                // Polls every 100 ms, so the timer may be started before setData has supplied
                // data.
                if (showData.isEmpty()) {
                    delay(100)
                    continue
                }
                showData.forEachIndexed { index, jackpot ->
                    addRandomPrize(jackpot, index)
                }
                _notifyFlow.emit(Any())
                // The first update runs as soon as data is present, then one every 7000 ms.
                delay(REFRESH_PERIOD)
            }
        }
    }

    val delayJob = mutableListOf<Job?>()

    /**
     * Max is checked before adding, so one tick can show more than max: at 995 with max 1000,
     * adding 10 gives 1005; the next tick resets to the original minimum, sets previousPrize to
     * 1005, then adds a new random amount.
     */
    private fun addRandomPrize(jackpot: FloatingJackpot, index: Int) {
        if (jackpot.currentPrize >= jackpot.max) {
            restoreToOriginal(jackpot, jackpot.currentPrize, index)
        } else {
            jackpot.previousPrize = jackpot.currentPrize
        }

        // 更新当前奖池金额
        val addMoney = try {
            // Draws from 1.0 up to singleIncreaseMax, or 20.0 when it is null; any exception from
            // the conversion or the draw also falls back to 20.0.
            RandomUtils.nextDouble(
                1.0,
                jackpot.singleIncreaseMax?.toDouble() ?: DEFAULT_INCREASE
            )
        } catch (e: Exception) {
            e.printStackTrace()
            DEFAULT_INCREASE
        }
        jackpot.currentPrize += addMoney
    }

    // 处理达到最大值时将奖池金额恢复到原始值
    private fun restoreToOriginal(own: FloatingJackpot, oldPrize: Double, index: Int) {
        val targetData = originalData[index]
        own.gameFirmId = targetData.gameFirmId
        own.cateCode = targetData.cateCode
        own.firmType = targetData.firmType
        own.firmCode = targetData.firmCode
        own.firmName = targetData.firmName
        own.floatingMax = targetData.floatingMax
        own.floatingMin = targetData.floatingMin
        own.previousPrize = oldPrize
        // setData set originalData's currentPrize to the parsed floatingMin, so a reset returns
        // the prize to its minimum.
        own.currentPrize = targetData.currentPrize
    }

    fun clearTimer() {
        timer?.cancel()
        timer = null
    }

    suspend fun setData(data: List<FloatingJackpot>) {
        originalData.clear()
        originalData.addAll(
            data
                .asSequence()
                // 按模式只保留带厂商编码或不带厂商编码的奖池
                .filter { own ->
                    if (!isGlobalJackpotEnabled() && !isGlobalJackpotDefault()) {
                        !own.firmCode.isNullOrEmpty()
                    } else {
                        own.firmCode.isNullOrEmpty()
                    }
                }
                .onEach { own ->
                // 将 max 和 min 提前解析为 Double 类型
                    try {
                        // These are the caller's own objects, changed in place; null strings
                        // become 0.0. A parse failure stops at the failing field and leaves the
                        // later fields unset.
                        own.max = own.floatingMax?.toDouble() ?: 0.0
                        own.min = own.floatingMin?.toDouble() ?: 0.0
                        own.currentPrize = own.floatingMin?.toDouble() ?: 0.0
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        )

        //构造新的对象
        showData.clear()
        // Copies stop the timer's increments from reaching originalData, so resets still find the
        // starting values.
        showData.addAll(originalData.map { own ->
            FloatingJackpot(
                gameFirmId = own.gameFirmId,
                cateCode = own.cateCode,
                firmType = own.firmType,
                firmCode = own.firmCode,
                firmName = own.firmName,
                floatingMax = own.floatingMax,
                floatingMin = own.floatingMin,
                singleIncreaseMax = own.singleIncreaseMax,
                previousPrize = own.previousPrize,
                currentPrize = own.currentPrize,
                max = own.max,
                min = own.min
            )
        })
        if (showData.isNotEmpty()) {
            // A fresh value: showData is the same list each time, which the state flow would drop as unchanged.
            _notifyFlow.emit(Any())
        }
    }

}
