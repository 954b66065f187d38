// STAND-IN: the points-mall area of the game server stand-in (GameServerStandIn). It keeps the
// catalogue, each user's points, points history and redeem records in memory, on this machine only.
package standin

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Serves the points-mall endpoints (ApiUrl's API_POINTS_MALL_INDEX, API_POINTS_MALL_GUEST_INDEX,
 * API_POINTS_BILL, API_POINTS_PRODUCT_REDEEM_LIST, API_POINTS_PRODUCT_REDEEM): redeem takes the
 * product's points from the user, lowers its stock, writes a points bill and a redeem record, and
 * credits a fund product's cash value to the user's balance.
 */
class PointMallStandIn(private val server: GameServerStandIn) {
    /** Each user's points (account -> points); a user not in it has [startPoints]. */
    val points = ConcurrentHashMap<String, Double>()
    @Volatile var startPoints = 500.0
    private val startedAt = System.currentTimeMillis()
    /** The catalogue: id, name, productType (ITEM/FUND), cateId, points, realPoints, price, stock ..., a fund's validCheckPercentage (its turnover multiple), a flash sale's limitSaleStart and limitSaleEnd. */
    val products: MutableList<MutableMap<String, Any?>> = CopyOnWriteArrayList(
        listOf(
            product(1, "Umbrella", "ITEM", "1", points = 120, realPoints = 100, stock = 10, discount = 16.0),
            // On flash sale for a day from the stand-in's start
            product(2, "Cap", "ITEM", "1,2", points = 80, realPoints = 80, stock = 5).apply { this["limitSaleStart"] = startedAt; this["limitSaleEnd"] = startedAt + 86_400_000L },
            product(3, "Bonus 10", "FUND", "2", points = 300, realPoints = 300, stock = 100, price = 10).apply { this["validCheckPercentage"] = 1.5 },
        )
    )
    val categories: MutableList<Map<String, Any?>> = CopyOnWriteArrayList(
        listOf(mapOf("id" to 1, "name" to "Items"), mapOf("id" to 2, "name" to "Funds"))
    )
    /** Each user's points bills (type 1 income, 2 expense), newest last. */
    val bills = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
    /** Each user's redeem records (status 0 waiting for delivery, 1 done; an item's with the receiver, receiverPhone and address sent), newest last. */
    val redeems = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
    /** The redeem ticker, newest first, at most 20. */
    val notifies: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()
    private val redeemIds = AtomicInteger(0)

    val pointRule = mapOf(
        "rechStatus" to 1, "rechPoint" to "1", "rechMoney" to "10",
        "validBetStatus" to 1, "validBetPoint" to "1", "validBet" to "100",
    )

    init {
        server.route("GET", "/api/front/product/index") { call ->
            server.withUser(call) { user -> server.ok(index(pointsOf(user.account))) }
        }
        server.route("GET", "/api/front/product/guest/index") { server.ok(index(0.0)) }
        // Income is pointQueryType 0 (bills of type 1), expenses pointQueryType 1 (every other type).
        server.route("POST", "/api/front/point/pointBill") { call ->
            server.withUser(call) { user ->
                val type = number(call.body["pointQueryType"])?.toInt()
                page(call, bills[user.account].orEmpty().filter {
                    when (type) {
                        null -> true
                        0 -> it["type"] == 1
                        else -> it["type"] != 1
                    }
                })
            }
        }
        server.route("POST", "/api/front/product/redeemList") { call ->
            server.withUser(call) { user ->
                val status = number(call.body["status"])?.toInt()
                page(call, redeems[user.account].orEmpty().filter { status == null || it["status"] == status })
            }
        }
        server.route("POST", "/api/front/product/redeem") { call -> server.withUser(call) { user -> redeem(user, call.body) } }
    }

    fun pointsOf(account: String): Double = points.getOrPut(account) { startPoints }

    private fun index(userPoints: Double): Map<String, Any?> = mapOf(
        "pointRule" to pointRule,
        "points" to userPoints,
        "expiredPoints" to null,
        "images" to emptyList<Any>(),
        "limitProducts" to products.filter { it["limitSaleStart"] != null },
        "redeemNotifies" to notifies.toList(),
        "blocked" to 0,
        "productCateVO" to categories.toList(),
        "products" to products.toList(),
    )

    private fun redeem(user: GameServerStandIn.User, body: Map<String, Any?>): GameServerStandIn.Answer {
        val id = number(body["productId"])?.toInt()
        val num = number(body["num"])?.toInt() ?: 1
        val product = products.firstOrNull { it["id"] == id } ?: return server.fail(400, 2001, "no such product")
        val isItem = product["productType"] == "ITEM"
        if (isItem && listOf("receiver", "receiverPhone", "address").any { (body[it] as? String).isNullOrBlank() }) {
            return server.fail(400, 2002, "receiver, receiverPhone and address are required")
        }
        synchronized(this) {
            val stock = product["stock"] as Int
            val cost = (product["realPoints"] as String).toDouble() * num
            if (num < 1 || stock < num) return server.fail(400, 2003, "out of stock")
            if (pointsOf(user.account) < cost) return server.fail(400, 2004, "not enough points")
            product["stock"] = stock - num
            points[user.account] = pointsOf(user.account) - cost
            if (!isItem) user.change((product["price"] as String).toDouble() * num, GameServerStandIn.BillType.POINTS_MALL, product["name"].toString())
            val now = System.currentTimeMillis()
            bills.getOrPut(user.account) { CopyOnWriteArrayList() } +=
                mapOf("reason" to product["name"], "addTime" to now, "points" to -cost, "type" to 2)
            redeems.getOrPut(user.account) { CopyOnWriteArrayList() } += mapOf(
                "id" to redeemIds.incrementAndGet(), "productId" to id, "productName" to product["name"],
                "points" to cost.toLong().toString(), "status" to if (isItem) 0 else 1, "addTime" to now,
                "productType" to product["productType"],
                "receiver" to body["receiver"], "receiverPhone" to body["receiverPhone"], "address" to body["address"],
            )
            notifies.add(0, mapOf("userName" to user.nickName, "productName" to product["name"]))
            while (notifies.size > 20) notifies.removeAt(notifies.size - 1)
        }
        return server.ok(null)
    }

    /** One page (page from 1, pageSize rows) of the rows whose addTime is within startTime..endTime, newest first. */
    private fun page(call: GameServerStandIn.Call, all: List<Map<String, Any?>>): GameServerStandIn.Answer {
        val page = number(call.body["page"])?.toInt()?.coerceAtLeast(1) ?: 1
        val size = number(call.body["pageSize"])?.toInt()?.coerceAtLeast(1) ?: 20
        val start = number(call.body["startTime"])?.toLong() ?: Long.MIN_VALUE
        val end = number(call.body["endTime"])?.toLong() ?: Long.MAX_VALUE
        val rows = all.filter { (it["addTime"] as Long) in start..end }.reversed()
        return GameServerStandIn.Answer(
            200,
            mapOf("success" to true, "code" to 0, "msg" to "ok", "total" to rows.size,
                "rows" to rows.drop((page - 1) * size).take(size)),
        )
    }

    private fun number(value: Any?): Number? = value as? Number ?: (value as? String)?.toDoubleOrNull()

    private fun product(
        id: Int, name: String, type: String, cateId: String, points: Int, realPoints: Int, stock: Int,
        discount: Double? = null, price: Int? = null,
    ): MutableMap<String, Any?> = java.util.Collections.synchronizedMap(mutableMapOf(
        "id" to id, "name" to name, "productType" to type, "cateId" to cateId, "points" to "$points",
        "realPoints" to "$realPoints", "price" to price?.toString(), "discount" to discount, "stock" to stock,
        "isOnSale" to (discount != null), "isLimitPurchase" to false, "imgList" to emptyList<Any>(),
    ))
}
