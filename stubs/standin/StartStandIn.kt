// STAND-IN: the start area of the game server stand-in (GameServerStandIn): the home game
// configuration and the navigation game list, kept in memory, on this machine only.
package standin

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves ApiUrl.INDEX_ALL / INDEX_ALL_USER (ZenvoDexOutput: the home's first-level categories and
 * the firms by firmCode, each firm's switch from [ThirdGameStandIn.firms]) and ApiUrl.REAL_CATE_INFO
 * (the navigation game list: the lottery category with one game per [GameServerStandIn.gameIds]
 * entry). A game id in [closedGames] is answered switched off (sysOpen 0); [hotGames] are hot.
 */
class StartStandIn(private val server: GameServerStandIn) {
    /** The first-level home categories (code, label), in menu order. */
    val categories: MutableList<Pair<String, String>> = CopyOnWriteArrayList(listOf("HOT" to "Hot", "CP" to "Lottery"))
    /** Game ids answered with sysOpen 0. */
    val closedGames: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /** Game ids answered as hot (hot = 1); all games when null. */
    @Volatile var hotGames: Set<Int>? = null

    init {
        server.route("GET", "/api/front/index/all/1/v2") { server.ok(homeConfig()) }
        server.route("GET", "/api/front/index/all/1/v2/user") { call -> server.withUser(call) { server.ok(homeConfig()) } }
        server.route("GET", "/api/front/index/realCateInfo") {
            server.ok(listOf(mapOf(
                "code" to "VN", "typeName" to "Lottery", "name" to "Lottery", "sort" to 1, "open" to 1, "sysOpen" to 1,
                "games" to server.gameIds.mapIndexed { index, id -> game(id, index) },
            )))
        }
    }

    fun gameName(id: Int) = "Lottery $id"

    private fun game(id: Int, index: Int): Map<String, Any?> = mapOf(
        "id" to "$id", "gameId" to id, "name" to gameName(id), "gameName" to gameName(id), "code" to "vn$id",
        "cateCode" to "VN", "gameCateCode" to "CP", "cate" to 1, "sort" to index + 1, "isMiniGame" to 0,
        "hot" to if (hotGames?.contains(id) != false) 1 else 0,
        "open" to 1, "selfOpen" to 1, "sysOpen" to if (id in closedGames) 0 else 1, "ban" to 0, "sysBan" to 0,
    )

    private fun homeConfig(): Map<String, Any?> = mapOf(
        "gameCatList" to categories.mapIndexed { index, (code, label) ->
            mapOf("id" to "${index + 1}", "typeName" to label, "code" to code, "sort" to index + 1, "open" to 1, "sysOpen" to 1)
        },
        "gameFirmMap" to server.thirdGame.firms.entries.associate { (code, open) ->
            code to mapOf(
                "firmName" to code, "firmCode" to code, "firmType" to code, "gameCateCode" to code.trimEnd { it.isDigit() },
                "gameFirmId" to code, "open" to 1, "sysOpen" to if (open) 1 else 2,
            )
        },
        "floatingJackpotList" to emptyList<Any>(),
    )
}
