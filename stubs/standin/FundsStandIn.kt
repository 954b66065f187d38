// STAND-IN: the money tab's records of the game server stand-in (GameServerStandIn), read from each
// user's bills, which User.change keeps in memory as the balance changes, on this machine only.
package standin

/**
 * Serves the logged-in user's records from their bills ([GameServerStandIn.User.bills]), newest first, one page
 * (body page and pageSize, 1 and 20 unless sent) as rows beside success, with the total:
 * - GET /api/front/userBill/querytrantypes: the kinds of bill (tranType: code, tranName: name);
 * - POST /api/front/userBill/queryuserbill: the bills, of one kind when tranType is sent;
 * - POST /api/front/activity/queryrewardlog: the rewards collected, of one kind when rewardType (a kind's name:
 *   RED_PACKET, REBATE ...) is sent;
 * - POST /api/front/thirdapi/queryTransfers: the transfers with the third-party wallets, each done (status 2).
 * A row: addTime, tranType, remark (what it was), money (below 0: taken off), balance (after it), status.
 */
class FundsStandIn(private val server: GameServerStandIn) {
    private fun rows(rows: List<Map<String, Any?>>, total: Int = rows.size) =
        GameServerStandIn.Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "rows" to rows, "total" to total))

    private fun page(call: GameServerStandIn.Call, status: Int? = null, pick: (GameServerStandIn.Bill) -> Boolean) =
        server.withUser(call) { user ->
            val page = (call.body["page"] as? Number)?.toInt() ?: 1
            val size = (call.body["pageSize"] as? Number)?.toInt() ?: 20
            val all = user.bills.filter(pick).reversed()
            rows(all.drop((page - 1).coerceAtLeast(0) * size).take(size).map {
                mapOf("addTime" to it.time, "tranType" to it.type.ordinal + 1, "remark" to it.remark, "money" to it.amount,
                    "balance" to it.balance, "status" to status)
            }, all.size)
        }

    init {
        server.route("GET", "/api/front/userBill/querytrantypes") { call ->
            server.withUser(call) { rows(GameServerStandIn.BillType.entries.map { mapOf("tranType" to it.ordinal + 1, "tranName" to it.label) }) }
        }
        server.route("POST", "/api/front/userBill/queryuserbill") { call ->
            val type = (call.body["tranType"] as? Number)?.toInt()
            page(call) { type == null || it.type.ordinal + 1 == type }
        }
        server.route("POST", "/api/front/activity/queryrewardlog") { call ->
            val kind = call.body["rewardType"] as? String
            page(call) { it.type.reward && (kind == null || it.type.name == kind) }
        }
        server.route("POST", "/api/front/thirdapi/queryTransfers") { call ->
            page(call, status = 2) { it.type == GameServerStandIn.BillType.TRANSFER }
        }
    }
}
