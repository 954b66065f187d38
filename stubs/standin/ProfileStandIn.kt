// STAND-IN: the profile area of the game server stand-in (GameServerStandIn). It keeps each user's
// nickname and birthday in memory, on this machine only.
package standin

import java.util.concurrent.ConcurrentHashMap

/**
 * Serves ApiUrl.PROFILE_EDIT_NICKNAME: a logged-in user's nickname becomes the one sent (the user
 * info answers it from then on); a blank one is refused.
 * Serves ApiUrl.PROFILE_EDIT_DATE_OF_BIRTH: keeps the birthday sent in [birthdays]; a blank one is
 * refused.
 * Serves the feedback calls (FeedbackApi): a logged-in user's feedback is kept in [feedbacks] (a
 * blank one is refused) and listed back to that user, newest first.
 * Serves ApiUrl.PROFILE_UPDATE_PASSWORD: the login password (hashed as sent) becomes the new one when
 * the current one matches; a wrong current password is refused.
 * Serves the icon change (BetApi.updateIconPath): a logged-in user's icon becomes a path that an
 * upload of that user returned (kept in [icons]); any other path is refused.
 */
class ProfileStandIn(private val server: GameServerStandIn) {
    /** Each user's birthday (account -> date as sent). */
    val birthdays = ConcurrentHashMap<String, String>()
    /** Each user's feedback (account -> rows: id, type, content, addDate). */
    val feedbacks = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
    /** Each user's icon (account -> uploaded path). */
    val icons = ConcurrentHashMap<String, String>()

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
        server.route("POST", "/api/front/feedback/save") { call ->
            server.withUser(call) { user ->
                val content = call.body["content"] as? String
                if (content.isNullOrBlank()) {
                    server.fail(400, 1303, "content required")
                } else {
                    val rows = feedbacks.getOrPut(user.account) { java.util.Collections.synchronizedList(mutableListOf()) }
                    rows.add(mapOf("id" to rows.size + 1, "type" to call.body["type"], "content" to content, "addDate" to System.currentTimeMillis()))
                    server.ok(null)
                }
            }
        }
        server.route("POST", "/api/front/feedback/querylist") { call ->
            server.withUser(call) { user ->
                val rows = feedbacks[user.account].orEmpty().reversed()
                GameServerStandIn.Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "total" to rows.size, "rows" to rows))
            }
        }
        server.route("POST", "/api/front/user/editIconUrl") { call ->
            server.withUser(call) { user ->
                val path = call.body["iconUrl"] as? String
                if (server.chat.uploads.none { it == user.account to path }) {
                    server.fail(400, 1306, "unknown picture")
                } else {
                    icons[user.account] = path!!
                    server.ok(null)
                }
            }
        }
        server.route("POST", "/api/front/user/updatepwd") { call ->
            server.withUser(call) { user ->
                val newPwd = call.body["newPwd"] as? String
                when {
                    call.body["oldPwd"] != user.password -> server.fail(400, 1304, "wrong current password")
                    newPwd.isNullOrBlank() -> server.fail(400, 1305, "new password required")
                    else -> {
                        user.password = newPwd
                        server.ok(null)
                    }
                }
            }
        }
    }
}
