// STAND-IN: the home area of the game server stand-in (GameServerStandIn). It keeps the home game
// configuration (the first-level categories and the firms) in memory, on this machine only.
package standin

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves ApiUrl.INDEX_ALL (guests) and INDEX_ALL_USER (a logged-in user): the home game configuration
 * (ZenvoDexOutput) built from [categories] and [firms] as they are at the call, so switching a
 * category off ("open" 0) or adding one shows at the next load. The user variant refuses a caller
 * without a session.
 */
class HomeStandIn(private val server: GameServerStandIn) {
    /** The first-level categories: code, typeName, sort, open, sysOpen. */
    val categories: MutableList<MutableMap<String, Any?>> = CopyOnWriteArrayList(listOf(
        category("1", "HOT", "Hot", 1), category("2", "LIVE", "Live casino", 2),
        category("3", "SP", "Sports", 3), category("4", "CP", "Lottery", 4),
    ))

    /** The game firms: firmCode, firmName, gameCateCode, firmType, sort, open, sysOpen (games: the dictionary's, unless given). */
    val firms: MutableList<MutableMap<String, Any?>> = CopyOnWriteArrayList(listOf(
        mutableMapOf("firmCode" to "LIVE1", "firmName" to "Live one", "gameCateCode" to "LIVE", "firmType" to "LIVE", "sort" to 1, "open" to 1, "sysOpen" to 1),
        mutableMapOf("firmCode" to "SP1", "firmName" to "Sports one", "gameCateCode" to "SP", "firmType" to "SP", "sort" to 1, "open" to 1, "sysOpen" to 1),
    ))

    /** The jackpot pools (floatingJackpotList): firmCode, firmName, floatingMin, floatingMax, singleIncreaseMax. */
    val jackpots: MutableList<MutableMap<String, Any?>> = CopyOnWriteArrayList()

    init {
        server.route("GET", "/api/front/index/all/1/v2") { server.ok(homeData()) }
        server.route("GET", "/api/front/index/all/1/v2/user") { call -> server.withUser(call) { server.ok(homeData()) } }
    }

    private fun homeData(): Map<String, Any?> = mapOf(
        "gameCatList" to categories.map { it.toMap() },
        // Each firm carries its games: those of the third-party game dictionary under its code
        "gameFirmMap" to firms.associate { (it["firmCode"] as String) to mapOf("games" to server.timeline.thirdDict[it["firmCode"]].orEmpty()) + it },
        "floatingJackpotList" to jackpots.map { it.toMap() },
    )

    private companion object {
        fun category(id: String, code: String, typeName: String, sort: Int): MutableMap<String, Any?> =
            mutableMapOf("id" to id, "code" to code, "typeName" to typeName, "sort" to sort, "open" to 1, "sysOpen" to 1)
    }
}
