// STAND-IN: the money area of the game server stand-in (GameServerStandIn). It keeps the
// withdrawal channels and each user's withdrawal data in memory, on this machine only.
package standin

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves ApiUrl.WITHDRAW_GET_TYPE: a logged-in user gets the withdrawal channels open now, as rows
 * beside success (UwTypeOutput); emptying [uwTypes] closes withdrawal.
 * Serves ApiUrl.PROFILE_SET_USER_WITHDRAW_INFO: stores the fields sent (real name, withdrawal
 * password, phone, email, qq, wechat) in [withdrawInfo]; the real name and the withdrawal password
 * are set once only, a blank name or an empty body is refused.
 */
class MoneyStandIn(private val server: GameServerStandIn) {
    /** The withdrawal channels getUwType answers with. */
    val uwTypes: MutableList<Map<String, Any?>> = CopyOnWriteArrayList(listOf(mapOf("uwType" to "bankCard", "uwName" to "Bank card")))

    /** Each user's withdrawal data (account -> field -> value), as setWdUserInfo left it. */
    val withdrawInfo = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    init {
        server.route("GET", "/api/front/userwithdraw/getUwType") { call ->
            server.withUser(call) {
                GameServerStandIn.Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "rows" to uwTypes.toList()))
            }
        }
        server.route("POST", "/api/front/user/setWdUserInfo") { call ->
            server.withUser(call) { user ->
                val info = withdrawInfo.getOrPut(user.account) { Collections.synchronizedMap(mutableMapOf()) }
                val fields = call.body.filterValues { it != null }
                val name = fields["fullName"] as? String
                when {
                    fields.isEmpty() -> server.fail(400, 1201, "nothing to set")
                    name != null && name.isBlank() -> server.fail(400, 1202, "real name required")
                    name != null && info["fullName"] != null -> server.fail(400, 1203, "real name already set")
                    fields.containsKey("fundPwd") && info["fundPwd"] != null -> server.fail(400, 1204, "withdrawal password already set")
                    else -> {
                        info.putAll(fields)
                        server.ok(null)
                    }
                }
            }
        }
    }
}
