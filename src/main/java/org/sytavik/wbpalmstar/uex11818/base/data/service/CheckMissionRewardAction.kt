/*
 * For one user, adds each completed quest's id to that user's shared notify-record set and emits
 * the quest on the mission notify flow, one every 800 ms.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import kotlinx.coroutines.delay
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

internal class CheckMissionRewardAction(
    private val userId: Int,
    private val list: List<TimelineOutput.QuestCompleteVO>
) {
    suspend operator fun invoke() {
        // Creates the set on first use, so the add on each quest has a set to go into.
        if (UserMessageService.userMissionNotifyRecordMap[userId] == null) {
            UserMessageService.userMissionNotifyRecordMap[userId] = mutableSetOf()
        }
        list.forEachIndexed { _, quest ->
            UserMessageService.userMissionNotifyRecordMap[userId]?.add(quest.questId)
            UserMessageService._missionNotifyFlow.emit(quest)
            delay(800)
        }
    }
}
