package org.sytavik.wbpalmstar.uex11818.base.model.data.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/** The mission centre response: the quests, the rewards, and whether the user is blocked. */
class QuestInfoData : ApiOutput<QuestInfoData.Data>() {

    class Data(
        var quests: List<QuestInfoDetailData>? = null,
        var rewards: List<QuestRewardData>? = null,
        var isBlocked: Boolean? = null,
    ) {
        /** The quests of each period (the same objects as in [quests]). */
        val basic: List<QuestInfoDetailData>? get() = ofType(TaskType.BASIC)
        val daily: List<QuestInfoDetailData>? get() = ofType(TaskType.DAILY)
        val weekly: List<QuestInfoDetailData>? get() = ofType(TaskType.WEEKLY)
        val monthly: List<QuestInfoDetailData>? get() = ofType(TaskType.MONTHLY)
        val limitedTime: List<QuestInfoDetailData>? get() = ofType(TaskType.LIMITED_TIME)

        private fun ofType(type: TaskType): List<QuestInfoDetailData>? = quests?.filter { it.taskType == type }
    }
}
