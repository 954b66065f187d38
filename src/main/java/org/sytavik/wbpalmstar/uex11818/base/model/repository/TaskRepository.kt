/*
 * Passes mission requests through to TaskApi and returns each Retrofit Response whole, so callers
 * check the status and body themselves; claim and join send their id as a one-entry map.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.net.ApiClient
import app.promotion.remote.TaskApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoData
import retrofit2.Response

/**
 * Mission info and reward claims, built by AppContainer on [TaskApi].
 */
class TaskRepository(private val service: TaskApi) {

    /** On the app's shared ApiClient, as AppContainer builds it. */
    constructor() : this(ApiClient.instance.create(TaskApi::class.java))

    suspend fun getQuestInfo(): Response<ApiOutput<QuestInfoData>> {
        return service.getQuestInfo()
    }

    suspend fun claimReward(rewardId: String): Response<BaseResponseData> {
        // The map holds only the key "rewardId"; claimReward("7") passes mapOf("rewardId" to "7").
        return service.claimReward(mapOf("rewardId" to rewardId))
    }

    suspend fun joinQuest(questId: String): Response<BaseResponseData> {
        // Same one-key form as claimReward, keyed "questId".
        return service.joinQuest(mapOf("questId" to questId))
    }

    suspend fun claimAllReward(): Response<BaseResponseData> {
        // Takes no id, unlike claimReward.
        return service.claimAllReward()
    }
}
