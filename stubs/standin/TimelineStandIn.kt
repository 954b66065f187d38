// STAND-IN: the user-message poll area of the game server stand-in (GameServerStandIn). It keeps the
// versions of the static data files, the notices waiting for each user and the live lobby's tables
// in memory, on this machine only.
package standin

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves what UserMessageService and CasinoLobbyService poll: ApiUrl.USER_TIMELINE (the user's
 * balance, the notices queued for them, which each answer hands out once, the quests whose reward
 * waits (MissionStandIn.completed) and the data versions),
 * ApiUrl.USER_TIMELINE_GUEST (versions only), the static files of the current versions
 * (ApiUrl.PLAY_ODDS_QUOTA and ApiUrl.THIRD_DICT_DATA with the version in place of the braces) and
 * ApiUrl.API_LIVE_LOBBY_GAME_TABLES. [publish] puts new versions of the static files online.
 */
class TimelineStandIn(private val server: GameServerStandIn) {
    @Volatile var oddsVersion = "1"
        private set
    @Volatile var thirdDictVersion = "1"
        private set
    /** The odds file of the current odds version (OddsAndQuotaData's fields). */
    @Volatile var odds: Map<String, Any?> = mapOf(
        "playComList" to listOf(
            mapOf("id" to 1833967, "gameId" to 1, "gameCode" to "LOTTO1", "comCateName" to "Big/Small", "plays" to "big", "odds" to 1.98),
            // Lottery 1 (vn1) as the lottery game page lists it (InterestPlayConfig.json: group#play)
            mapOf("id" to 1833968, "gameId" to 1, "gameCode" to "vn1", "comCateName" to "Big/Small", "plays" to "BS#BIG,BS#SMALL", "odds" to 1.98),
            mapOf("id" to 1833969, "gameId" to 1, "gameCode" to "vn1", "comCateName" to "Odd/Even", "plays" to "OE#ODD,OE#EVEN", "odds" to 1.95),
        ),
        "playQuotaComList" to listOf(mapOf("id" to 1, "gameId" to 1, "minMoney" to 1.0, "maxMoney" to 5000.0, "maxTurnMoney" to 20000.0),
            mapOf("id" to 2, "gameId" to 1, "gameCode" to "vn1", "plays" to "BS#BIG,BS#SMALL,OE#ODD,OE#EVEN", "minMoney" to 1.0, "maxMoney" to 5000.0, "maxTurnMoney" to 20000.0)),
        "playQuotaComUserList" to emptyList<Any>(),
    )
    /** The third-party game dictionary of the current version: firmCode -> games. */
    @Volatile var thirdDict: Map<String, List<Map<String, Any?>>> = mapOf(
        "LIVE1" to listOf(mapOf("id" to "1", "gameId" to "101", "gameName" to "Baccarat", "gameCode" to "BAC", "dictCode" to "bac", "firmCode" to "LIVE1", "sysOpen" to 1, "open" to 1)),
        "SP1" to listOf(mapOf("id" to "2", "gameId" to "201", "gameName" to "Football", "gameCode" to "FB", "dictCode" to "fb", "firmCode" to "SP1", "sysOpen" to 1, "open" to 1)),
    )
    /** The latest jackpot winners by game id (JackpotWinnerVOs: userName, turnNum, winMoney, isJackpot), sent in every timeline answer. */
    val jackpotWinners = ConcurrentHashMap<String, List<Map<String, Any?>>>()
    /** The last jackpot win notice (JackpotNotifyData: gameId, turnNum, winners), sent in every timeline answer; null for none. */
    @Volatile var jackpotNotify: Map<String, Any?>? = null
    /** Notices waiting for each user (account -> notices with title, content, msgShowType). */
    val notices = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
    /** The live lobby's tables (CasinoLobbyGamingTableData: tableNo, game, type, live result with road map). */
    val tables: MutableList<Map<String, Any?>> = CopyOnWriteArrayList(
        listOf(
            table("B01", "BACCARAT", "Baccarat 1", listOf("BANKER", "BANKER", "PLAYER")),
            table("D01", "DRAGON_TIGER", "Dragon Tiger 1", listOf("DRAGON", "TIE")),
        )
    )

    private fun table(tableNo: String, type: String, name: String, road: List<String>): Map<String, Any?> = mapOf(
        "tableNo" to tableNo, "gameId" to "101", "gameCode" to type, "gameName" to name, "type" to type,
        "result" to mapOf("gamingState" to 2, "onlineCount" to 12, "roadMap" to road.map { mapOf("type" to it) }),
    )

    init {
        server.route("GET", "/api/front/user/timeline/game") { call ->
            server.withUser(call) { user ->
                val userNotices = notices.remove(user.account).orEmpty()
                timeline(mapOf("userMoney" to user.balance, "userNotices" to userNotices,
                    "activityEventVOList" to server.timedRedEnvelope.events(user.account),
                    "questCompleteVOList" to server.mission.completed(user.account),
                    "returnEventActivityEventVO" to server.returnEvent.levelUp(user.account)))
            }
        }
        server.route("GET", "/api/front/user/timeline/guest") { timeline(emptyMap()) }
        server.route("GET", "/api/front/index/live/gaming/tables") { server.ok(tables.toList()) }
        publish(oddsVersion, thirdDictVersion)
    }

    /** Queues a notice for [account]'s next timeline answer. */
    fun notify(account: String, title: String, content: String, msgShowType: Int) {
        notices.getOrPut(account) { CopyOnWriteArrayList() } +=
            mapOf("title" to title, "content" to content, "msgShowType" to msgShowType)
    }

    /**
     * Makes [odds] / [thirdDict] the files of these versions: the timeline reports the versions
     * and the files are served under them (the static files answer as they are, not wrapped).
     */
    fun publish(oddsVersion: String, thirdDictVersion: String) {
        this.oddsVersion = oddsVersion
        this.thirdDictVersion = thirdDictVersion
        server.route("GET", "/home/data/valreRa.$oddsVersion") { GameServerStandIn.Answer(200, odds) }
        server.route("GET", "/home/data/thirdDictData.$thirdDictVersion") { GameServerStandIn.Answer(200, thirdDict) }
    }

    /** TimelineOutput: the payload is in "data", with the server time and the versions added. */
    private fun timeline(data: Map<String, Any?>): GameServerStandIn.Answer = GameServerStandIn.Answer(
        200,
        mapOf(
            "success" to true, "code" to 0, "msg" to "ok",
            "data" to data + mapOf(
                "serverTime" to System.currentTimeMillis(),
                "jackpotWinnerVOsMap" to jackpotWinners.toMap(),
                "jackpotNotifyVO" to jackpotNotify,
                "jsonVersions" to mapOf("oddsVersion" to oddsVersion, "thirdDictVersion" to thirdDictVersion),
            ),
        ),
    )
}
