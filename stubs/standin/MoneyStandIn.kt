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
 * Serves ApiUrl.RECHARGE_CONFIG (the deposit configs in [rechCfgs], the deposit promotions in [rechActs]) and the online-pay page
 * ApiUrl.USER_RECHARGE_ONLINE_PAY, which records a deposit within its config's limits in [onlineDeposits] and, there
 * being no payment firm here, pays it into the balance at once.
 * Serves ApiUrl.WITHDRAW_ADD: a withdrawal to one of the user's cards with the withdrawal password of
 * setWdUserInfo, within the balance, is recorded in [withdrawals] and taken off the balance.
 * Serves ApiUrl.USER_COMMISSION_DATA_LIST: the user's withdrawal check rows in [uwChecks] with their
 * totals (turnover still to bet, deductions).
 */
class MoneyStandIn(private val server: GameServerStandIn) {
    /** The withdrawal channels getUwType answers with. */
    val uwTypes: MutableList<Map<String, Any?>> = CopyOnWriteArrayList(listOf(mapOf("uwType" to "bankCard", "uwName" to "Bank card")))

    /** Each user's withdrawal data (account -> field -> value), as setWdUserInfo left it. */
    val withdrawInfo = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    /** The deposit configs rechcfg/map answers with (RechargeConfigOutput.RechConfig fields); one online channel at start. */
    val rechCfgs: MutableList<Map<String, Any?>> = CopyOnWriteArrayList(listOf(
        mapOf("id" to 7, "rechType" to "onlinePayment", "onlineType" to 102, "rechName" to "Momo A", "frontendDisplayName" to "Momo A",
            "minMoney" to 100.0, "maxMoney" to 50000.0, "commonMoney" to "100,500,1000", "rebateFee" to 0.0, "sort" to 1, "embeddedFlag" to "0")
    ))

    /** The deposit promotions rechcfg/map answers with (RechargeConfigOutput.RechAct fields); none at start. */
    val rechActs: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    /** The online deposits started through userrech/onlinepay: account, config id, amount, promotion id ("" for none). */
    val onlineDeposits: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    /** The withdrawals taken through userwithdraw/add: account, uwType, card id, amount. */
    val withdrawals: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    /** Each user's withdrawal check rows (UserCommissionListOutput.CheckList fields); none at start. */
    val uwChecks = ConcurrentHashMap<String, List<Map<String, Any?>>>()

    init {
        server.route("GET", "/api/front/userwithdraw/getUwCheck") { call ->
            server.withUser(call) { user ->
                val rows = uwChecks[user.account].orEmpty()
                fun total(field: String) = GameServerStandIn.cents(rows.sumOf { (it[field] as? Number)?.toDouble() ?: 0.0 }).toString()
                server.ok(mapOf("checkList" to rows, "totalCoding" to total("codingAmount"), "totalDeduct" to total("deductAmount")))
            }
        }
        server.route("POST", "/api/front/userwithdraw/add") { call ->
            server.withUser(call) { user ->
                val amount = call.body["money"]?.toString()?.toDoubleOrNull()
                val card = server.bankCards[user.account].orEmpty().find { it["id"].toString() == call.body["bankId"]?.toString() }
                when {
                    uwTypes.none { it["uwType"] == call.body["uwType"] } -> server.fail(400, 1401, "withdrawal closed")
                    card == null -> server.fail(400, 1402, "no such card")
                    withdrawInfo[user.account]?.get("fundPwd").let { it == null || it != call.body["fundPwd"] } -> server.fail(400, 1403, "wrong withdrawal password")
                    amount == null || amount <= 0 || amount > user.balance -> server.fail(400, 1404, "amount refused")
                    else -> {
                        user.change(-amount, GameServerStandIn.BillType.WITHDRAWAL)
                        withdrawals.add(mapOf("account" to user.account, "uwType" to call.body["uwType"], "bankId" to card["id"], "money" to amount))
                        server.ok(null)
                    }
                }
            }
        }
        server.route("GET", "/api/front/userwithdraw/getUwType") { call ->
            server.withUser(call) {
                GameServerStandIn.Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "rows" to uwTypes.toList()))
            }
        }
        server.route("GET", "/api/front/rechcfg/map") { call ->
            server.withUser(call) {
                server.ok(mapOf("rechCfgs" to rechCfgs.toList(), "rechTypes" to rechCfgs.map { it["rechType"] }.distinct().map { mapOf("value" to it, "name" to it) },
                    "rechActList" to rechActs.toList(), "banks" to emptyList<Any>()))
            }
        }
        // The payment page the app opens: the token comes in the query, as the link carries it.
        server.route("GET", "/api/front/userrech/onlinepay") { call ->
            server.withUser(GameServerStandIn.Call(call.method, call.path, call.query, call.body, call.query)) { user ->
                val config = rechCfgs.find { it["id"].toString() == call.query["rechCfgId"] }
                val amount = call.query["depositMoney"]?.toDoubleOrNull()
                if (config == null || amount == null || amount < config["minMoney"] as Double || amount > config["maxMoney"] as Double) {
                    server.fail(400, 1301, "deposit refused")
                } else {
                    onlineDeposits.add(mapOf("account" to user.account, "rechCfgId" to config["id"], "depositMoney" to amount, "rechActId" to call.query["rechActId"].orEmpty()))
                    user.change(amount, GameServerStandIn.BillType.DEPOSIT, config["rechName"].toString())
                    server.ok(mapOf("orderNo" to "D" + onlineDeposits.size))
                }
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
