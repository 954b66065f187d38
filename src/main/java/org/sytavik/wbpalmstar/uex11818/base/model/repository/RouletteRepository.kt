/*
 * Forwards roulette, bonus and scheduled red-envelope calls to RouletteApi. The lucky-draw and
 * prize-claim calls read the activity id from PromotionManager.rouletteActivityID at call time, so
 * that id has to be set before they run. Both of these calls also add a fixed loginSrc of "2". The
 * other calls pass their arguments straight through or send nothing.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.RouletteApi
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BonusUnCollectOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteAwardRecordListOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteLuckyDrawOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RoulettePrizeOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteRewardListOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteWinningListOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ScheduledRedEnvelopeGetCycleOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

class RouletteRepository(private val service: RouletteApi) {

    suspend fun bonusUnCollect(): BonusUnCollectOutput {
        return service.bonusUnCollect()
    }

    suspend fun getRoulette(): RouletteOutput {
        return service.getRoulette()
    }

    /**
     * If rouletteActivityID is still null, the request goes out with an empty activityId instead
     * of failing here.
     */
    suspend fun postRouletteLuckyDraw(): RouletteLuckyDrawOutput {
        val activityId: String = PromotionManager.rouletteActivityID ?: ""
        return service.postRouletteLuckyDraw(
            mapOf(
                "activityId" to activityId,
                "loginSrc" to "2",
            )
        )
    }

    /**
     * A separate endpoint serves the roulette to guests; the caller chooses between this and
     * getRoulette, since nothing here checks the login state.
     */
    suspend fun getRouletteGuest(): RouletteOutput {
        return service.getRouletteGuest()
    }

    suspend fun getRoulettePrize(): RoulettePrizeOutput {
        return service.getRoulettePrize()
    }

    suspend fun receiveRoulettePrize(): BaseResponseData {
        // Reads the activity id afresh, so a change in PromotionManager between the draw and this
        // claim is picked up.
        val activityId: String = PromotionManager.rouletteActivityID ?: ""
        return service.receiveRoulettePrize(
            mapOf(
                "activityId" to activityId,
                "loginSrc" to "2",
            )
        )
    }

    suspend fun getRouletteRewardList(id: Long): RouletteRewardListOutput {
        return service.getRouletteRewardList(id)
    }

    /**
     * The activity type is fixed at 8 here; only page and pageSize come from the caller, and both
     * are passed through unchanged.
     */
    suspend fun getRouletteAwardRecordList(page: Int, pageSize: Int): RouletteAwardRecordListOutput {
        return service.getRouletteAwardRecordList(
            activityType = 8L,
            page = page,
            pageSize = pageSize,
        )
    }

    suspend fun getRouletteWinningList(): RouletteWinningListOutput {
        return service.getRouletteWinningList()
    }

    suspend fun scheduledRedEnvelopeGetCycle(): ScheduledRedEnvelopeGetCycleOutput {
        return service.scheduledRedEnvelopeGetCycle()
    }

    /**
     * Returns the same output type as the general cycle query, but from the per-user endpoint.
     */
    suspend fun scheduledRedEnvelopeGetUserCycle(): ScheduledRedEnvelopeGetCycleOutput {
        return service.scheduledRedEnvelopeGetUserCycle()
    }

    /**
     * Claims the red-envelope award with only loginSrc; no activity or cycle id is sent from here.
     */
    suspend fun scheduledRedEnvelopeApplyAward(): BaseResponseData {
        return service.scheduledRedEnvelopeApplyAward(
            mapOf(
                "loginSrc" to "2"
            )
        )
    }
}
