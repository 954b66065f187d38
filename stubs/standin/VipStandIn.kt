// STAND-IN: the VIP area of the game server stand-in (GameServerStandIn). It keeps the VIP level
// table, each user's VIP state and VIP awards in memory, on this machine only.
package standin

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves ApiUrl.API_QUERY_VIP_CONFIG (anyone: the level table), API_QUERY_VIP_INFO (a logged-in
 * user: the level table with the user's level, growth and bets from [states]), API_QUERY_VIP_AWARD
 * (the user's awards from [awards], each in the list of its kind: promotion, week or month, with the growth its level
 * asks for that kind and the day it was reached, statDate) and
 * API_APPLY_AWARD (claims one of the user's awards: status 1 becomes 2 and the amount goes to the
 * balance; an unknown id or an award not claimable is refused).
 */
class VipStandIn(private val server: GameServerStandIn) {
    class State(var vipLevel: Int = 0, var vipGrowth: Long = 0, var accumulativeVipGrowth: Long = 0, var validBet: Double = 0.0)
    class Award(
        val id: Long, val vipLevel: Int, val amount: Double, var status: Int, val current: Boolean = false,
        val kind: String = "promotion", val growth: Int = 0, val statDate: Long = System.currentTimeMillis(),
    )

    /** The VIP levels in use: vipId, the growth to reach it, the level-up prize and the salaries. */
    val levels: MutableList<Map<String, Any?>> = CopyOnWriteArrayList(
        (1..5).map { level ->
            mapOf(
                "vipId" to "$level", "status" to "1",
                "levelUpgradeRequireValue" to "${level * 1000}", "relegationRequireValue" to "0",
                "levelUpPrize" to "${level * 10}", "weekSalary" to "${level * 2}",
                "weekSalaryRequireGrowthValue" to "${level * 100}", "monthSalary" to "${level * 8}",
                "monthSalaryRequireGrowthValue" to "${level * 400}",
                "privateCustomerService" to if (level >= 3) "1" else "0", "speedWithdraw" to if (level >= 4) "1" else "0",
            )
        }
    )

    /** The games whose bets earn the VIP bonus, by category. */
    val gameAdditions: MutableList<Map<String, Any?>> = CopyOnWriteArrayList(
        listOf(
            mapOf(
                "cateName" to "Lottery",
                "gameList" to listOf(
                    mapOf("name" to "Fast 3", "open" to "1", "sysOpen" to "1", "addition" to "1.2"),
                    mapOf("name" to "Closed game", "open" to "0", "sysOpen" to "1", "addition" to "1.5"),
                ),
            )
        )
    )

    val states = ConcurrentHashMap<String, State>()
    val awards = ConcurrentHashMap<String, MutableList<Award>>()

    private fun vipInfo(state: State?): Map<String, Any?> = mapOf(
        "vipLevel" to "${state?.vipLevel ?: 0}",
        "vipGrowth" to "${state?.vipGrowth ?: 0}",
        "accumulativeVipGrowth" to "${state?.accumulativeVipGrowth ?: 0}",
        "growth" to "${state?.vipGrowth ?: 0}",
        "validBet" to "${state?.validBet ?: 0.0}",
        "vipPrivilegeList" to levels.toList(),
        "gameAdditionList" to gameAdditions.toList(),
    )

    init {
        server.route("GET", "/api/front/vip/queryConfig") { server.ok(vipInfo(null)) }
        server.route("GET", "/api/front/vip/queryVipInfo") { call ->
            server.withUser(call) { user -> server.ok(vipInfo(states.getOrPut(user.account) { State() })) }
        }
        server.route("GET", "/api/front/vip/querySytaZo") { call ->
            server.withUser(call) { user ->
                fun rows(kind: String) = awards[user.account].orEmpty().filter { it.kind == kind }.map {
                    mapOf(
                        "id" to it.id, "vipLevel" to it.vipLevel, "amount" to it.amount, "status" to it.status,
                        "current" to it.current, "currentGrowth" to it.growth, "statDate" to "${it.statDate}",
                        // The growth the award asks: its level's requirement for a month's or week's salary, else for the level
                        "achieveGrowth" to levels.firstOrNull { l -> l["vipId"] == "${it.vipLevel}" }?.get(
                            when (it.kind) { "month" -> "monthSalaryRequireGrowthValue"; "week" -> "weekSalaryRequireGrowthValue"; else -> "levelUpgradeRequireValue" }
                        )?.toString()?.toIntOrNull(),
                    )
                }
                server.ok(mapOf("promotionAwardList" to rows("promotion"), "weeklyAwardRecord" to rows("week"), "monthlyAwardRecord" to rows("month")))
            }
        }
        server.route("POST", "/api/front/vip/applyAward") { call ->
            server.withUser(call) { user ->
                val id = call.body["awardId"]?.toString()?.toLongOrNull()
                val award = awards[user.account].orEmpty().firstOrNull { it.id == id }
                when {
                    award == null -> server.fail(400, 1301, "no such award")
                    award.status != 1 -> server.fail(400, 1302, "award not claimable")
                    else -> {
                        award.status = 2
                        user.change(award.amount, GameServerStandIn.BillType.VIP)
                        server.ok(null)
                    }
                }
            }
        }
    }
}
