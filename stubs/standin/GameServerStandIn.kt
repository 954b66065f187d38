// STAND-IN: a plain stand-in of the app's game server for tests and local runs. It is not the real
// server: it keeps users, tokens and balances in memory, on this machine only.
package standin

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Serves the endpoints the app's services declare, from in-memory state that requests change:
 * register adds a user, login returns a token, and the user calls answer only with that token in
 * x-session-token (401 otherwise). Paths are ApiUrl's; the /api/front/wl/ form RequestInterceptor
 * uses before login maps to the same handler. Each area adds its endpoints with [route].
 */
class GameServerStandIn(private val tls: Boolean = false) {
    class User(val account: String, var password: String, var balance: Double, var nickName: String) {
        /** The user's id (login data and user info), one per user made. */
        val userId = ids.incrementAndGet()
        /** The user's bills, oldest first: each change of the balance that [change] made. */
        val bills: MutableList<Bill> = java.util.concurrent.CopyOnWriteArrayList()

        /** The one place a balance changes: adds [amount] (less than 0: takes it off) and keeps its bill of [type], [remark] saying what it was. */
        @Synchronized fun change(amount: Double, type: BillType, remark: String = type.label) {
            balance = cents(balance + amount)
            bills += Bill(type, cents(amount), balance, System.currentTimeMillis(), remark)
        }
        private companion object { val ids = AtomicInteger(10000) }
    }

    /** One change of a user's balance: its kind, the amount, the balance after it, when (epoch ms) and what it was. */
    class Bill(val type: BillType, val amount: Double, val balance: Double, val time: Long, val remark: String)

    /** The kinds of bill (querytrantypes: the code is the ordinal + 1); the [reward] kinds make the reward log. */
    enum class BillType(val label: String, val reward: Boolean = false) {
        DEPOSIT("Deposit"), WITHDRAWAL("Withdrawal"), BET("Bet"), PAYOUT("Payout"), TRANSFER("Transfer"), COMMISSION("Commission"),
        RED_PACKET("Red envelope", true), REBATE("Rebate", true), PROMOTION("Promotion bonus", true), PROMO_CODE("Promotion code", true),
        MISSION("Mission", true), VIP("VIP award", true), ROULETTE("Roulette", true), POINTS_MALL("Points mall fund", true),
        RELIEF_FUND("Relief fund", true), RETURN_EVENT("Return event", true),
    }

    private val moshi = Moshi.Builder().build()
    private val mapAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )
    private val routes = ConcurrentHashMap<String, (Call) -> Answer>()
    private val server: HttpServer =
        if (tls) HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { httpsConfigurator = HttpsConfigurator(tlsContext()) }
        else HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val users = ConcurrentHashMap<String, User>()
    val tokens = ConcurrentHashMap<String, String>()
    /** Third-party sign-ins bound to an account: "channel:token" to the account name. */
    val thirdAccounts = ConcurrentHashMap<String, String>()
    /** Every request seen, as "METHOD path", for tests that check what the app sent (read while the app still calls). */
    val requestLog: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
    val lastHeaders = ConcurrentHashMap<String, String>()
    /** The headers of every request, in order (lastHeaders holds only the newest). */
    val headerLog: MutableList<Map<String, String>> = java.util.concurrent.CopyOnWriteArrayList()
    /** Set to true to put the site under maintenance (the static maintain file then says "1"). */
    @Volatile var maintaining = false
    /** The Android version file every platform serves (/platform/<code>/version-Android.json). */
    @Volatile var appVersion = "1_1.0.0"
    /** The update file's store link (default: the stand-in's apk); blank makes the app download the apk itself. */
    @Volatile var storeUrl: String? = null

    /** The config's "enableValidPhone": "1" makes a user verify a phone before changing the password. */
    @Volatile var enableValidPhone = "0"
    /** The config's "enableRegValidCode": "1" asks for the image code on the register form. */
    @Volatile var enableRegValidCode = "0"
    /** The config's "enableLoginCaptcha" / "enableRegCaptcha": "1" makes a login / register carry the token of a passed captcha (captcha/verify). */
    @Volatile var enableLoginCaptcha = "0"
    @Volatile var enableRegCaptcha = "0"
    /** The config's "rankingOpen" and "chatOpen": both "1" show the menu's rankings item to a logged-in user. */
    @Volatile var rankingOpen = "0"
    @Volatile var chatOpen = "0"
    /** The config's "chatAutoLogin": "1" (with chatOpen) starts the chat service at login. */
    @Volatile var chatAutoLogin = "0"
    /** The config's "promoCodeEntrySwitch": "1" shows the mine page's promotion code row. */
    @Volatile var promoCodeEntrySwitch = "0"
    /** The config's "enableFacebookChannel" / "enableGoogleChannel": "1" (with the channel's row in thirdLoginChannels) offers that sign-in. */
    @Volatile var enableFacebookChannel = "0"
    @Volatile var enableGoogleChannel = "0"
    /** The config's "pointSystemOpen": "1" shows the points mall (mine row, side menu entry, PRODUCT tab). */
    @Volatile var pointSystemOpen = "0"
    /** The config's "agentRegisterFlag": "1" shows the agent rules page's register button. */
    @Volatile var agentRegisterFlag = "0"
    /** The config's "questSystemOpen" ("1": the mission centre's mine row and side-menu entry), "realTimeRebate" ("1": the rebate rows) and "roulettePopup" (1: the start popups' roulette). */
    @Volatile var questSystemOpen = "0"
    @Volatile var realTimeRebate = "0"
    @Volatile var roulettePopup = 0
    /** The config's account-page switches: the system captcha, quick (phone) register, the fund password at register, the login/register dialog. */
    @Volatile var enableSystemCaptcha = "0"
    @Volatile var enableQuickRegister = "0"
    @Volatile var enableFundPwd = "0"
    @Volatile var loginAndRegisterPromptWindowSwitch = "0"
    /** The tokens captcha/verify handed out, each good for one login. */
    val captchaTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The config's "imageList": the operator's pictures (type 15: the home's carousel and recommend strip); two carousel pictures by default. */
    val configImages: MutableList<Map<String, Any?>> = java.util.concurrent.CopyOnWriteArrayList((1..2).map {
        mapOf("imageType" to 15, "imageStatus" to 1, "sortNo" to it, "imageName" to "/banner$it.png", "activityId" to "a$it")
    })
    /** The config's "casinoLiveGamingTables" (tableNo, gameCode, flv, m3u8: the home's live tables page) and "casinoLiveAutoPlay" ("0": off). */
    val liveTables: MutableList<Map<String, Any?>> = java.util.concurrent.CopyOnWriteArrayList()
    @Volatile var liveAutoPlay: String? = null
    /** The config's "bottomNavVOList": the bottom bar's tabs by value ("ONSEXY" adds the live lobby's tab). */
    val bottomNav: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList(listOf("HOME", "FUNDS", "MINE"))
    /** The games the all-games period list answers for. */
    val gameIds: MutableList<Int> = java.util.concurrent.CopyOnWriteArrayList(listOf(1))
    /** The length of a lottery period, numbered from the epoch (a minute unless a test shortens it); betting closes 5 s before its draw. */
    @Volatile var periodMillis = 60_000L
    /** The number of the period open at [now]. */
    fun openTurn(now: Long = System.currentTimeMillis()): Long = now / periodMillis
    /** Games whose current period the all-games list answers with its betting already closed (betEndTime its start). */
    val bettingClosedGames: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    /** Each user's withdrawal cards (account -> cards), changed by the bank calls. */
    val bankCards = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()
    /** Number of upcoming requests to drop without an answer (the connection is closed). */
    val dropNext = AtomicInteger(0)

    class Call(val method: String, val path: String, val headers: Map<String, String>, val body: Map<String, Any?>, val query: Map<String, String>)
    /** A reply: JSON by default; [bytes] (with its [contentType]) for a file such as a picture. */
    class Answer(val status: Int, val json: Map<String, Any?>, val bytes: ByteArray? = null, val contentType: String = "application/json; charset=utf-8")

    val port: Int get() = server.address.port
    /** The address the stand-in hands out for its own pages and pictures: [hostUrl] with tls, else plain HTTP. */
    val baseUrl: String get() = if (tls) hostUrl else "http://127.0.0.1:$port"

    /**
     * The host value the app stores (HostManager / ApiUrl.setBaseUrl) to reach this stand-in when it
     * runs with tls = true: ApiUrl turns it into https://api.standin.test:<port> (or
     * api-www.standin.test in the test environment), which stubs/standin/hosts maps to 127.0.0.1
     * (the test JVM gets -Djdk.net.hosts.file) and whose certificate the trust store set by
     * [trustStandIn] holds.
     */
    val hostUrl: String get() = "https://www.$HOST_DOMAIN:$port"

    /** The points-mall area: its catalogue, points, bills and redeem records. */
    val pointMall = PointMallStandIn(this)

    /** The config's sign-in channels (getThirdLoginChannelConfig rows). */
    val thirdLoginChannels: MutableList<Map<String, Any?>> = java.util.concurrent.CopyOnWriteArrayList()

    /** The third-party game area: the firms' switches and the game logins. */
    val thirdGame = ThirdGameStandIn(this)

    /** The user-message poll area: the timeline, the static data files and the live lobby's tables. */
    val timeline = TimelineStandIn(this)

    /** The member favorites area: each user's favorite games. */
    val favorite = FavoriteStandIn(this)

    /** The money area: the withdrawal channels. */
    val money = MoneyStandIn(this)

    /** The betting area: the bets taken and their cost off the balance. */
    val bet = BetStandIn(this)

    /** The profile area: nickname and birthday edits, feedback. */
    val profile = ProfileStandIn(this)

    /** The message-list area: each user's messages (list, read, batch read and delete). */
    val userNotices = UserNoticeStandIn(this)

    /** The roulette area: the activity, its prizes and draws, the winners and the records. */
    val roulette = RouletteStandIn(this)

    /** The chat host: chat sign, room config, token check and the STOMP socket, on its own port. */
    val chat = ChatStandIn(this)

    /** The home area: the home game configuration (categories and firms). */
    val home = HomeStandIn(this)

    /** The agent area: commission days, team and commission transfers. */
    val agent = AgentStandIn(this)
    /** The bet-records area: lottery bet records (settled / unsettled) and third-party orders. */
    val betRecords = BetRecordStandIn(this)
    /** The VIP calls: the level table, each user's VIP state and awards. */
    val vip = VipStandIn(this)
    /** The promotion page: activities and each user's bonuses to collect. */
    val promotion = PromotionStandIn(this)
    /** Linked third-party accounts: binding a channel token to the logged-in user. */
    val account = AccountStandIn(this)

    /** The mission centre: each user's quests and their rewards. */
    val mission = MissionStandIn(this)
    /** The start area: the home game configuration and the navigation game list. */
    val start = StartStandIn(this)

    /** The relief fund: its activity and each user's draw of the period. */
    val dranoDor = DranoDorStandIn(this)

    /** The real-time rebate: each user's open rebates and claims. */
    val rebate = RebateStandIn(this)

    /** The timed red envelope: each user's envelope waiting to be opened, and its pictures. */
    val timedRedEnvelope = TimedRedEnvelopeStandIn(this)

    /** The return event: each user's rewards and their claims. */
    val returnEvent = ReturnEventStandIn(this)

    /** The money tab's records: each user's bills, reward log and transfers. */
    val funds = FundsStandIn(this)

    init {
        users["demo"] = User("demo", "e10adc3949ba59abbe56e057f20f883e", 1000.0, "demo")
        route("GET", "/api/front/time") { ok(System.currentTimeMillis()) }
        route("GET", "/api/front/index/config") {
            ok(mapOf(
                "serverTime" to System.currentTimeMillis(), "platformName" to "standin", "timeZone" to "GMT+8",
                "defaultLanguage" to "en", "captchaAppId" to "", "chatHost" to chat.baseUrl, "resServerHost" to baseUrl,
                "chatOpen" to chatOpen, "rankingOpen" to rankingOpen, "promoCodeEntrySwitch" to promoCodeEntrySwitch, "pointSystemOpen" to pointSystemOpen, "agentRegisterFlag" to agentRegisterFlag, "allAgentFlag" to "1", "vipFlag" to "1", "enableRegCaptcha" to enableRegCaptcha, "enableLoginCaptcha" to enableLoginCaptcha, "enableValidPhone" to enableValidPhone,
                "enableSystemCaptcha" to enableSystemCaptcha, "enableQuickRegister" to enableQuickRegister, "enableFundPwd" to enableFundPwd,
                "loginAndRegisterPromptWindowSwitch" to loginAndRegisterPromptWindowSwitch,
                "mobileAppDownUrl" to "$baseUrl/app.apk", "lotteryLiveUrl" to "$baseUrl/lottery/live", "enableRegValidCode" to enableRegValidCode,
                "questSystemOpen" to questSystemOpen, "realTimeRebate" to realTimeRebate, "roulettePopup" to roulettePopup,
                "chatAutoLogin" to chatAutoLogin, "enableFacebookChannel" to enableFacebookChannel, "enableGoogleChannel" to enableGoogleChannel,
                "currency" to mapOf("currency" to "PHP", "sign" to "₱", "moneyShowIndex" to 2, "baseMoney" to 1),
                "defaultNation" to mapOf("language" to "en"),
                "bottomNavVOList" to bottomNav.map { mapOf("value" to it) },
                "imageList" to configImages.toList(),
                "casinoLiveGamingTables" to liveTables.toList(), "casinoLiveAutoPlay" to liveAutoPlay,
            ))
        }
        // The live draw page the config's lotteryLiveUrl names (the results' live-draw button opens it in a browser)
        route("GET", "/lottery/live") { Answer(200, emptyMap(), "<html><body>Live draw (stand-in)</body></html>".toByteArray(), "text/html; charset=utf-8") }
        // Host check: the domains the app may switch to; the stand-in offers only itself.
        route("GET", "/api/front/domainconfig/appdomain") { ok(listOf(hostUrl)) }
        route("POST", "/api/front/index/logout") { call ->
            withUser(call) { _ ->
                tokens.remove(call.headers["x-session-token"] ?: call.headers["x-session-trial-token"])
                ok(null)
            }
        }
        route("GET", "/api/front/index/checktoken") { call ->
            withUser(call) { ok(loginData(it.account)) }
        }
        route("POST", "/api/front/index/register") { call ->
            val account = call.body["userName"] as String?
            val password = call.body["password"] as String?
            when {
                account.isNullOrBlank() || password.isNullOrBlank() -> fail(400, 1001, "account and password required")
                enableRegValidCode == "1" && (call.body["validCodeIdentity"] as String?)?.let { this.account.imageCodes.remove(it) } != call.body["validCode"] ->
                    fail(400, 1005, "wrong image code")
                enableRegCaptcha == "1" && !captchaTokens.remove(call.body["ticket"] as String? ?: "") -> fail(400, 1004, "captcha not passed")
                users.containsKey(account) -> fail(400, 1002, "account exists")
                else -> {
                    // A withdrawal password set at register is kept as the money calls keep it
                    call.body["fundPwd"]?.let { money.withdrawInfo[account] = java.util.Collections.synchronizedMap(mutableMapOf<String, Any?>("fundPwd" to it)) }
                    users[account] = User(account, password, 0.0, account)
                    // The first-time set-up after a third-party sign-in binds that sign-in's token to the new account
                    if ((call.body["thirdChannelBinding"] as Number?)?.toInt() == 1) {
                        val channel = call.body["thirdLoginChannelName"] as String?
                        thirdAccounts["$channel:${call.body[if (channel == "google") "googleIdToken" else "facebookAccessToken"]}"] = account
                    }
                    ok(loginData(account))
                }
            }
        }
        route("POST", "/api/front/index/login") { call ->
            val user = users[call.body["account"] as String? ?: ""]
            when {
                // The login dialog's guest button sends no account, only login source 2 and the device
                (call.body["account"] as String?).isNullOrBlank() && (call.body["loginSrc"] as Number?)?.toInt() == 2 -> account.guestLogin(call)
                enableLoginCaptcha == "1" && !captchaTokens.remove(call.body["captchaToken"] as String? ?: "") -> fail(400, 1004, "captcha not passed")
                user == null || user.password != call.body["password"] -> fail(400, 1003, "wrong account or password")
                else -> ok(loginData(user.account))
            }
        }
        // Third-party login: a channel token bound to an account logs that account in (status "1");
        // an unbound token answers "2" (bind first) unless the body names an account and its password,
        // which binds the token to it; a blank token or channel is rejected ("0").
        route("POST", "/api/front/index/verifyThirdLoginChannel") { call ->
            val channel = call.body["thirdLoginChannelName"] as String?
            val token = (if (channel == "google") call.body["googleIdToken"] else call.body["facebookAccessToken"]) as String?
            val key = "$channel:$token"
            val account = call.body["account"] as String?
            val user = users[account ?: ""]
            when {
                channel.isNullOrBlank() || token.isNullOrBlank() -> ok(mapOf("status" to "0"))
                thirdAccounts[key] != null -> ok(mapOf("status" to "1", "tokenInfo" to loginData(thirdAccounts[key]!!)))
                account.isNullOrBlank() -> ok(mapOf("status" to "2"))
                user == null || user.password != call.body["password"] -> fail(400, 1003, "wrong account or password")
                else -> {
                    thirdAccounts[key] = user.account
                    ok(mapOf("status" to "1", "tokenInfo" to loginData(user.account)))
                }
            }
        }
        route("GET", "/api/front/user/info") { call ->
            withUser(call) { ok(mapOf("userId" to it.userId, "userName" to it.account, "nickName" to it.nickName,
                "googleBindStatus" to account.bindStatus(it.account, "google"), "facebookBindStatus" to account.bindStatus(it.account, "facebook"),
                "validPhone" to account.phones.entries.firstOrNull { p -> p.value == it.account }?.key,
                // The real name and the fund password as setWdUserInfo left them (updatePayPw 1: no fund password yet).
                "fullName" to money.withdrawInfo[it.account]?.get("fullName"),
                // The email and phone of the profile pages (setWdUserInfo), the birthday of its page
                "email" to money.withdrawInfo[it.account]?.get("email"), "phone" to money.withdrawInfo[it.account]?.get("phone"),
                "dateOfBirth" to profile.birthdays[it.account], "userLevelParam" to (vip.states[it.account]?.vipLevel ?: 0),
                "updatePayPw" to if (money.withdrawInfo[it.account]?.get("fundPwd") == null) 1 else 0)) }
        }
        route("GET", "/api/front/user/money") { call -> withUser(call) { ok(it.balance) } }
        route("POST", "/api/v1/captcha/verify") { call ->
            if ((call.body["ticket"] as String?).isNullOrBlank()) fail(400, 1004, "captcha not passed")
            else ok("captcha-" + UUID.randomUUID().also { captchaTokens += "captcha-$it" })
        }
        // Static maintenance file: a bare object, not wrapped in the t answer.
        route("GET", "/static/data/maintain.json") {
            Answer(200, mapOf("maintainStatus" to if (maintaining) "1" else "0", "maintainTitle" to "", "maintainContent" to ""))
        }
        // The sign-in channels: rows of thirdChannel ("1" Google, "2" Facebook), appId, clientToken, isEnable
        route("POST", "/api/front/index/getThirdLoginChannelConfig") {
            Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "rows" to thirdLoginChannels.toList()))
        }
        // The current period of a game ([periodMillis]): betting closes 5 s before the draw.
        route("GET", "/api/front/gametime/game") { call ->
            val now = System.currentTimeMillis()
            val turn = openTurn(now)
            val start = turn * periodMillis
            ok(mapOf(
                "gameId" to call.query["gameId"], "turnNum" to "$turn", "lastTurnNum" to "${turn - 1}",
                "betStartTime" to start, "betEndTime" to start + periodMillis - 5_000, "openTime" to start + periodMillis, "lastOpenTime" to start,
                "serverTime" to now, "closeStartTime" to start + periodMillis - 5_000, "closeEndTime" to start + periodMillis,
            ))
        }
        // Every game's current period (GameTimeAllOutput: the rows sit beside success, not in t).
        route("GET", "/api/front/index/gametime/all") {
            val now = System.currentTimeMillis()
            val turn = openTurn(now)
            val start = turn * periodMillis
            Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "rows" to gameIds.map { id ->
                mapOf("gameId" to id, "turnNum" to "$turn", "lastTurnNum" to "${turn - 1}", "betStartTime" to start,
                    "betEndTime" to if (id in bettingClosedGames) start else start + periodMillis - 5_000, "openTime" to start + periodMillis, "serverTime" to now)
            }))
        }
        // The app update file of any platform: a bare object (CheckAppUpdateForAndroidOnlyOutput).
        route("GET", "/platform/*/version-Android.json") {
            Answer(200, mapOf("name" to "app.apk", "version" to appVersion, "storeURL" to (storeUrl ?: "$baseUrl/app.apk"), "safeMode" to "0"))
        }
        route("GET", "/api/front/index/data/versions") { ok(mapOf("oddsVersion" to timeline.oddsVersion, "thirdDictVersion" to timeline.thirdDictVersion)) }
        route("GET", "/api/front/roadMap/game") { ok(emptyList<Any>()) }
        // The last draw of a game: the period before the current one, its numbers fixed by the turn.
        route("GET", "/api/front/lottery/lastlottery") { call ->
            ok(betRecords.drawOf(call.query["gameId"], openTurn() - 1))
        }
        // Withdrawal cards: add appends (the first becomes the default), delete drops by id,
        // updateDefaultStatus moves the default, myList lists them with the account masked.
        route("GET", "/api/front/user/bank/myList") { call ->
            withUser(call) { user -> ok(cardsOf(user).map { it + ("cardNo" to mask(it["cardNo"] as String?)) }) }
        }
        route("POST", "/api/front/user/bank/add") { call ->
            withUser(call) { user ->
                val cards = cardsOf(user)
                val card = (call.body + mapOf("id" to (cards.maxOfOrNull { it["id"] as Int } ?: 0) + 1, "isDefault" to if (cards.isEmpty()) 1 else 0)).toMutableMap()
                cards += card
                ok(card)
            }
        }
        route("POST", "/api/front/user/bank/delete") { call ->
            withUser(call) { user ->
                val id = (call.body["id"] as? Number)?.toInt() ?: (call.body["id"] as? String)?.toIntOrNull()
                if (cardsOf(user).removeIf { it["id"] == id }) ok(null) else fail(400, 1101, "no such card")
            }
        }
        route("POST", "/api/front/user/bank/updateDefaultStatus") { call ->
            withUser(call) { user ->
                val id = (call.body["id"] as? Number)?.toInt() ?: (call.body["id"] as? String)?.toIntOrNull()
                val cards = cardsOf(user)
                if (cards.none { it["id"] == id }) fail(400, 1101, "no such card")
                else { cards.forEach { it["isDefault"] = if (it["id"] == id) 1 else 0 }; ok(null) }
            }
        }
        server.createContext("/") { handle(it) }
    }

    private fun cardsOf(user: User) = bankCards.getOrPut(user.account) { java.util.Collections.synchronizedList(mutableListOf()) }

    private fun mask(no: String?): String? = no?.let { if (it.length <= 4) it else "*".repeat(it.length - 4) + it.takeLast(4) }

    fun route(method: String, path: String, handler: (Call) -> Answer) {
        routes["$method $path"] = handler
    }

    fun start(): GameServerStandIn = apply { server.start() }

    fun stop() {
        server.stop(0)
        chat.stop()
    }

    companion object {
        const val HOST_DOMAIN = "standin.test"
        /** [amount] to the nearest whole cent, as a server keeps money. */
        fun cents(amount: Double): Double = Math.round(amount * 100) / 100.0
        private const val PASSWORD = "standin"
        /** The extensions of the app's picture requests that the placeholder picture answers. */
        private val PICTURES = setOf("png", "jpg", "jpeg", "webp")
        private val keyStoreFile: File by lazy {
            // A self-signed certificate for *.standin.test, made once per JVM with the JDK's keytool: a sandbox of
            // another graphics mode loads this class again and takes the file that trustStandIn named, which the
            // JVM's HTTPS default already trusts.
            System.getProperty("javax.net.ssl.trustStore")?.let(::File)?.takeIf { it.name == "standin.p12" && it.exists() }?.let { return@lazy it }
            val file = Files.createTempDirectory("standin-tls").resolve("standin.p12").toFile()
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val process = ProcessBuilder(
                keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=$HOST_DOMAIN", "-ext", "SAN=dns:*.$HOST_DOMAIN,dns:api.$HOST_DOMAIN,dns:localhost,ip:127.0.0.1",
                "-keystore", file.path, "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD,
            ).redirectErrorStream(true).start()
            check(process.waitFor() == 0) { process.inputStream.readBytes().toString(Charsets.UTF_8) }
            file
        }

        private fun tlsContext(): SSLContext {
            val keyStore = KeyStore.getInstance("PKCS12").apply {
                FileInputStream(keyStoreFile).use { load(it, PASSWORD.toCharArray()) }
            }
            val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                .apply { init(keyStore, PASSWORD.toCharArray()) }.keyManagers
            return SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
        }

        /**
         * Makes the JVM's default trust store the stand-in's certificate, so the app's own trust
         * manager (ApiClient.TrustAllManager checks against the platform store) accepts it.
         */
        fun trustStandIn() {
            System.setProperty("javax.net.ssl.trustStore", keyStoreFile.path)
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }
    }

    fun ok(t: Any?): Answer = Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "t" to t))

    fun fail(status: Int, code: Int, msg: String): Answer =
        Answer(status, mapOf("success" to false, "code" to code, "msg" to msg))

    fun withUser(call: Call, block: (User) -> Answer): Answer {
        val account = tokens[call.headers["x-session-token"] ?: call.headers["x-session-trial-token"] ?: ""]
        val user = account?.let { users[it] } ?: return fail(401, 401, "login required")
        return block(user)
    }

    fun loginData(account: String): Map<String, Any?> {
        val token = UUID.randomUUID().toString()
        tokens[token] = account
        // testFlag 1: a guest account
        return mapOf("token" to token, "userId" to users[account]?.userId, "userName" to account, "testFlag" to if (account in this.account.guests.values) 1 else 0)
    }

    /**
     * The answer to an app's picture request that no route serves: one solid colour, 300 x 100 px (PNG),
     * inside a thin dark edge. The colour follows the picture's path (one of eight: amber, green, rose, violet, teal,
     * brown, olive or plum, none the skin's blue): a light one for a card (a name with "card") or a lottery game card's
     * picture (home/icons/cp/ or mini/), which carry dark words, else one dark enough for white words on it; the flash
     * sale's card ("flash_task"), the home's ground ("bg_home"), a home game tile's ground
     * (home/icons/<category>/background), the mall's fund ground ("ic_point_background") and a result dialog's ground
     * ("bg_dialog_"), under grey or dark words, are near white; the notices popup's grounds (my_notices/.../img_bg_*),
     * under white and light words, are deep (brown, navy, violet or green).
     * The edge sets a picture apart from another of its colour behind it.
     */
    private fun placeholderPicture(path: String): ByteArray {
        val name = path.substringAfterLast('/')
        val colours = if (name.contains("flash_task", ignoreCase = true) || name.startsWith("bg_home") ||
            name.startsWith("ic_point_background") || name.startsWith("bg_dialog_") ||
            path.contains("/home/icons/") && name.startsWith("background")) listOf(0xFFF8F8)
        else if (path.contains("/my_notices/") && name.startsWith("img_bg_")) listOf(0x4A2C17, 0x1F3A5F, 0x3B2453, 0x1E4D2B)
        else if (name.contains("card", ignoreCase = true) || path.contains("/home/icons/cp/") || path.contains("/home/icons/mini/"))
            listOf(0xF6E3C0, 0xCFEDE2, 0xF6D4DC, 0xE3D9F0, 0xCDE8EA, 0xEBDACB, 0xE2E8C4, 0xEBD3E3)
        else listOf(0xB7791F, 0x2E8B6E, 0xC2415D, 0x7E5FA6, 0x2A7F8C, 0x9A5B34, 0x6B7A22, 0x8C3C6E)
        val colour = colours[Math.floorMod(path.substringBeforeLast('.').hashCode(), colours.size)]
        val image = java.awt.image.BufferedImage(300, 100, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 300) for (y in 0 until 100) image.setRGB(x, y, if (x < 3 || y < 3 || x >= 297 || y >= 97) 0x202020 else colour)
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.replace("/api/front/wl/", "/api/front/")
        requestLog += "${exchange.requestMethod} $path"
        if (dropNext.getAndUpdate { if (it > 0) it - 1 else 0 } > 0) {
            exchange.close()
            return
        }
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        lastHeaders.clear()
        lastHeaders.putAll(headers)
        headerLog += headers
        // A body sent gzip-compressed (the Facebook SDK's Graph requests) is read unpacked
        val text = exchange.requestBody.let { if (headers["content-encoding"] == "gzip") java.util.zip.GZIPInputStream(it) else it }
            .readBytes().toString(Charsets.UTF_8)
        val form = headers["content-type"]?.startsWith("application/x-www-form-urlencoded") == true
        val multipart = headers["content-type"]?.startsWith("multipart/form-data") == true
        val body = if (text.isBlank()) emptyMap()
        else if (multipart) mapOf("filename" to Regex("filename=\"([^\"]*)\"").find(text)?.groupValues?.get(1), "size" to text.length)
        else if (form) text.split('&').mapNotNull { pair ->
            pair.split('=', limit = 2).takeIf { it.size == 2 }?.let { java.net.URLDecoder.decode(it[0], "UTF-8") to java.net.URLDecoder.decode(it[1], "UTF-8") }
        }.toMap()
        else mapAdapter.fromJson(text) ?: emptyMap()
        val query = exchange.requestURI.rawQuery?.split('&')?.mapNotNull {
            it.split('=', limit = 2).takeIf { kv -> kv.size == 2 }?.let { kv -> kv[0] to kv[1] }
        }?.toMap() ?: emptyMap()
        val route = routes["${exchange.requestMethod} $path"]
            ?: routes["${exchange.requestMethod} ${path.replace(Regex("^/platform/[^/]*/"), "/platform/*/")}"]
        val answer = route?.invoke(Call(exchange.requestMethod, path, headers, body, query))
            ?: path.takeIf { exchange.requestMethod == "GET" && path.substringAfterLast('.').lowercase() in PICTURES }
                ?.let { Answer(200, emptyMap(), placeholderPicture(it), "image/png") }
            ?: fail(404, 404, "no such endpoint: $path")
        val bytes = answer.bytes ?: mapAdapter.toJson(answer.json).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", answer.contentType)
        exchange.sendResponseHeaders(answer.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

/** Runs the stand-in on its own (for a local start): prints its base URL and serves until stopped. */
fun main() {
    val standIn = GameServerStandIn(tls = true).start()
    println("game server stand-in at ${standIn.baseUrl}; app host value ${standIn.hostUrl}")
}
