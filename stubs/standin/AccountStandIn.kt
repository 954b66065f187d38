// STAND-IN: the linked-accounts area of the game server stand-in (GameServerStandIn). The bindings
// live in the server's thirdAccounts map (channel:token -> account), in memory, on this machine only.
package standin

/**
 * Serves ApiUrl.USER_BINDING_THIRD_CHANNEL: binds the channel token sent (googleIdToken,
 * facebookAccessToken or telegramAccessToken, by thirdLoginChannelName) to the logged-in user; the
 * user info then reports that channel as bound. A blank token, or a token already bound to another
 * account, is refused.
 */
class AccountStandIn(private val server: GameServerStandIn) {
    init {
        server.route("POST", "/api/front/user/bindingThirdChannel") { call ->
            server.withUser(call) { user ->
                val channel = call.body["thirdLoginChannelName"] as String?
                val token = call.body["${channel}AccessToken"] as String? ?: call.body["googleIdToken"].takeIf { channel == "google" } as String?
                val key = "$channel:$token"
                val owner = server.thirdAccounts[key]
                when {
                    channel.isNullOrBlank() || token.isNullOrBlank() -> server.fail(400, 1401, "channel token required")
                    owner != null && owner != user.account -> server.fail(400, 1402, "already bound to another account")
                    else -> {
                        server.thirdAccounts[key] = user.account
                        server.ok(null)
                    }
                }
            }
        }
    }

    /** "1" when a token of [channel] is bound to [account], else "0" (UserInfoOutput's bind statuses). */
    fun bindStatus(account: String, channel: String): String =
        if (server.thirdAccounts.any { (key, owner) -> owner == account && key.startsWith("$channel:") }) "1" else "0"
}
