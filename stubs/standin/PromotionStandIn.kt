// STAND-IN: the promotion area of the game server stand-in (GameServerStandIn). It keeps the
// activities and each user's bonuses in memory, on this machine only.
package standin

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * Serves the promotion page (PromotionApi2): the activities ([activities]: no activityType for the
 * general image promotions, a type for the recommended events), each user's bonuses to collect
 * page by page ([bonuses]), and the collection of one bonus (applyAward: the bonus is marked
 * collected, applyType 2, and its money goes to the user's balance; an unknown or already
 * collected bonus is refused, and so is any bonus of a user in [phoneRequired], code 2373, until a
 * phone is bound), the rankings' recent winners ([winners]: userId, nickName, winMoney) and player cards
 * (player-info: a player of [players] by user id).
 */
class PromotionStandIn(private val server: GameServerStandIn) {
    val activities: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()
    /** Each user's bonuses (account -> rows as the app reads BonusCollectActivity). */
    val bonuses = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()
    private val nextBonusId = AtomicLong(1)
    /** The users who must bind a phone before collecting a bonus. */
    val phoneRequired: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** The promotion codes not yet redeemed (code -> prize) and the code page's description. */
    val promoCodes = ConcurrentHashMap<String, Double>()
    var promoCodeDesc = "Enter a promotion code to get its prize."
    /** The rankings' players by user id: each one's card (iconUrl, nickName, userName, userLevelCode, betInfo). */
    val players = ConcurrentHashMap<String, Map<String, Any?>>()
    val winners: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    /** Adds a promotion; [type] null makes it a general one. */
    fun addActivity(id: String, desc: String, type: String? = null, typeId: Long? = null, typeName: String? = null) {
        activities += mapOf(
            "activityId" to id, "activityType" to type, "activityDesc" to desc, "imageUrl1" to "/promo/${id}_card.png",
            "imageUrl2" to "/promo/$id.png", "typeId" to typeId, "typeName" to typeName,
        )
    }

    /** Gives [account] a bonus of [money] to collect; returns its id. */
    fun addBonus(account: String, name: String, money: Double): Long {
        val id = nextBonusId.getAndIncrement()
        rowsOf(account) += mutableMapOf(
            "id" to id, "activityName" to name, "prizeSpec" to money.toString(), "prizeType" to 1,
            "applyType" to 1, "rewardStatus" to 0, "createdAt" to System.currentTimeMillis(),
            "pageBean" to emptyMap<String, Any?>(),
        )
        return id
    }

    private fun rowsOf(account: String) = bonuses.getOrPut(account) { CopyOnWriteArrayList() }

    private fun page(account: String, page: Int, size: Int): GameServerStandIn.Answer {
        val all = rowsOf(account).toList()
        val rows = all.drop((page - 1).coerceAtLeast(0) * size).take(size)
        return GameServerStandIn.Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "rows" to rows, "total" to all.size))
    }

    init {
        server.route("GET", "/api/front/activity/listinfo") { server.ok(activities.toList()) }
        server.route("GET", "/api/front/index/bet/win/list") { server.ok(mapOf("list" to winners.toList())) }
        server.route("GET", "/api/front/index/player-info") { call ->
            players[call.query["userId"]]?.let { server.ok(it) } ?: server.fail(400, 1801, "no such player")
        }
        server.route("POST", "/api/front/rewardlog/bonusCollect") { call ->
            server.withUser(call) { user ->
                val page = (call.body["pageNumber"] as? Number)?.toInt() ?: 1
                val size = (call.body["pageSize"] as? Number)?.toInt() ?: 10
                page(user.account, page, size)
            }
        }
        server.route("POST", "/api/front/rewardlog/bonusCollect/redirectEvent") { call ->
            server.withUser(call) { user -> page(user.account, 1, 10) }
        }
        server.route("GET", "/api/front/promoCode/getDesc") { server.ok(mapOf("activityDesc" to promoCodeDesc)) }
        server.route("POST", "/api/front/promoCode/redeemPromoCode") { call ->
            server.withUser(call) { user ->
                val code = call.body["promoCode"] as? String ?: ""
                val prize = promoCodes.remove(code) ?: return@withUser server.fail(400, 1601, "invalid promotion code")
                user.change(prize, GameServerStandIn.BillType.PROMO_CODE, code)
                server.ok(mapOf("promoCode" to code, "prizeTotal" to prize))
            }
        }
        server.route("POST", "/api/front/rewardlog/applyAward") { call ->
            server.withUser(call) { user ->
                val id = (call.body["awardId"] as? String)?.toLongOrNull()
                val row = rowsOf(user.account).firstOrNull { (it["id"] as Long) == id }
                when {
                    user.account in phoneRequired -> server.fail(400, 2373, "bind a phone first")
                    row == null -> server.fail(400, 1501, "no such bonus")
                    row["applyType"] != 1 -> server.fail(400, 1502, "bonus already collected")
                    else -> {
                        row["applyType"] = 2
                        row["rewardStatus"] = 1
                        row["getedAt"] = System.currentTimeMillis()
                        user.change((row["prizeSpec"] as String).toDouble(), GameServerStandIn.BillType.PROMOTION, row["activityName"].toString())
                        server.ok(null)
                    }
                }
            }
        }
    }
}
