/*
 * Holds the latest bet result as one app-wide observable value: the private mutable holder is
 * exposed read-only, and each result is posted wrapped in a BetEvent.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.repository

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import app.network.result.BetEvent
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.GameVietnamBetResultEntity

object ChineseGameRepository {

    private val mBetResultEntity = MutableLiveData<BetEvent<GameVietnamBetResultEntity>?>()
    val betResultResult: LiveData<BetEvent<GameVietnamBetResultEntity>?> = mBetResultEntity

    // 投注结果锁定标志
    var isBetResultEntityLock = false
        set(value) {
            field = value
        }

    fun setBetResultEntity(betResultEntity: GameVietnamBetResultEntity) {
        // postValue may be called from any thread and delivers on the main thread, and if several
        // posts land before delivery, observers see only the last one.
        mBetResultEntity.postValue(BetEvent(betResultEntity))
    }

}
