// STAND-IN: the third-party game area of the game server stand-in (GameServerStandIn). It keeps
// the firms' switches and the game logins in memory, on this machine only.
package standin

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves ApiUrl.THIRD_GAME_LOGIN: a logged-in user entering an open firm gets the firm's game page
 * URL (on this stand-in), and the login is recorded; a closed or unknown firm is refused.
 */
class ThirdGameStandIn(private val server: GameServerStandIn) {
    /** The firms (firmCode -> open) the login accepts; false is under maintenance. */
    val firms = ConcurrentHashMap(mapOf("LIVE1" to true, "SP1" to true, "BINGO1" to true))
    /** Each login: account, firmType, firmCode, gameCode. */
    val logins: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    init {
        server.route("POST", "/api/front/thirdapi/login") { call ->
            server.withUser(call) { user ->
                val firmCode = call.body["firmCode"] as? String
                when (firmCode?.let { firms[it] }) {
                    null -> server.fail(200, 404, "unknown firm")
                    false -> server.fail(200, 503, "firm under maintenance")
                    true -> {
                        val gameCode = call.body["gameCode"] as? String
                        logins += mapOf(
                            "account" to user.account, "firmType" to call.body["firmType"],
                            "firmCode" to firmCode, "gameCode" to gameCode,
                        )
                        server.ok("${server.baseUrl}/thirdgame/$firmCode" + (gameCode?.let { "/$it" } ?: ""))
                    }
                }
            }
        }
    }
}
