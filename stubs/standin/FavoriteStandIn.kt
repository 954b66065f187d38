// STAND-IN: the member favorites area of the game server stand-in (GameServerStandIn). It keeps each
// user's favorite games in memory, on this machine only.
package standin

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves ApiUrl.API_FAVORITE_LIST / API_FAVORITE_SAVE / API_FAVORITE_REMOVE for a logged-in user:
 * the list answers the user's favorites newest first; save adds a game (refused when it already is a
 * favorite), remove takes it out (refused when it is not one). Games are told apart by firmCode and
 * gameId.
 */
class FavoriteStandIn(private val server: GameServerStandIn) {
    /** Each user's favorites (account -> games, newest first): gameId, firmCode, firmType, gameCateCode ... */
    val favorites = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()

    init {
        server.route("GET", "/api/front/myFavorite/list") { call ->
            server.withUser(call) { user -> server.ok(favoritesOf(user.account).toList()) }
        }
        server.route("POST", "/api/front/myFavorite/save") { call ->
            server.withUser(call) { user ->
                val list = favoritesOf(user.account)
                val gameId = call.body["gameId"]?.toString()
                val firmCode = call.body["firmCode"] as? String
                when {
                    gameId.isNullOrBlank() || firmCode.isNullOrBlank() -> server.fail(200, 400, "game required")
                    list.any { it["gameId"] == gameId && it["firmCode"] == firmCode } -> server.fail(200, 409, "already a favorite")
                    else -> {
                        list.add(0, mapOf(
                            "id" to gameId, "gameId" to gameId, "firmCode" to firmCode,
                            "firmType" to call.body["firmType"], "gameCateCode" to call.body["gameCateCode"],
                        ))
                        server.ok(null)
                    }
                }
            }
        }
        server.route("POST", "/api/front/myFavorite/remove") { call ->
            server.withUser(call) { user ->
                val gameId = call.body["gameId"]?.toString()
                val firmCode = call.body["firmCode"] as? String
                if (favoritesOf(user.account).removeIf { it["gameId"] == gameId && it["firmCode"] == firmCode }) {
                    server.ok(null)
                } else {
                    server.fail(200, 404, "not a favorite")
                }
            }
        }
    }

    fun favoritesOf(account: String): MutableList<Map<String, Any?>> =
        favorites.getOrPut(account) { CopyOnWriteArrayList() }
}
