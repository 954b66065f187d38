package org.sytavik.wbpalmstar.uex11818.base.data.manager

import app.registry.AppContextHolder
import java.util.Locale
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput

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

    private fun navGames(): List<NavGameInfoOutput.Game> = navGameInfoData?.games.orEmpty()

    /** The code of the navigation game with this id; "" when it is not configured. */
    fun getGameCodeByGameId(gameId: String?): String {
        gameId ?: return ""
        return navGames().firstOrNull { it.gameId == gameId || (it.gameId == null && it.id == gameId) }
            ?.gameCode.orEmpty()
    }

    fun getGameCodeByGameId(gameId: Long?): String = getGameCodeByGameId(gameId?.toString())

    fun getGameCodeByGameId(gameId: Int?): String = getGameCodeByGameId(gameId?.toString())

    /** The id of the navigation game with this code; "" when it is not configured. */
    fun getGameIdByGameCode(gameCode: String?): String {
        gameCode ?: return ""
        return navGames().firstOrNull { it.gameCode == gameCode }?.let { it.gameId ?: it.id }.orEmpty()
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
}
