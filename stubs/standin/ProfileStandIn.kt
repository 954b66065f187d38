// STAND-IN: the profile area of the game server stand-in (GameServerStandIn). It keeps each user's
// nickname and birthday in memory, on this machine only.
package standin

import java.util.concurrent.ConcurrentHashMap

/**
 * Serves ApiUrl.PROFILE_EDIT_NICKNAME: a logged-in user's nickname becomes the one sent (the user
 * info answers it from then on); a blank one is refused.
 * Serves ApiUrl.PROFILE_EDIT_DATE_OF_BIRTH: keeps the birthday sent in [birthdays]; a blank one is
 * refused.
 */
class ProfileStandIn(private val server: GameServerStandIn) {
    /** Each user's birthday (account -> date as sent). */
    val birthdays = ConcurrentHashMap<String, String>()

    init {
        server.route("POST", "/api/front/user/editNickName") { call ->
            server.withUser(call) { user ->
                val nickName = call.body["nickName"] as? String
                if (nickName.isNullOrBlank()) {
                    server.fail(400, 1301, "nickname required")
                } else {
                    user.nickName = nickName
                    server.ok(null)
                }
            }
        }
        server.route("POST", "/api/front/user/editDateOfBirth") { call ->
            server.withUser(call) { user ->
                val date = call.body["dateOfBirth"] as? String
                if (date.isNullOrBlank()) {
                    server.fail(400, 1302, "birthday required")
                } else {
                    birthdays[user.account] = date
                    server.ok(null)
                }
            }
        }
    }
}
