// STAND-IN: the relief-fund area of the game server stand-in (GameServerStandIn). It keeps the
// relief fund activity and each user's draw of the period in memory, on this machine only.
package standin

import java.util.concurrent.ConcurrentHashMap

/**
 * Serves the relief fund (DranoDorApi): the activity [activityId] with its level table and the
 * user's draw of the last period (net loss, relief amount, status 1 claimable / 2 claimed), the
 * refresh of the user's figures, and the claim (apply: a claimable draw turns claimed and its
 * amount goes to the user's balance; anything else is refused).
 */
class DranoDorStandIn(private val server: GameServerStandIn) {
    val activityId = "21"
    @Volatile var rescueAmount = 50.0
    /** Each user's draw status of the last period (account -> 1 claimable, 2 claimed); none: no draw. */
    val drawStatus = ConcurrentHashMap<String, Int>()
    /** Each user's net loss of the last period (account -> negative amount). */
    val netAmount = ConcurrentHashMap<String, Double>()

    private fun info(account: String): Map<String, Any?> {
        val now = System.currentTimeMillis()
        val status = drawStatus[account]
        return mapOf(
            "activity" to mapOf(
                "name" to "Relief fund", "beginAt" to (now - 86_400_000L).toString(),
                "endAt" to (now + 86_400_000L).toString(), "activityDesc" to "Lose in a period, get part of it back",
            ),
            "rescueFundActivityInfo" to mapOf(
                "showCycleDay" to 1, "nextCycleDay" to "Monday 00:00:00", "rescueAmountType" to "2",
                "periodEndTime" to now - 1000, "nextPeriodStartTime" to now + 86_400_000L,
                "levelSettings" to listOf(mapOf("requireAmount" to "1000", "rescueAmount" to rescueAmount.toString())),
            ),
            "drawStatusVOS" to if (status == null) emptyList() else listOf(
                mapOf("netAmount" to (netAmount[account] ?: 0.0).toString(), "rescueAmount" to rescueAmount.toString(), "status" to status),
            ),
        )
    }

    init {
        server.route("GET", "/api/front/activity/getRescueFundInfo") { call ->
            server.withUser(call) { user ->
                if (call.query["activityId"] != activityId) server.fail(400, 1701, "no such activity")
                else server.ok(info(user.account))
            }
        }
        server.route("POST", "/api/front/activity/getUserProfitInfo") { call ->
            server.withUser(call) { user -> server.ok(mapOf("netAmount" to netAmount[user.account])) }
        }
        server.route("POST", "/api/front/activity/rescueFund/apply") { call ->
            server.withUser(call) { user ->
                when {
                    call.body["activityId"] != activityId -> server.fail(400, 1701, "no such activity")
                    drawStatus[user.account] != 1 -> server.fail(400, 1702, "nothing to claim")
                    else -> {
                        drawStatus[user.account] = 2
                        user.change(rescueAmount, GameServerStandIn.BillType.RELIEF_FUND)
                        server.ok(null)
                    }
                }
            }
        }
    }
}
