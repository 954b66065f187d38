// STAND-IN: the bet-records area of the game server stand-in (GameServerStandIn). It keeps each
// user's lottery bet records and third-party orders in memory, on this machine only.
package standin

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves the bet-record calls:
 * - POST /api/front/bet/settlelist/game/date (playTypeId, date yyyy-MM-dd, page, pageSize): the
 *   user's settled lottery bets of that day, of one game when playTypeId is set, newest first, with
 *   the day's totals in `other`;
 * - POST /api/front/bet/unsettlelist/game/date (playTypeId, page, pageSize): the user's bets not yet
 *   settled, of any day; the bets the app placed through BetStandIn count as unsettled too;
 * - POST /api/front/bet/todaysettledlist: the user's bets settled today with their totals (the
 *   menu's today figure is `other.rewardRebate`); GET /api/front/bet/unsettlesummary: the user's
 *   unsettled stakes, one row per game (`totalMoney`);
 * - POST /api/front/thirdapi/queryThirdOrder (platformCode, gameCode, date, page, pageSize): the
 *   user's third-party orders of that day, of one firm type when platformCode is set, with totals.
 * - GET /api/front/lottery/getLotteryResultByPage (gameId, page, pageSize), also under
 *   /lottery/guest/: a page of the game's past draws, newest first — the periods (periodMillis) before
 *   the current one, with the numbers /api/front/lottery/lastlottery gives each period; a game in
 *   [closedGames] has none.
 * - POST /api/front/chase/list: the user's chase plans ([chases]), newest first;
 *   POST /api/front/chase/cancel (form chaseId): stops a plan still chasing (status 0 -> 2); another
 *   user's plan or one already finished is refused.
 * A date that is not yyyy-MM-dd or a page below 1 is refused. [settle] turns an unsettled bet into
 * a settled one with its payout; a bet BetStandIn took settles by itself once its period has closed,
 * a payout going to the user's balance. A bet settled as won is announced in the chat room (ChatStandIn.announceWin).
 * What a bet wins (winnable, payout) is kept in whole cents, as the balance is, and so are the totals answered.
 */
class BetRecordStandIn(private val server: GameServerStandIn) {
    class Record(
        val account: String,
        val orderNo: String,
        val gameId: Int,
        val gameName: String,
        val turnNum: String,
        val betAmount: Double,
        val date: String,
        val playName: String = "",
        @Volatile var payout: Double? = null,
        /** What the bet wins at the odds it was taken at. */
        val winnable: Double = 0.0,
        /** The game's category and the bet line's play category, play and bet info, as the app sent them. */
        val gameCateCode: String = "", val playCate: String = "", val play: String = "", val betInfoCode: String = "",
    )

    class ThirdOrder(val account: String, val orderNo: String, val firmType: String, val firmName: String, val gameCode: String, val betAmount: Double, val netAmount: Double, val date: String)

    /** The lottery bet records; payout null means not yet settled. */
    val records: MutableList<Record> = CopyOnWriteArrayList()

    /** The third-party orders. */
    val thirdOrders: MutableList<ThirdOrder> = CopyOnWriteArrayList()

    class Chase(val id: Int, val account: String, val gameName: String, val orderNo: String, val num: Int, val totalMoney: Double, @Volatile var status: Int = 0) {
        /** The plan's period bets: uniqNo -> status (0 waiting, 4 cancelled), one per period. */
        val bets: MutableMap<String, Int> = java.util.concurrent.ConcurrentHashMap((1..num).associate { "$orderNo-$it" to 0 })
    }

    /** The chase plans; status 0 chasing, 1 finished, 2 stopped by the user. */
    val chases: MutableList<Chase> = CopyOnWriteArrayList()

    /** Adds a chase plan of [account] over [num] periods, still chasing. */
    fun addChase(account: String, gameName: String, num: Int, totalMoney: Double): Chase =
        Chase(chases.size + 1, account, gameName, "CH${chases.size + 1}", num, totalMoney).also { chases += it }

    /** Games (by id) that draw no results. */
    val closedGames: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /**
     * The draw of period [turn] (periods since the epoch) of game [gameId], fixed by both, as lastlottery draws it: five digits,
     * one for an Obsanor game, or three dice (1-6) for a game served in the ck3 category (StartStandIn.chineseGames).
     */
    fun drawOf(gameId: String?, turn: Long): Map<String, Any?> {
        val dice = server.start.chineseGames[gameId?.toIntOrNull()] == "ck3"
        val digits = if (gameId?.toIntOrNull() in server.start.obsanorGames) 1 else 5
        val numbers = java.util.Random(turn * 31 + gameId.hashCode()).let { r -> if (dice) List(3) { r.nextInt(6) + 1 } else List(digits) { r.nextInt(10) } }
        return mapOf("gameId" to gameId, "turnNum" to "$turn", "openNum" to numbers.joinToString(","),
            "openTime" to (turn + 1) * server.periodMillis, "status" to 1, "winPlays" to "")
    }

    private fun resultsPage(call: GameServerStandIn.Call): GameServerStandIn.Answer {
        val gameId = call.query["gameId"]
        val page = call.query["page"]?.toIntOrNull() ?: 1
        val size = call.query["pageSize"]?.toIntOrNull() ?: 30
        if (gameId.isNullOrEmpty() || page < 1 || size < 1) return server.fail(400, 1403, "bad query")
        val last = server.openTurn() - 1
        val rows = if (gameId in closedGames) emptyList()
        else List(size) { last - (page - 1) * size - it }.map { drawOf(gameId, it) }
        return GameServerStandIn.Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "rows" to rows, "total" to if (gameId in closedGames) 0 else 1440))
    }

    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /** Records a bet of [account] taken at [odds] (today unless [date] is given); it stays unsettled until [settle]. */
    fun place(account: String, gameId: Int, gameName: String, turnNum: String, betAmount: Double, date: String = today(), playName: String = "", odds: Double = 2.0): Record =
        Record(account, "LT${System.nanoTime()}", gameId, gameName, turnNum, betAmount, date, playName, winnable = GameServerStandIn.cents(betAmount * odds)).also { records += it }

    /** Settles the bet [orderNo] with [payout] (0 for a lost bet). */
    fun settle(orderNo: String, payout: Double) {
        val record = records.first { it.orderNo == orderNo }.also { it.payout = payout }
        if (payout > 0) server.chat.announceWin(record.account, record.gameId, payout)
    }

    /**
     * The bets BetStandIn took that this area does not hold yet, as unsettled records, one a bet line
     * (an order of its own, with the line's play category, play and pick); a taken bet whose period has
     * closed is settled line by line by [payoutOf] its period's draw.
     */
    private fun takeNewBets() = synchronized(records) {
        val openTurn = server.openTurn()
        server.bet.bets.forEachIndexed { index, bet ->
            val gameId = (bet.gameId as? Number)?.toInt() ?: 0
            val turn = bet.turnNum?.toLongOrNull()
            bet.lines.forEachIndexed { n, line ->
                val orderNo = "BT$index-$n"
                val record = records.firstOrNull { it.orderNo == orderNo }
                    ?: Record(bet.account, orderNo, gameId, server.start.gameName(gameId), bet.turnNum.orEmpty(), stakeOf(line), today(),
                        winnable = GameServerStandIn.cents(stakeOf(line) * (oddsOf(bet, line) ?: 0.0)), gameCateCode = server.start.cateCode(gameId),
                        playCate = line["playCate"]?.toString().orEmpty(), play = line["play"]?.toString().orEmpty(),
                        betInfoCode = line["betInfo"]?.toString().orEmpty()).also { records += it }
                if (record.payout == null && !bet.instant && turn != null && turn < openTurn) {
                    record.payout = payoutOf(bet, line, drawOf(bet.gameKey(), turn)["openNum"].toString())
                        ?.also { if (it > 0) server.users[bet.account]?.change(it, GameServerStandIn.BillType.PAYOUT, record.gameName) }
                        ?.also { if (it > 0) server.chat.announceWin(bet.account, gameId, it) }
                }
            }
        }
    }

    /**
     * What [line] of [bet] wins on the draw [openNum]: its stake (money x betNum x multiple) times its
     * odds (the line's own, else the odds file's for its playCate#play) when its pick won, else 0.
     * The rules are the app's: an Obsanor digit is GREEN when odd, RED when even, VIOLET as well when
     * 0 or 5 (LotteryHistoryAdapter, BetInfoFormatter), NUMBER#n the digit n; on five digits BIG is a
     * sum of 23 and up, ODD an odd sum (BetResultRule.parseSscSpecialResult). Null (left unsettled)
     * when the line's play has none of these rules.
     */
    private fun payoutOf(bet: BetStandIn.TakenBet, line: Map<*, *>, openNum: String): Double? {
        val digits = openNum.split(",").map { it.toIntOrNull() ?: return null }
        val obsanor = bet.gameKey()?.toIntOrNull() in server.start.obsanorGames
        val sum = digits.sum()
        val key = "${line["playCate"]}#${line["play"]}"
        val won = when {
            obsanor && key == "COLOR#GREEN" -> digits[0] % 2 == 1
            obsanor && key == "COLOR#RED" -> digits[0] % 2 == 0
            obsanor && key == "COLOR#VIOLET" -> digits[0] == 0 || digits[0] == 5
            obsanor && key.startsWith("NUMBER#") -> "${digits[0]}" == line["play"]
            !obsanor && digits.size == 5 && key in setOf("BS#BIG", "BS#SMALL") -> (sum >= 23) == (key == "BS#BIG")
            !obsanor && digits.size == 5 && key in setOf("OE#ODD", "OE#EVEN") -> (sum % 2 == 1) == (key == "OE#ODD")
            else -> return null
        }
        return if (won) GameServerStandIn.cents(stakeOf(line) * (oddsOf(bet, line) ?: return null)) else 0.0
    }

    /** A bet line's stake: money x betNum x multiple. */
    private fun stakeOf(line: Map<*, *>): Double =
        ((line["money"] as? Number)?.toDouble() ?: 0.0) * ((line["betNum"] as? Number)?.toDouble() ?: 0.0) *
            ((line["multiple"] as? Number)?.toDouble() ?: 0.0)

    /** The odds a bet line was taken at: the line's own, else the odds file's for its playCate#play. */
    private fun oddsOf(bet: BetStandIn.TakenBet, line: Map<*, *>): Double? {
        val key = "${line["playCate"]}#${line["play"]}"
        return line["odds"]?.toString()?.toDoubleOrNull() ?: (server.timeline.odds["playComList"] as? List<*>).orEmpty()
            .filterIsInstance<Map<*, *>>().firstOrNull { "${it["gameId"]}" == bet.gameKey() && key in "${it["plays"]}".split(",") }
            ?.get("odds")?.toString()?.toDoubleOrNull()
    }

    private fun <T> pageOf(rows: List<T>, call: GameServerStandIn.Call): List<T>? {
        val page = (call.body["page"] as? Number)?.toInt() ?: 1
        val size = (call.body["pageSize"] as? Number)?.toInt() ?: 30
        if (page < 1 || size < 1) return null
        return rows.drop((page - 1) * size).take(size)
    }

    private fun validDate(date: String?) = date != null && Regex("\\d{4}-\\d{2}-\\d{2}").matches(date)

    private fun rowOf(r: Record): Map<String, Any?> = mapOf(
        "gameId" to r.gameId, "gameName" to r.gameName, "orderNo" to r.orderNo, "turnNum" to r.turnNum,
        "totalMoney" to r.betAmount, "rewardRebate" to r.payout, "winnable" to r.winnable,
        "playName" to r.playName, "validBetAmount" to if (r.payout != null) r.betAmount else null,
        "gameCateCode" to r.gameCateCode, "playCate" to r.playCate, "play" to r.play, "betInfoCode" to r.betInfoCode,
    )

    private fun listAnswer(rows: List<Record>, call: GameServerStandIn.Call): GameServerStandIn.Answer {
        val page = pageOf(rows.reversed(), call) ?: return server.fail(400, 1401, "bad page")
        val other = mapOf(
            "totalMoney" to GameServerStandIn.cents(rows.sumOf { it.betAmount }),
            "winnable" to GameServerStandIn.cents(rows.sumOf { it.winnable }),
            "validBetAmount" to GameServerStandIn.cents(rows.filter { it.payout != null }.sumOf { it.betAmount }),
            "rewardRebate" to GameServerStandIn.cents(rows.sumOf { it.payout ?: 0.0 }),
        )
        return GameServerStandIn.Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "rows" to page.map(::rowOf), "other" to other, "total" to rows.size))
    }

    init {
        server.route("POST", "/api/front/chase/list") { call ->
            server.withUser(call) { user ->
                val rows = chases.filter { it.account == user.account }.reversed().map {
                    mapOf("id" to it.id, "gameName" to it.gameName, "orderNo" to it.orderNo, "num" to it.num, "totalMoney" to it.totalMoney, "status" to it.status)
                }
                server.ok(mapOf("rows" to rows, "total" to rows.size))
            }
        }
        // The plan with its period bets; a waiting period bet is cancelled by its uniqNo (form uniqNo, turnDate).
        server.route("POST", "/api/front/chase/detail") { call ->
            server.withUser(call) { user ->
                val chase = chases.firstOrNull { it.id.toString() == call.body["chaseId"]?.toString() && it.account == user.account }
                    ?: return@withUser server.fail(400, 1501, "no such chase")
                val per = chase.totalMoney / chase.num
                server.ok(mapOf("orderNo" to chase.orderNo, "num" to chase.num, "status" to chase.status, "stopWin" to 0, "totalMoney" to chase.totalMoney,
                    "userBets" to chase.bets.entries.sortedBy { it.key.substringAfterLast('-').toInt() }.map { (uniqNo, status) ->
                        mapOf("uniqNo" to uniqNo, "turnNum" to uniqNo.substringAfterLast('-'), "turnDate" to 0, "status" to status, "multiple" to 1, "totalMoney" to per)
                    }))
            }
        }
        server.route("POST", "/api/front/chase/cancel/bet") { call ->
            server.withUser(call) { user ->
                val uniqNo = call.body["uniqNo"]?.toString()
                val chase = chases.firstOrNull { it.account == user.account && uniqNo != null && it.bets.containsKey(uniqNo) }
                when {
                    chase == null -> server.fail(400, 1503, "no such bet")
                    chase.bets[uniqNo] != 0 -> server.fail(400, 1504, "bet no longer waiting")
                    else -> {
                        chase.bets[uniqNo!!] = 4
                        server.ok(null)
                    }
                }
            }
        }
        server.route("POST", "/api/front/chase/cancel") { call ->
            server.withUser(call) { user ->
                val chase = chases.firstOrNull { it.id.toString() == call.body["chaseId"]?.toString() && it.account == user.account }
                when {
                    chase == null -> server.fail(400, 1501, "no such chase")
                    chase.status != 0 -> server.fail(400, 1502, "chase already ended")
                    else -> {
                        chase.status = 2
                        server.ok(null)
                    }
                }
            }
        }
        server.route("GET", "/api/front/lottery/getLotteryResultByPage") { call -> resultsPage(call) }
        server.route("GET", "/api/front/lottery/guest/getLotteryResultByPage") { call -> resultsPage(call) }
        server.route("POST", "/api/front/bet/settlelist/game/date") { call ->
            server.withUser(call) { user ->
                val date = call.body["date"] as? String
                val game = (call.body["playTypeId"] as? Number)?.toInt()
                if (!validDate(date)) return@withUser server.fail(400, 1402, "bad date")
                takeNewBets()
                listAnswer(records.filter { it.account == user.account && it.payout != null && it.date == date && (game == null || it.gameId == game) }, call)
            }
        }
        server.route("POST", "/api/front/bet/unsettlelist/game/date") { call ->
            server.withUser(call) { user ->
                takeNewBets()
                val game = (call.body["playTypeId"] as? Number)?.toInt()
                listAnswer(records.filter { it.account == user.account && it.payout == null && (game == null || it.gameId == game) }, call)
            }
        }
        server.route("POST", "/api/front/bet/todaysettledlist") { call ->
            server.withUser(call) { user ->
                takeNewBets()
                listAnswer(records.filter { it.account == user.account && it.payout != null && it.date == today() }, call)
            }
        }
        server.route("GET", "/api/front/bet/unsettlesummary") { call ->
            server.withUser(call) { user ->
                takeNewBets()
                val rows = records.filter { it.account == user.account && it.payout == null }.groupBy { it.gameId }
                    .map { (gameId, bets) -> mapOf("gameId" to gameId, "totalMoney" to GameServerStandIn.cents(bets.sumOf { it.betAmount })) }
                GameServerStandIn.Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "rows" to rows))
            }
        }
        server.route("POST", "/api/front/thirdapi/queryThirdOrder") { call ->
            server.withUser(call) { user ->
                val date = call.body["date"] as? String
                val firmType = (call.body["platformCode"] as? String).orEmpty()
                if (!validDate(date)) return@withUser server.fail(400, 1402, "bad date")
                val orders = thirdOrders.filter { it.account == user.account && it.date == date && (firmType.isEmpty() || it.firmType == firmType) }
                val page = pageOf(orders.reversed(), call) ?: return@withUser server.fail(400, 1401, "bad page")
                val totalBet = GameServerStandIn.cents(orders.sumOf { it.betAmount })
                server.ok(
                    mapOf(
                        "orderList" to mapOf("data" to page.map {
                            mapOf("firmName" to it.firmName, "firmType" to it.firmType, "orderNo" to it.orderNo, "betAmount" to it.betAmount, "netAmount" to it.netAmount)
                        }),
                        "totalBet" to totalBet,
                        "totalWin" to GameServerStandIn.cents(orders.sumOf { it.netAmount }),
                        "totalCount" to orders.size,
                        "totalBetAmount" to totalBet,
                    )
                )
            }
        }
    }
}
