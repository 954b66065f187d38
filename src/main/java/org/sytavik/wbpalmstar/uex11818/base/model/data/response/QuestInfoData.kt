package org.sytavik.wbpalmstar.uex11818.base.model.data.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/** The mission centre response: the quests, the rewards, and whether the user is blocked. */
class QuestInfoData : ApiOutput<QuestInfoData.Data>() {

    class Data(
        var quests: List<QuestInfoDetailData>? = null,
        var rewards: List<QuestRewardData>? = null,
        var isBlocked: Boolean? = null,
    )
}
