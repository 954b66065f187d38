// STAND-IN: the agent area of the game server stand-in (GameServerStandIn). It keeps each agent's
// commission days, team and transferable commission in memory, on this machine only.
package standin

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves the agent page (AgentApi):
 * - queryMonth: the agent's commission days as rows, beside `other` (the total commission earned,
 *   the commission that can be transferred now, the least amount of a transfer);
 * - transferIn: moves the transferable commission to the wallet balance; refused when there is
 *   none or it is below the least amount;
 * - queryFriendComm / queryLowerRechComm / queryLowerBetComm: the number of lower members;
 * - queryPlan, overview: the agent's plan (the least transfer amount, the games that earn
 *   commission) and its totals;
 * - agentNegativeProfit: the settlement cycles an agent may register with ([settlementCycles]);
 * - registerAgent: a new agent account (refused when the account exists or a cycle offered is missing
 *   or not offered), kept in [registrations] with the cycles chosen.
 */
class AgentStandIn(private val server: GameServerStandIn) {
    /** One agent's state: its commission days (NewAgentLowerEntity fields), its team, what it can transfer (in whole cents, as a server keeps money). */
    class Agent {
        val days: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()
        val members: MutableList<String> = CopyOnWriteArrayList()
        @Volatile var transferable = 0L
        @Volatile var transferred = 0L
    }

    /** The least commission a transfer takes (0: no least amount). */
    @Volatile var minCommissionTransfer = 0.0

    /** The game products that earn commission (CommissionGameProductEntity fields), as queryPlan lists them. */
    val commissionProducts: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    /** The negative-profit cycles offered to a registering agent, each with its valid-bet cycles (AgentNegativeProfitData fields). */
    val settlementCycles: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    /** The agent registrations received (account -> the request's fields). */
    val registrations = ConcurrentHashMap<String, Map<String, Any?>>()

    /** Each user's agent state (account -> agent). */
    val agents = ConcurrentHashMap<String, Agent>()

    fun agentOf(account: String): Agent = agents.getOrPut(account) { Agent() }

    /**
     * Books one day's commission for [account]: the day's row, and its total (the net commission, the adjustment and the
     * two recharge commissions) added to what can be transferred; each amount in whole cents, the net commission rounded
     * once (valid bets x rate / 100 is valid bets x rate in cents).
     */
    fun addDay(
        account: String, statDate: String, regNumber: Int, validAmount: Double, rate: Double,
        addDeduct: Double = 0.0, firstRechComm: Double = 0.0, rechComm: Double = 0.0,
    ) {
        val net = Math.round(validAmount * rate)
        val total = net + cents(addDeduct) + cents(firstRechComm) + cents(rechComm)
        agentOf(account).apply {
            days += mapOf(
                "statDate" to statDate, "regNumber" to regNumber, "totalValidAmount" to validAmount, "commRate" to rate,
                "netCommission" to net / 100.0, "addDeduct" to addDeduct, "firstRechComm" to firstRechComm, "rechComm" to rechComm,
                "totalComm" to total / 100.0,
            )
            transferable += total
        }
    }

    private fun cents(amount: Double) = Math.round(amount * 100)

    private fun answer(extra: Map<String, Any?>) =
        GameServerStandIn.Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok") + extra)

    init {
        server.route("GET", "/api/front/index/agentNegativeProfit") { answer(mapOf("rows" to settlementCycles.toList())) }
        server.route("POST", "/api/front/index/registerAgent") { call ->
            val account = call.body["userName"] as String?
            val password = call.body["password"] as String?
            val cycle = (call.body["negProfitCycle"] as Number?)?.toInt()
            val offered = settlementCycles.map { (it["negProfitCycle"] as Number).toInt() }
            when {
                account.isNullOrBlank() || password.isNullOrBlank() -> server.fail(400, 1001, "account and password required")
                server.users.containsKey(account) -> server.fail(400, 1002, "account exists")
                offered.isNotEmpty() && cycle !in offered -> server.fail(400, 3603, "settlement cycle not offered")
                else -> {
                    server.users[account] = GameServerStandIn.User(account, password, 0.0, call.body["fullName"] as String? ?: account)
                    registrations[account] = call.body
                    agentOf(account)
                    answer(emptyMap())
                }
            }
        }
        server.route("POST", "/api/front/memberAgent/queryMonth") { call ->
            server.withUser(call) { user ->
                val agent = agentOf(user.account)
                val total = agent.days.sumOf { cents((it["totalComm"] as Number).toDouble()) }
                answer(mapOf(
                    "rows" to agent.days.toList(),
                    "other" to mapOf("totalCommission" to total / 100.0, "withdrawnComm" to agent.transferable / 100.0, "minCommissionTransfer" to minCommissionTransfer),
                ))
            }
        }
        server.route("GET", "/api/front/memberAgent/transferIn") { call ->
            server.withUser(call) { user ->
                val agent = agentOf(user.account)
                synchronized(agent) {
                    val amount = agent.transferable
                    when {
                        amount <= 0 -> server.fail(400, 3601, "no commission to transfer")
                        amount < cents(minCommissionTransfer) -> server.fail(400, 3602, "commission below the least transfer amount")
                        else -> {
                            agent.transferable = 0
                            agent.transferred += amount
                            user.change(amount / 100.0, GameServerStandIn.BillType.COMMISSION)
                            answer(emptyMap())
                        }
                    }
                }
            }
        }
        for (path in listOf("queryFriendComm", "queryLowerRechComm", "queryLowerBetComm")) {
            server.route("POST", "/api/front/memberAgent/$path") { call ->
                server.withUser(call) { user -> answer(mapOf("total" to agentOf(user.account).members.size)) }
            }
        }
        server.route("GET", "/api/front/memberAgent/queryPlan") { call ->
            server.withUser(call) { _ ->
                server.ok(mapOf("minCommissionTransfer" to minCommissionTransfer, "commissionGameProductList" to commissionProducts.toList()))
            }
        }
        server.route("GET", "/api/front/memberAgent/overview") { call ->
            server.withUser(call) { user ->
                val agent = agentOf(user.account)
                server.ok(mapOf("members" to agent.members.size, "transferable" to agent.transferable / 100.0, "transferred" to agent.transferred / 100.0))
            }
        }
    }
}
