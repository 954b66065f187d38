// STAND-IN: the roulette area of the game server stand-in (GameServerStandIn). It keeps each user's
// draws, reward and records in memory, on this machine only.
package standin

import java.util.concurrent.ConcurrentHashMap

/**
 * Serves the roulette activity (ApiUrl.API_ROULETTE_*): the activity as a logged-in user or a
 * visitor sees it, its prizes, a draw (one of the user's [draws]; the prize is [nextPrizeIndex] of
 * [prizes], its money added to the user's reward), the winners, the rewards of the period
 * (API_ROULETTE_REWARD_LIST), the award records page by page (API_ROULETTE_AWARD_RECORD_LIST) and
 * the receipt of a reward that reached [rewardMoneyLimit] (API_ROULETTE_RECEIVE: it goes to the
 * balance).
 */
class RouletteStandIn(private val server: GameServerStandIn) {
    class Prize(val id: Long, val money: Double)

    val activityId = 8001L
    @Volatile var rewardMoneyLimit = 500.0
    @Volatile var startDraws = 3L
    val prizes: MutableList<Prize> = java.util.concurrent.CopyOnWriteArrayList(
        listOf(1.0, 2.0, 5.0, 10.0, 20.0, 50.0, 100.0, 0.5).mapIndexed { i, money -> Prize(i + 1L, money) }
    )
    /** The index in [prizes] the next draw wins. */
    @Volatile var nextPrizeIndex = 3
    /** Each user's draws left, reward and records (account -> value). */
    val draws = ConcurrentHashMap<String, Long>()
    val rewards = ConcurrentHashMap<String, Double>()
    val rewardLog = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
    val awardRecords = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
    private val endTime = System.currentTimeMillis() + 3 * 24 * 3600_000L

    init {
        server.route("GET", "/api/front/activity/roulette/get") { call ->
            server.withUser(call) { user -> server.ok(activity(drawsOf(user.account), rewards[user.account] ?: 0.0)) }
        }
        server.route("GET", "/api/front/activity/roulette/guest") { server.ok(activity(0L, 0.0)) }
        server.route("GET", "/api/front/activity/roulette/prize") {
            server.ok(prizes.map { mapOf("id" to it.id, "money" to it.money) })
        }
        server.route("POST", "/api/front/activity/roulette/luckdraw") { call ->
            server.withUser(call) { user ->
                val left = drawsOf(user.account)
                if (call.body["activityId"] != activityId.toString()) {
                    server.fail(400, 1402, "no such activity")
                } else if (left <= 0L) {
                    server.fail(400, 1401, "no draws left")
                } else {
                    val prize = prizes[nextPrizeIndex.coerceIn(0, prizes.size - 1)]
                    draws[user.account] = left - 1
                    rewards[user.account] = (rewards[user.account] ?: 0.0) + prize.money
                    logOf(rewardLog, user.account).add(
                        mapOf("createdAt" to System.currentTimeMillis(), "prizeSpec" to prize.money.toString())
                    )
                    server.ok(mapOf("prizeId" to prize.id, "rewardMoney" to prize.money))
                }
            }
        }
        server.route("GET", "/api/front/activity/roulette/winninglist") {
            val rows = rewards.entries.filter { it.value >= rewardMoneyLimit }
                .map { mapOf("phone" to "****" + it.key.takeLast(4), "activityReachMoney" to it.value.toInt()) }
            GameServerStandIn.Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "rows" to rows))
        }
        server.route("GET", "/api/front/rewardlog/listPeriod") { call ->
            server.withUser(call) { user ->
                if (call.query["id"] != activityId.toString()) server.fail(400, 1402, "no such activity")
                else server.ok(logOf(rewardLog, user.account).toList())
            }
        }
        server.route("GET", "/api/front/rewardlog/type/list") { call ->
            server.withUser(call) { user ->
                val page = call.query["page"]?.toIntOrNull() ?: 1
                val size = call.query["pageSize"]?.toIntOrNull() ?: 20
                val all = logOf(awardRecords, user.account).toList()
                server.ok(all.drop((page - 1).coerceAtLeast(0) * size).take(size))
            }
        }
        server.route("POST", "/api/front/activity/roulette/receive") { call ->
            server.withUser(call) { user ->
                val reward = rewards[user.account] ?: 0.0
                if (reward < rewardMoneyLimit) {
                    server.fail(400, 1403, "reward below its goal")
                } else {
                    user.change(reward, GameServerStandIn.BillType.ROULETTE)
                    rewards[user.account] = 0.0
                    logOf(awardRecords, user.account).add(
                        mapOf("createdAt" to System.currentTimeMillis(), "prizeSpec" to reward.toString(), "rewardStatus" to 2L)
                    )
                    server.ok(null)
                }
            }
        }
    }

    private fun drawsOf(account: String): Long = draws.getOrPut(account) { startDraws }

    private fun logOf(logs: ConcurrentHashMap<String, MutableList<Map<String, Any?>>>, account: String) =
        logs.getOrPut(account) { java.util.Collections.synchronizedList(mutableListOf()) }

    private fun activity(drawTimes: Long, rewardMoney: Double): Map<String, Any?> = mapOf(
        "id" to activityId,
        "status" to if (rewardMoney >= rewardMoneyLimit) 2 else 1,
        "rewardMoney" to rewardMoney,
        "rewardMoneyLimit" to rewardMoneyLimit,
        "drawTimes" to drawTimes,
        "endTime" to endTime,
        "cycleDays" to 7,
        "promoteAppSort" to "1",
        "promotionLink" to server.baseUrl + "/invite",
    )
}
