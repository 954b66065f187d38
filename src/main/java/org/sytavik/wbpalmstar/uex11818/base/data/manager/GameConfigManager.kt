package org.sytavik.wbpalmstar.uex11818.base.data.manager

import android.content.Context
import android.text.TextUtils
import app.coroutines.JsonUtils
import app.gamelist.GardeLixConfigItem
import app.util.GameAssetReader
import com.squareup.moshi.Types
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.GardeLixConfigDetail
import app.coroutines.getStringOrNull
import app.registry.AppContextHolder
import java.util.Locale
import lottery.category.gameIdCodes
import lottery.category.isMainLotteryByGameId
import lottery.category.mgStCodes
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeGameItemData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.GamesPlayData

/**
 * The home game configuration as last loaded: the third-party lobby ([zenvoDexData]: categories
 * and firms) and the navigation games ([navGameInfoData]), both handed in by the view models that
 * load them, and the code of the game the user last opened ([lastGameCode], kept across starts).
 */
object GameConfigManager {

    private const val KEY_LAST_GAME_CODE = "key_last_game_code"

    /** The third-party lobby configuration; null until loaded. */
    @get:JvmName("zenvoDexDataValue")
    @set:JvmName("zenvoDexDataValue")
    var zenvoDexData: ZenvoDexOutput? = null

    /** The navigation games (categories with their games); null until loaded. */
    var navGameInfoData: NavGameInfoOutput? = null

    /**
     * When set, the next [setLastGameCode] is skipped once (the login page opened from a game
     * keeps that game as the last one).
     */
    var lockLastGameCode: Boolean = false

    private var mLastGameCode: String? = null

    /** The code of the game the user last opened; "" when none. Saved at once. */
    var lastGameCode: String
        @JvmName("lastGameCodeValue") get() = mLastGameCode
            ?: SharedPreferencesManager(AppContextHolder.getContext()).get(KEY_LAST_GAME_CODE, "")
                .also { mLastGameCode = it }
        @JvmName("lastGameCodeValue") set(value) {
            mLastGameCode = value
            SharedPreferencesManager(AppContextHolder.getContext()).put(KEY_LAST_GAME_CODE, value)
        }

    fun getLastGameCode(): String = lastGameCode

    /** The play boards of the Chinese games, by game code. */
    val cnGamePlayDataMap: MutableMap<String, GamesPlayData> = mutableMapOf()

    /** The play board of the current game (lastGameCode); null when it has none. */
    fun getCNGamePlayData(): GamesPlayData? = cnGamePlayDataMap[lastGameCode]

    /** The current game's play code per pick count ("5" -> its play code); null when it has none. */
    fun getCNGamePlayCodeMap(): Map<String, String>? = getCNGamePlayData()?.playCodeMap

    /** Remembers [code] as the last game; null is ignored, and so is one call after [lockLastGameCode]. */
    fun setLastGameCode(code: String?) {
        if (lockLastGameCode) {
            lockLastGameCode = false
            return
        }
        code ?: return
        lastGameCode = code
    }

    fun getZenvoDexData(): ZenvoDexOutput? = zenvoDexData

    /** The odds-table version last seen in the timeline poll ("" until one arrived). */
    private var oddsVersionValue: String = ""

    fun getOddsVersion(): String = oddsVersionValue

    fun setOddsVersion(version: String) {
        oddsVersionValue = version
    }

    /** The third-party game dictionary version last seen in the timeline poll ("" until one arrived). */
    private var thirdDictVersionValue: String = ""

    fun getThirdDictVersion(): String = thirdDictVersionValue

    fun setThirdDictVersion(version: String) {
        thirdDictVersionValue = version
    }

    /** The third-party game dictionary (the games by firm code) last loaded; null until one arrived. */
    var thirdDictData: Map<String, List<ZenvoDexOutput.ThirdDict>>? = null

    private fun navGames(): List<NavGameInfoOutput.Game> = navGameInfoData?.games.orEmpty()

    /** The code of the navigation game with this id; "" when it is not configured. */
    fun getGameCodeByGameId(gameId: String?): String {
        gameId ?: return ""
        return getPlayDataGameByGameId(gameId)?.let { codeOf(it) }.orEmpty()
    }

    fun getGameCodeByGameId(gameId: Long?): String = getGameCodeByGameId(gameId?.toString())

    fun getGameCodeByGameId(gameId: Int?): String = getGameCodeByGameId(gameId?.toString())

    /** The rebate ratio of the third-party firm with this code (decimal text); "" when it has none. */
    fun getGameFirmDebete(firmCode: String?): String = zenvoDexData?.gameFirmMap?.get(firmCode)?.debete?.trim().orEmpty()

    /** The id of the navigation game with this code; "" when it is not configured. */
    fun getGameIdByGameCode(gameCode: String?): String {
        gameCode ?: return ""
        return getGameDataByCode(gameCode)?.let { it.gameId?.toString() ?: it.id }.orEmpty()
    }

    /** True when the firm is configured and switched to maintenance (sysOpen 2). */
    fun isMaintainStatus(firmCode: String?): Boolean =
        zenvoDexData?.gameFirmMap?.get(firmCode)?.sysOpen == 2

    /** Where a lobby icon is shown; [folder] is its name part. */
    enum class ZenvoDexIconType(val folder: String) {
        HOME("home")
    }

    /**
     * The file name of a firm's lobby icon for [type]: "<type>_<category>_<firm>", lower case,
     * with "_mobile" for the mobile-end picture.
     */
    fun getZenvoDexIconNameFromLocal(
        type: ZenvoDexIconType?,
        gameCateCode: String?,
        firmCode: String?,
        isMobileEnd: Boolean = false,
    ): String {
        val parts = listOfNotNull(type?.folder, gameCateCode, firmCode).filter { it.isNotBlank() }
        val name = parts.joinToString("_").lowercase(Locale.ROOT)
        return if (isMobileEnd) "${name}_mobile" else name
    }

    /** A third-party game's icon (webp), by its category and image name (else its dict code). */
    fun getZenvoDexIconUrlWebp(gameCategory: String?, imageName: String?, dictCode: String?): String {
        val file = imageName?.takeIf { it.isNotBlank() } ?: dictCode.orEmpty()
        val host = HostManager.loadHostUrl().trimEnd('/')
        val category = gameCategory?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() }
        return if (category == null) "$host/static/lobby/third/icon/$file.webp"
        else "$host/static/lobby/third/icon/$category/$file.webp"
    }

    /** The home icons of the origin-C theme by their path below its home folder. */
    fun getThemeCHomeIcons(path: String): String =
        OnlineResourceManager.onlineRes(resPack = "vn_origin_c", path = "home/icons", name = path)

    /** A navigation game's code: code, else gameCode. */
    private fun codeOf(game: NavGameInfoOutput.Game): String? = game.code.ifEmpty { game.gameCode }

    /** The navigation game with this code; null when it is not configured. */
    fun getGameDataByCode(code: String?): NavGameInfoOutput.Game? {
        if (code.isNullOrEmpty()) return null
        return navGames().firstOrNull { codeOf(it) == code }
    }

    /** The navigation game with this id; null when it is not configured. */
    fun getPlayDataGameByGameId(gameId: String?): NavGameInfoOutput.Game? {
        gameId ?: return null
        return navGames().firstOrNull { it.gameId?.toString() == gameId || (it.gameId == null && it.id == gameId) }
    }

    /** The game with this id, read for its ban flag (ban 1: betting suspended); null when unknown. */
    fun getPlayDataGameIsBaned(gameId: String?): NavGameInfoOutput.Game? = getPlayDataGameByGameId(gameId)

    /** Every lottery category of the navigation with its games. */
    fun getAllLotteryGameData(): List<NavGameInfoOutput.GameCate> = navGameInfoData?.gameCates.orEmpty()

    /**
     * The lottery (CP) categories as home tab pages: each page's miniGame carries the category's
     * code and name, its gameList the category's games.
     */
    fun getCpGameCatList(): List<HomeTabPageData> = getAllLotteryGameData().map { cate ->
        HomeTabPageData(
            gameList = cate.games.map { HomeGameItemData(it) },
            miniGame = NavGameInfoOutput.Game(code = cate.code.orEmpty(), name = cate.typeName ?: cate.name),
        )
    }

    /** A game can be opened when it is configured and switched open by both the operator and the system. */
    fun isValidGame(game: NavGameInfoOutput.Game?): Boolean =
        game != null && game.open == SwitchStatus.OPEN.value && game.sysOpen == SwitchStatus.OPEN.value

    fun isValidGame(gameId: Int): Boolean = isValidGame(getPlayDataGameByGameId(gameId.toString()))

    /** Instant games (gameIdCodes) draw on each bet and have no turn countdown; they bet through the instant route. */
    fun isInstantGame(gameId: Int?): Boolean = gameId != null && gameId.toString() in gameIdCodes

    /** High-level games (mgStCodes) draw many turns a day; their turn numbers are shown by the last four characters. */
    fun isHighLevelGame(gameId: String?): Boolean =
        !gameId.isNullOrEmpty() && getGameCodeByGameId(gameId) in mgStCodes

    fun isHighLevelGame(gameId: Int?): Boolean = isHighLevelGame(gameId?.toString())

    /** Chase betting (several turns in one order) is offered on the main lotteries. */
    fun isChaseGame(gameId: Int?): Boolean = isMainLotteryByGameId(gameId?.toLong())

    /** The turn number as shown: the last four characters for a high-level game, else as it is. */
    fun gameTurnNumFormatByHighLevel(turnNum: String, gameId: String?): String =
        if (isHighLevelGame(gameId) && turnNum.length >= 4) turnNum.takeLast(4) else turnNum

    /** Bet info text as HTML for Html.fromHtml: escaped, one line per line of the text. */
    fun getCurrentBetInfoHtmlCode(betInfo: String): String =
        TextUtils.htmlEncode(betInfo).replace("\n", "<br>")

    /**
     * A lottery game's lobby icon, by its code: the operator's own games (selfOpen 1) from the
     * "lobby/self" folder, the others from "lobby".
     */
    fun getGameLobbyContentIcon(code: String?, selfOpen: Int?): String =
        OnlineResourceManager.onlineRes(
            path = if (selfOpen == SwitchStatus.OPEN.value) "lobby/self" else "lobby",
            name = code.orEmpty(),
        )

    /** A mini game's icon, by its code, from the "lobby/mini" folder ("lobby/mini/self" for the operator's own). */
    fun getMiniGameIconUrl(code: String?, selfOpen: Int?): String =
        OnlineResourceManager.onlineRes(
            path = if (selfOpen == SwitchStatus.OPEN.value) "lobby/mini/self" else "lobby/mini",
            name = code.orEmpty(),
        )

    /**
     * The display text of a play / category key of the lottery games: the string resource named by
     * the key (as given, else lower case); the key itself when there is none.
     */
    fun getGameVNString(key: String, context: Context = AppContextHolder.getContext()): String =
        context.getStringOrNull(key) ?: context.getStringOrNull(key.lowercase(Locale.ROOT)) ?: key

    /**
     * A funny game's API code text (a play, play category or bet info; comma separated parts) in
     * display words: each part by the string resource "<cateCode>_<part>" ("-" as "_", lower
     * case); a part without one stays as it is.
     */
    fun getTransFormStringFromApi(text: String, cateCode: String?): String {
        if (text.isEmpty()) return text
        val context = AppContextHolder.getContext()
        return text.split(",").joinToString(",") { part ->
            val name = "${cateCode.orEmpty()}_${part.trim().replace("-", "_")}".lowercase(Locale.ROOT)
            context.getStringOrNull(name) ?: part
        }
    }

    /**
     * A funny game's bet info (already in words, comma separated) with each part that names a
     * choice of [playCate] in that play category's words: the string resource
     * "<playCate>_<part>" (lower case), a part without one as it is.
     */
    fun getSpecialGameBetInfoTranslation(betInfo: String, playCate: String?): String {
        if (betInfo.isEmpty() || playCate.isNullOrEmpty()) return betInfo
        val context = AppContextHolder.getContext()
        return betInfo.split(",").joinToString(",") { part ->
            context.getStringOrNull("${playCate}_${part.trim().replace("-", "_")}".lowercase(Locale.ROOT)) ?: part
        }
    }

    /** The play categories (with their sub plays) of each lottery category, from GameVietnamCategoryConfig.json; read once. */
    private val gardeLixConfig: Map<String, List<GardeLixConfigDetail>> by lazy {
        runCatching {
            JsonUtils.fromJsonType<Map<String, List<GardeLixConfigDetail>>>(
                GameAssetReader.readVietnamCategoryConfig(AppContextHolder.getContext()),
                Types.newParameterizedType(
                    Map::class.java, String::class.java,
                    Types.newParameterizedType(List::class.java, GardeLixConfigDetail::class.java),
                ),
            )
        }.getOrNull().orEmpty()
    }

    /** The play categories of the lottery category [cateCode]; null when it has none. */
    fun getGardeLixConfigDetail(cateCode: String?): List<GardeLixConfigDetail>? =
        gardeLixConfig[cateCode.orEmpty()] ?: gardeLixConfig[cateCode.orEmpty().lowercase(Locale.ROOT)]

    /** The full display name of a play category code (its string resource, else the code). */
    fun getFullCateName(cateNameCode: String?): String = getGameVNString(cateNameCode.orEmpty())

    /** The sub play code of a funny-game play key ("cate#sub" or the bare sub play); [default] when blank. */
    fun transformVngFun(play: String?, default: String?): String? =
        play?.substringAfterLast('#')?.takeIf { it.isNotBlank() } ?: default

    /** The play last chosen in each play category (the play selection list), by category code. */
    val nowGameData: MutableMap<String, GardeLixConfigItem> = mutableMapOf()

    fun setNowGameData(cateCode: String?, item: GardeLixConfigItem) {
        nowGameData[cateCode.orEmpty()] = item
    }
}
