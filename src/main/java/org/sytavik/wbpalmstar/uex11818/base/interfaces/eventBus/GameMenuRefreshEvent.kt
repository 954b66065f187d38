/*
 * Refreshes the game menu's two money figures as soon as an instance is built. When logged in, it
 * starts two independent requests: today's settled rebate, and the sum of unsettled bets. Each
 * result is posted on the default EventBus as a GameMenuRefreshUIEvent with only its own argument
 * set and the other left null. Logged out, or on any error path, that figure is posted as "0.0".
 * The instance keeps no state; the rebate is also stored in UserDataManager.
 */
package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus

import android.util.Log
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import app.lottery.AppViewModelFactory
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput

class GameMenuRefreshEvent {
    init {
        Log.i("MenuFragment", "GameMenuRefreshUIEvent")
        //若已登入才需要呼叫
        if (LoginManager.isLogin()) {
            // Both requests are launched separately, so their events can arrive in either order;
            // subscribers tell them apart by which argument is non-null.
            getTodaySettledList()
            unsettleSummary()
        } else {
            //若未登入 直接給0
            EventBus.getDefault().post(GameMenuRefreshUIEvent("0.0", null))
            EventBus.getDefault().post(GameMenuRefreshUIEvent(null, "0.0"))
        }

        // 監聽使用者餘額
        UserDataManager.userMoney.launchIn(GlobalScope)
    }

    //查詢當天輸贏資訊
    private fun getTodaySettledList() {
        CoroutineLauncher.launch(
            onError = { _, throwable ->
                onTodaySettledError(throwable.toErrorOutput())
            },
            task = {
                AppViewModelFactory.getInstance().getTaldaTorRepo().getTodaySettledList()
            },
            onSuccess = {
                if (it.isSuccess) {
                    // A missing other or rewardRebate stores and posts 0.0; a rebate of 12.5 posts
                    // "12.5".
                    Log.i("MenuFragment", "獲取 當日已結清單資料 成功!!!")
                    //得到 當日返水資料
                    UserDataManager.mTodayRewardRebate =
                        it.other?.rewardRebate ?: 0.0
                    // 發送事件, 通知 menu ui 更新
                    EventBus.getDefault().post(
                        GameMenuRefreshUIEvent(
                            UserDataManager.mTodayRewardRebate.toString(),
                            null
                        )
                    )
                } else {
                    // A server-reported failure goes through the same path as a thrown error, so
                    // both show 0.
                    onTodaySettledError(ErrorOutput(it.msg, it.code))
                }
            }
        ).launchIn(GlobalScope)
    }

    /**
     * The error details are not used; only the rebate figure is reset.
     */
    private fun onTodaySettledError(it: ErrorOutput) {
        Log.e("MenuFragment", "獲取 當日已結清單資料 失敗!!!")
        //失敗也須先顯示0
        EventBus.getDefault()
            .post(
                GameMenuRefreshUIEvent(
                    "0.0", null
                )
            )
    }

    //查詢註單資料更新未結算
    private fun unsettleSummary() {
        CoroutineLauncher.launch(
            onError = { _, throwable ->
                onUnsettleSummaryError(throwable.toErrorOutput())
            },
            task = {
                AppViewModelFactory.getInstance().getTaldaTorRepo().unsettleSummary()
            },
            onSuccess = {
                if (it.success == true) {
                    // A null success flag fails this check and is handled as an error.
                    Log.i("MenuFragment", "獲取 未結算統計 成功!!!")
                    // Null rows or null amounts count as 0. For example, amounts 10.0, null and
                    // 5.5 post "15.5", and an empty list posts "0.0". Amounts add as decimals, so
                    // 18.0 and 14.52 post "32.52", not the doubles' 32.519999999999996.
                    var totalMoney = 0.0.toBigDecimal()
                    it.rows?.forEach { taldaTor ->
                        totalMoney += (taldaTor.totalMoney ?: 0.0).toBigDecimal()
                    }
                    // 發送事件, 通知 menu ui 更新
                    EventBus.getDefault().post(
                        GameMenuRefreshUIEvent(
                            null,
                            totalMoney.toString()
                        )
                    )

                } else {
                    // Uses the response's own errorOutput, while the rebate path builds one from
                    // msg and code.
                    onUnsettleSummaryError(it.errorOutput)
                }

            })
            .launchIn(GlobalScope)
    }

    private fun onUnsettleSummaryError(it: ErrorOutput) {
        // Any exception from logging or posting is printed here and not propagated.
        try {
            Log.e("MenuFragment", "獲取 未結算統計 失敗!!!")
            //失敗也須先顯示0
            EventBus.getDefault().post(GameMenuRefreshUIEvent(null, "0.0"))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
