// STAND-IN: the message-list area of the game server stand-in (GameServerStandIn). It keeps each
// user's messages in memory, on this machine only.
package standin

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * Serves the member message list: ApiUrl.USER_NOTICE_LIST (one page, newest first, with total),
 * USER_NOTICE_READ (id), USER_NOTICE_BATCH_READ and USER_NOTICE_BATCH_DELETE (ids). [add] gives a
 * user a new unread message.
 * Serves ApiUrl.PUSH_MESSAGE_LIST: the push messages a test put in [pushMessages], to a logged-in user.
 */
class UserNoticeStandIn(private val server: GameServerStandIn) {
    /** Each user's messages (account -> id, title, content, addDate, readed "0"/"1"), oldest first. */
    val notices = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()
    private val nextId = AtomicLong(1)
    /** The push messages shown after login (PushMsgDialog: id, msgType 1-6, sort, addTime, title, message). */
    val pushMessages: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    fun add(account: String, title: String, content: String) {
        notices.getOrPut(account) { CopyOnWriteArrayList() } += mutableMapOf(
            "id" to nextId.getAndIncrement(), "title" to title, "content" to content,
            "addDate" to System.currentTimeMillis(), "readed" to "0",
        )
    }

    private fun of(account: String) = notices.getOrPut(account) { CopyOnWriteArrayList() }

    private fun ids(body: Map<String, Any?>): Set<Long> =
        (body["ids"] as? List<*>).orEmpty().mapNotNull { (it as? Number)?.toLong() }.toSet()

    init {
        server.route("GET", "/api/front/pushmsg/list") { call -> server.withUser(call) { server.ok(pushMessages.toList()) } }
        server.route("POST", "/api/front/user/notice/list") { call ->
            server.withUser(call) { user ->
                val page = (call.body["page"] as? Number)?.toInt() ?: 1
                val size = (call.body["pageSize"] as? Number)?.toInt() ?: 20
                val all = of(user.account).reversed()
                GameServerStandIn.Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "total" to all.size,
                    "rows" to all.drop((page - 1) * size).take(size)))
            }
        }
        server.route("POST", "/api/front/user/notice/readed") { call ->
            server.withUser(call) { user ->
                val id = (call.body["id"] as? Number)?.toLong()
                of(user.account).filter { it["id"] == id }.forEach { it["readed"] = "1" }
                server.ok(null)
            }
        }
        server.route("POST", "/api/front/user/notice/batchRead") { call ->
            server.withUser(call) { user ->
                val ids = ids(call.body)
                of(user.account).filter { it["id"] in ids }.forEach { it["readed"] = "1" }
                server.ok(null)
            }
        }
        server.route("POST", "/api/front/user/notice/batchDelete") { call ->
            server.withUser(call) { user ->
                val ids = ids(call.body)
                of(user.account).removeIf { it["id"] in ids }
                server.ok(null)
            }
        }
    }
}
