// STAND-IN: the betting area of the game server stand-in (GameServerStandIn). It keeps the bets
// taken in memory, on this machine only.
package standin

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves ApiUrl's bet calls, POST /api/front/bet/add and /api/front/bet/add/instant
 * (BetAddRequest: gameId, turnNum, bets, ignoreOddsChange): a logged-in user's bets are taken when
 * there is at least one, each costs money x betNum x multiple, the user's balance covers the total
 * and, on /add, turnNum is the period now open (GameServerStandIn's periods, periodMillis; the instant
 * games have none). The total is then taken off the balance and the bets are kept in [bets].
 * A follow bet on a chat plan (POST /api/front/bet/follow, BetFollowRequest) is taken the same way,
 * as one line of the plan's numbers; GET /api/front/bet/getFollowPlanProjectMoney answers the money
 * the user has followed a plan (projectId) with in a turn.
 */
class BetStandIn(private val server: GameServerStandIn) {
    class TakenBet(
        val account: String, val gameId: Any?, val turnNum: String?, val total: Double, val instant: Boolean,
        val addTime: Long = System.currentTimeMillis(),
        /** The request's bet lines (play, playCate, betInfo, money, betNum, multiple, odds). */
        val lines: List<Map<*, *>> = emptyList(),
        /** The chat plan a follow bet follows. */
        val projectId: String? = null,
    ) {
        /** The game id as the app's queries write it (a JSON number arrives as 1.0). */
        fun gameKey(): String? = (gameId as? Number)?.toLong()?.toString() ?: gameId?.toString()
    }

    /** The bets taken, oldest first. */
    val bets: MutableList<TakenBet> = CopyOnWriteArrayList()

    init {
        server.route("POST", "/api/front/bet/add") { call -> take(call, instant = false) }
        server.route("POST", "/api/front/bet/add/instant") { call -> take(call, instant = true) }
        // A follow bet: the project's numbers at its stake a number, one line of the plan's play category
        server.route("POST", "/api/front/bet/follow") { call ->
            val numbers = call.body["betNumber"]?.toString().orEmpty().split(",").filter { it.isNotBlank() }
            take(call, instant = false, lines = listOf(mapOf("playCate" to call.body["playCateCode"], "betInfo" to call.body["betNumber"],
                "money" to call.body["money"]?.toString()?.toDoubleOrNull(), "betNum" to numbers.size, "multiple" to 1)))
        }
        server.route("GET", "/api/front/bet/getFollowPlanProjectMoney") { call ->
            server.withUser(call) { user ->
                server.ok(GameServerStandIn.cents(bets.filter { it.account == user.account && it.projectId != null &&
                    it.projectId == call.query["projectId"] && it.turnNum == call.query["turnNum"] }.sumOf { it.total }))
            }
        }
        // A logged-in player's odds version (the timeline's odds file) and own bet limits (none set).
        server.route("GET", "/api/front/valrera/user") { call ->
            server.withUser(call) { server.ok(mapOf("oddsVersion" to server.timeline.oddsVersion, "playQuotaComUserList" to emptyList<Any>())) }
        }
        // The players' bets on a game in the period now open, not settled yet (the top info's count).
        server.route("GET", "/api/front/bet/gameUnsettlelist/game") { call ->
            val openTurn = "${server.openTurn()}"
            val rows = bets.filter { it.gameKey() == call.query["gameId"] && it.turnNum == openTurn }.map {
                mapOf("userName" to it.account, "totalMoney" to it.total, "addTime" to "${it.addTime}", "gameType" to "${it.gameId}")
            }
            GameServerStandIn.Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "rows" to rows, "other" to mapOf("turnNum" to openTurn)))
        }
    }

    private fun take(
        call: GameServerStandIn.Call, instant: Boolean,
        lines: List<Map<*, *>> = (call.body["bets"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>(),
    ): GameServerStandIn.Answer =
        server.withUser(call) { user ->
            val total = GameServerStandIn.cents(lines.sumOf { line ->
                ((line["money"] as? Number)?.toDouble() ?: 0.0) *
                    ((line["betNum"] as? Number)?.toDouble() ?: 0.0) *
                    ((line["multiple"] as? Number)?.toDouble() ?: 0.0)
            })
            val openTurn = "${server.openTurn()}"
            val turnNum = call.body["turnNum"]?.toString()
            synchronized(user) {
                when {
                    lines.isEmpty() || total <= 0.0 -> server.fail(400, 1301, "no bet")
                    !instant && turnNum != openTurn -> server.fail(400, 1302, "period closed")
                    user.balance < total -> server.fail(400, 1303, "balance not enough")
                    else -> {
                        user.change(-total, GameServerStandIn.BillType.BET)
                        bets += TakenBet(user.account, call.body["gameId"], turnNum, total, instant, lines = lines,
                            projectId = call.body["projectId"]?.toString())
                        server.ok(mapOf("playOddsList" to emptyList<Any>()))
                    }
                }
            }
        }
}
