// STAND-IN: the return event area of the game server stand-in (GameServerStandIn): each user's
// return-event rewards, in memory, on this machine only.
package standin

import java.util.concurrent.ConcurrentHashMap

/**
 * Serves the return event page (BetRewardApi): getReturnEvent (the user's reward logs from [logs]
 * with the period and ranking), applyAward (claims one READY_FOR_CLAIM log) and applyAllAward
 * (claims every READY_FOR_CLAIM log); a claimed log becomes CLAIMED and its prize goes to the balance.
 * A user's valid bet and the bet the next level needs come from [bets] (0 and 0 when unset).
 * getBetGameInfo (anyone) gives the event's rules: [description] and the games whose bets count,
 * by category code ([betGames]: "DZ" to "PG#1,JILI#2" ...). A level-up queued in [levelUps] (account
 * -> the new level) goes out once in the user's next timeline answer (returnEventActivityEventVO).
 */
class ReturnEventStandIn(private val server: GameServerStandIn) {
    class Log(val id: String, val prize: Double, var status: String)

    val logs = ConcurrentHashMap<String, MutableList<Log>>()
    val bets = ConcurrentHashMap<String, Pair<Int, Int>>()
    @Volatile var description = ""
    val betGames = ConcurrentHashMap<String, String>()
    val levelUps = ConcurrentHashMap<String, String>()
    /** When the event page closes (epoch millis); a day from the request when unset. */
    @Volatile var pageEndTime: Long? = null

    /** The timeline's return-event entry for [account]: its queued level-up, once; null for none. */
    fun levelUp(account: String): Map<String, Any?>? =
        levelUps.remove(account)?.let { mapOf("isLevelUp" to true, "ranking" to it) }

    init {
        server.route("GET", "/api/front/returnEvent/getReturnEvent") { call ->
            server.withUser(call) { user ->
                val list = logs[user.account].orEmpty()
                server.ok(mapOf(
                    "startDate" to "2026-12-01", "endDate" to "2026-12-31", "eventPageEndTime" to (pageEndTime ?: (System.currentTimeMillis() + 86_400_000L)),
                    "nowRanking" to list.count { it.status != "NOT_ACHIEVED" }, "maxRanking" to list.size,
                    "validBetAmount" to (bets[user.account]?.first ?: 0), "rankUpValidBetAmount" to (bets[user.account]?.second ?: 0),
                    "rewardLogVOList" to list.map { mapOf("id" to it.id, "prizeSpec" to "${it.prize}", "returnEventStatus" to it.status) },
                ))
            }
        }
        server.route("GET", "/api/front/returnEvent/getBetGameInfo") {
            server.ok(mapOf("activityDesc" to description, "betGameCodeMap" to betGames.toMap()))
        }
        server.route("POST", "/api/front/returnEvent/applyAward") { call ->
            server.withUser(call) { user ->
                val log = logs[user.account].orEmpty().firstOrNull { it.id == call.body["rewardLogId"] && it.status == "READY_FOR_CLAIM" }
                if (log == null) server.fail(400, 1501, "no reward to claim") else server.ok(claim(user, listOf(log)))
            }
        }
        server.route("POST", "/api/front/returnEvent/applyAllAward") { call ->
            server.withUser(call) { user ->
                val ready = logs[user.account].orEmpty().filter { it.status == "READY_FOR_CLAIM" }
                if (ready.isEmpty()) server.fail(400, 1501, "no reward to claim") else server.ok(claim(user, ready))
            }
        }
    }

    private fun claim(user: GameServerStandIn.User, claimed: List<Log>): Nothing? {
        claimed.forEach {
            it.status = "CLAIMED"
            user.change(it.prize, GameServerStandIn.BillType.RETURN_EVENT)
        }
        return null
    }
}
