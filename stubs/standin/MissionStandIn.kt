// STAND-IN: the mission-centre area of the game server stand-in (GameServerStandIn). It keeps each
// user's quests and their rewards in memory, on this machine only.
package standin

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves the mission centre (TaskApi): the user's quests with their rewards (quest/info, answered
 * as TaskRepository reads it: the quest info inside the answer's t), taking a quest (join: GET_TASK
 * or TODO becomes IN_PROGRESS), and claiming one reward or all of them (a CLAIMABLE quest becomes
 * COMPLETED, its status too, its reward delivered, and an AWARD's value goes to the user's balance; any other
 * quest is refused).
 */
class MissionStandIn(private val server: GameServerStandIn) {
    /** Each user's quests (account -> rows as the app reads QuestInfoDetailData). */
    val quests = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()

    /** Gives [account] a quest; [status] is its taskOverallStatus (its status: COMPLETED when given so, else IN_PROGRESS). */
    fun addQuest(
        account: String, questId: Long, name: String, taskType: String, status: String,
        rewardType: String = "AWARD", rewardValue: Double = 0.0,
    ) {
        questsOf(account) += java.util.Collections.synchronizedMap(mutableMapOf<String, Any?>(
            "questId" to questId, "questName" to name, "taskType" to taskType, "taskOverallStatus" to status,
            "rewardIdV2" to "reward-$questId", "rewardType" to rewardType, "rewardValue" to rewardValue,
            "deliverStatus" to if (status == "CLAIMABLE") 1 else 0,
            "conditionType" to "FUND", "conditionSubTypeFund" to "BET", "conditionValue" to "100",
            "progressValue" to if (status == "CLAIMABLE") "100" else "0",
            "status" to if (status == "COMPLETED") "COMPLETED" else "IN_PROGRESS",
        ))
    }

    /** [account]'s quests whose reward waits to be claimed, as the timeline poll reports them (QuestCompleteVO). */
    fun completed(account: String): List<Map<String, Any?>> = questsOf(account).filter { it["taskOverallStatus"] == "CLAIMABLE" }.map {
        mapOf("questId" to it["questId"], "questName" to it["questName"], "rewardType" to it["rewardType"],
            "rewardValue" to it["rewardValue"], "deliverStatus" to it["deliverStatus"], "taskType" to it["taskType"])
    }

    private fun questsOf(account: String) = quests.getOrPut(account) { CopyOnWriteArrayList() }

    /** Pays the award, then marks the quest COMPLETED (so whoever sees it completed sees the award paid). */
    private fun claim(user: GameServerStandIn.User, quest: MutableMap<String, Any?>) {
        if (quest["rewardType"] == "AWARD") user.change(quest["rewardValue"] as Double, GameServerStandIn.BillType.MISSION)
        quest["deliverStatus"] = 2
        quest["taskOverallStatus"] = "COMPLETED"
        quest["status"] = "COMPLETED"
    }

    init {
        server.route("GET", "/api/front/quest/info") { call ->
            server.withUser(call) { user ->
                val rows = questsOf(user.account).map { HashMap(it) }
                val rewards = rows.filter { it["deliverStatus"] != 0 }.map {
                    mapOf(
                        "rewardIdV2" to it["rewardIdV2"], "questId" to it["questId"].toString(), "questName" to it["questName"],
                        "rewardType" to it["rewardType"], "rewardValue" to it["rewardValue"], "deliverStatus" to it["deliverStatus"],
                    )
                }
                server.ok(mapOf("t" to mapOf("quests" to rows, "rewards" to rewards, "isBlocked" to false)))
            }
        }
        server.route("POST", "/api/front/quest/join") { call ->
            server.withUser(call) { user ->
                val quest = questsOf(user.account).firstOrNull { it["questId"].toString() == call.body["questId"] }
                when {
                    quest == null -> server.fail(400, 1601, "no such quest")
                    quest["taskOverallStatus"] !in listOf("GET_TASK", "TODO") -> server.fail(400, 1602, "quest already taken")
                    else -> {
                        quest["taskOverallStatus"] = "IN_PROGRESS"
                        server.ok(null)
                    }
                }
            }
        }
        server.route("POST", "/api/front/quest/claimReward") { call ->
            server.withUser(call) { user ->
                val quest = questsOf(user.account).firstOrNull { it["rewardIdV2"] == call.body["rewardId"] }
                when {
                    quest == null -> server.fail(400, 1603, "no such reward")
                    quest["taskOverallStatus"] != "CLAIMABLE" -> server.fail(400, 1604, "reward not claimable")
                    else -> {
                        claim(user, quest)
                        server.ok(null)
                    }
                }
            }
        }
        server.route("POST", "/api/front/quest/claimAllReward") { call ->
            server.withUser(call) { user ->
                val claimable = questsOf(user.account).filter { it["taskOverallStatus"] == "CLAIMABLE" }
                if (claimable.isEmpty()) server.fail(400, 1604, "no reward to claim")
                else {
                    claimable.forEach { claim(user, it) }
                    server.ok(null)
                }
            }
        }
    }
}
