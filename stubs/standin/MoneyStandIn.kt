// STAND-IN: the money area of the game server stand-in (GameServerStandIn). It keeps the
// withdrawal channels in memory, on this machine only.
package standin

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves ApiUrl.WITHDRAW_GET_TYPE: a logged-in user gets the withdrawal channels open now, as rows
 * beside success (UwTypeOutput); emptying [uwTypes] closes withdrawal.
 */
class MoneyStandIn(private val server: GameServerStandIn) {
    /** The withdrawal channels getUwType answers with. */
    val uwTypes: MutableList<Map<String, Any?>> = CopyOnWriteArrayList(listOf(mapOf("uwType" to "bankCard", "uwName" to "Bank card")))

    init {
        server.route("GET", "/api/front/userwithdraw/getUwType") { call ->
            server.withUser(call) {
                GameServerStandIn.Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "rows" to uwTypes.toList()))
            }
        }
    }
}
