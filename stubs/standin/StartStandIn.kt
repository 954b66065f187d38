// STAND-IN: the start area of the game server stand-in (GameServerStandIn): the navigation game
// list, kept in memory, on this machine only.
package standin

/**
 * Serves ApiUrl.REAL_CATE_INFO, read at start (the navigation game list: the lottery category with
 * one game per [GameServerStandIn.gameIds] entry). A game id in [closedGames] is answered switched
 * off (sysOpen 0); [hotGames] are hot; [miniGames] are mini games (isMiniGame 1); [funnyGames] are funny games
 * (category fsc, code fsc<id>); [obsanorGames] are Obsanor games (category obsanor, code obsanor<id>, one digit a
 * draw); [liveGames] are live games (category live, code live<id>: the live play configuration
 * game_config/live.json); [dailyDraws] are served in a northern daily-draw category; [chineseGames] in the Chinese
 * lottery category each names (ssc, pk10, ck3 ...). The home configuration itself is HomeStandIn's.
 */
class StartStandIn(private val server: GameServerStandIn) {
    /** Game ids answered with sysOpen 0. */
    val closedGames: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /** Game ids answered as hot (hot = 1); all games when null. */
    @Volatile var hotGames: Set<Int>? = null
    /** Game ids answered as mini games (isMiniGame = 1). */
    val miniGames: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /** Game ids answered as funny games (cateCode fsc, code fsc<id>). */
    val funnyGames: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /** Game ids answered as Obsanor games (cateCode obsanor, code obsanor<id>). */
    val obsanorGames: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /** Game ids answered as live games (cateCode live, code live<id>). */
    val liveGames: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /** Game ids answered in the northern daily-draw category (code mb) instead, each with its draw days (lotteryDaily, 1-7). */
    val dailyDraws: MutableMap<Int, String> = java.util.concurrent.ConcurrentHashMap()
    /** Game ids answered as Chinese lottery games, each with its category (ssc, pk10, ck3 ...; code <category><id>). */
    val chineseGames: MutableMap<Int, String> = java.util.concurrent.ConcurrentHashMap()

    init {
        server.route("GET", "/api/front/index/realCateInfo") {
            val games = server.gameIds.mapIndexed { index, id -> game(id, index) }
            server.ok(listOf(mapOf(
                "code" to "VN", "typeName" to "Lottery", "name" to "Lottery", "sort" to 1, "open" to 1, "sysOpen" to 1,
                "games" to games.filter { it["gameId"] !in dailyDraws.keys },
            )) + if (dailyDraws.isEmpty()) emptyList() else listOf(mapOf(
                "code" to "mb", "typeName" to "North", "name" to "North", "sort" to 2, "open" to 1, "sysOpen" to 1,
                "games" to games.filter { it["gameId"] in dailyDraws.keys }.map { it + ("lotteryDaily" to dailyDraws[it["gameId"]]) },
            )))
        }
    }

    fun gameName(id: Int) = "Lottery $id"

    /** The game's category code as the game list answers it. */
    fun cateCode(id: Int) = game(id, 0)["cateCode"].toString()

    private fun game(id: Int, index: Int): Map<String, Any?> {
        // The game's own category, if any (otherwise the lottery's: cateCode VN, code vn<id>)
        val category = when (id) { in funnyGames -> "fsc"; in obsanorGames -> "obsanor"; in liveGames -> "live"; else -> chineseGames[id] }
        return mapOf(
            "id" to "$id", "gameId" to id, "name" to gameName(id), "gameName" to gameName(id),
            "code" to "${category ?: "vn"}$id", "cateCode" to (category ?: "VN"), "firmCode" to "VN", "gameCateCode" to "CP", "cate" to 1, "sort" to index + 1, "isMiniGame" to if (id in miniGames) 1 else 0,
            "hot" to if (hotGames?.contains(id) != false) 1 else 0,
            "open" to 1, "selfOpen" to 1, "sysOpen" to if (id in closedGames) 0 else 1, "ban" to 0, "sysBan" to 0,
        )
    }
}
