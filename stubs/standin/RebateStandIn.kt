// STAND-IN: the real-time rebate of the game server stand-in (GameServerStandIn). It keeps each
// user's open rebates and claims in memory, on this machine only.
package standin

import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap

/**
 * Serves the rebate page (SportsApi): getThirdDebate lists a logged-in user's open rebate of each
 * game firm ([open]: account -> firm code -> amount) as rows; thirdDebateClaim pays their sum into
 * the balance, empties the open rebates, records the claim ([claimed]) and answers the sum in t (with
 * nothing open the claim is refused); getClaimedThirdDebate answers the last claimed sum and, while
 * [cooldownSeconds] after a claim have not passed, the seconds left before the next claim.
 */
class RebateStandIn(private val server: GameServerStandIn) {
    val open = ConcurrentHashMap<String, MutableMap<String, BigDecimal>>()
    val claimed = ConcurrentHashMap<String, BigDecimal>()
    private val claimedAt = ConcurrentHashMap<String, Long>()
    @Volatile var cooldownSeconds = 0L

    init {
        server.route("GET", "/api/front/rebate/getThirdDebate") { call ->
            server.withUser(call) { user ->
                val rows = open[user.account].orEmpty().map { (firm, amount) ->
                    mapOf("firmCode" to firm, "thirdDebate" to amount.toPlainString(), "debateLimit" to false)
                }
                GameServerStandIn.Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "rows" to rows))
            }
        }
        server.route("POST", "/api/front/rebate/thirdDebateClaim") { call ->
            server.withUser(call) { user ->
                val rebates = open.remove(user.account).orEmpty()
                if (rebates.isEmpty()) return@withUser server.fail(400, 1601, "no rebate to claim")
                val sum = rebates.values.fold(BigDecimal.ZERO, BigDecimal::add)
                user.change(sum.toDouble(), GameServerStandIn.BillType.REBATE, "Rebate " + rebates.keys.joinToString())
                claimed[user.account] = sum
                claimedAt[user.account] = System.currentTimeMillis()
                server.ok(sum.toPlainString())
            }
        }
        server.route("GET", "/api/front/rebate/getClaimedThirdDebate") { call ->
            server.withUser(call) { user ->
                val left = claimedAt[user.account]?.let { cooldownSeconds - (System.currentTimeMillis() - it) / 1000 }
                server.ok(mapOf("claimedRebate" to claimed[user.account]?.toPlainString(), "trialRemainingTime" to left?.takeIf { it > 0 }))
            }
        }
    }
}
