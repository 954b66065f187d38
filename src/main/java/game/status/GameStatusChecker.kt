/*
 * Answers whether games, game firms and third-party dicts are open, under maintenance, hot,
 * certified or recommended, by reading the shared config in GameConfigManager. Firms and dicts are
 * both looked up in zenvoDexData.gameFirmMap by firmCode, while nav games are searched in
 * navGameInfoData.games by gameId, so every status check follows whatever config is currently
 * loaded. Missing config or a missing entry ends as closed. The receiver-style extensions delegate
 * to same-named functions and carry JvmName so their JVM signatures don't clash with them.
 */
package game.status

import app.registry.AppClassRegistry
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.BaseGame
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput

/*
 * 游戏状态检查器
 * 负责检查游戏、厂商、字典的各种状态
 */
object GameStatusChecker {

/** [getFirmStatusByCode] called on the firm code. */
@JvmName("firmStatusOfCode")
fun String?.getFirmStatusByCode(): SwitchStatus = getFirmStatusByCode(this)

/** [getNavGameStatus] called on the game. */
@JvmName("navGameStatusOf")
fun NavGameInfoOutput.Game?.getNavGameStatus(): SwitchStatus = getNavGameStatus(this)

fun isHotFirm(item: ZenvoDexOutput.GameFirm?): Boolean {
    // A hot firm is still not hot when it is officially recommended and showFlag is set: hot=1,
    // officialRecommend=1, showFlag true gives false, with showFlag false it gives true.
    return item?.hot == 1 && !(item.officialRecommend == 1 && AppClassRegistry.showFlag)
}

/** [isHotGame] called on the game. */
@JvmName("hotGameOf")
fun NavGameInfoOutput.Game?.isHotGame(): Boolean = isHotGame(this)

/** [isNavGameSysClosed] called on the game. */
@JvmName("navGameSysClosedOf")
fun NavGameInfoOutput.Game?.isNavGameSysClosed(): Boolean = isNavGameSysClosed(this)

fun isHotGame(item: NavGameInfoOutput.Game?): Boolean {
    return item?.hot == 1
}

fun isFirmSysClosed(gameFirm: ZenvoDexOutput.GameFirm?): Boolean {
    return GameConfigManager.zenvoDexData?.gameFirmMap?.let {
        // A null gameFirm looks up the null key, and any missing entry falls through to the ?:
        // true, so unknown firms read as closed.
        it[gameFirm?.firmCode]
    }?.let {
        // Only sysOpen 1 counts as open, so 2, which getFirmStatus reports as MAINTENANCE, also
        // reads as closed here.
        it.sysOpen != 1
    } ?: true
}

fun isDictSysClosed(gameFirm: ZenvoDexOutput.ThirdDict?): Boolean {
    return GameConfigManager.zenvoDexData?.gameFirmMap?.let {
        // Dicts share the firm map, keyed by the dict's own firmCode, so a dict follows its firm's
        // sysOpen.
        it[gameFirm?.firmCode]
    }?.let {
        it.sysOpen != 1
    } ?: true
}

fun isNavGameSysClosed(game: NavGameInfoOutput.Game?): Boolean {
    return GameConfigManager.navGameInfoData?.games?.let {
        // Linear search taking the first entry with a matching gameId, and with a null game it
        // compares each gameId against null.
        it.find { e -> e.gameId == game?.gameId }
    }?.let {
        it.sysOpen != 1
    }
        ?: true
}

fun isCertified(game: ZenvoDexOutput.GameFirm?): Boolean {
    return game?.certificate == 1
}

fun isOfficialRecommended(game: ZenvoDexOutput.GameFirm?): Boolean {
    return game?.officialRecommend == 1 && AppClassRegistry.showFlag
}

fun getFirmStatusByCode(firmCode: String?): SwitchStatus {
    return GameConfigManager.zenvoDexData?.gameFirmMap?.get(firmCode)?.let {
        // open must be 1 before sysOpen matters: open=1, sysOpen=2 gives MAINTENANCE, while
        // open=0, sysOpen=1 yields null and so CLOSE.
        if (it.open == 1) {
            when (it.sysOpen) {
                1 -> SwitchStatus.OPEN
                2 -> SwitchStatus.MAINTENANCE
                else -> SwitchStatus.CLOSE
            }
        } else null
    } ?: SwitchStatus.CLOSE
}

/**
 * Same open and sysOpen mapping as getFirmStatusByCode, keyed by the firm's firmCode.
 */
fun getFirmStatus(gameFirm: ZenvoDexOutput.GameFirm?): SwitchStatus {
    return GameConfigManager.zenvoDexData?.gameFirmMap?.let {
        it[gameFirm?.firmCode]
    }?.let {
        if (it.open == 1) {
            when (it.sysOpen) {
                1 -> SwitchStatus.OPEN
                2 -> SwitchStatus.MAINTENANCE
                else -> SwitchStatus.CLOSE
            }
        } else null
    } ?: SwitchStatus.CLOSE
}

fun getDictStatus(gameDict: ZenvoDexOutput.ThirdDict?): SwitchStatus {
    return GameConfigManager.zenvoDexData?.gameFirmMap?.let {
        it[gameDict?.firmCode]
    }?.let {
        if (it.open == 1) {
            when (it.sysOpen) {
                1 -> SwitchStatus.OPEN
                2 -> SwitchStatus.MAINTENANCE
                else -> SwitchStatus.CLOSE
            }
        } else null
    } ?: SwitchStatus.CLOSE
}

fun getGameStatus(game: BaseGame?): SwitchStatus {
    // Dispatches on the runtime subtype, and null or any other BaseGame gives CLOSE.
    return when (game) {
        is NavGameInfoOutput.Game -> {
            getNavGameStatus(game)
        }

        is ZenvoDexOutput.GameFirm -> {
            getFirmStatus(game)
        }

        is ZenvoDexOutput.ThirdDict -> {
            getDictStatus(game)
        }

        else -> {
            SwitchStatus.CLOSE
        }
    }
}

fun getNavGameStatus(game: NavGameInfoOutput.Game?): SwitchStatus {
    return GameConfigManager.navGameInfoData?.games?.let {
        it.find { e -> e.gameId == game?.gameId }
    }?.let {
        // Same mapping as the firm checks, applied to the first game entry found by gameId.
        if (it.open == 1) {
            when (it.sysOpen) {
                1 -> SwitchStatus.OPEN
                2 -> SwitchStatus.MAINTENANCE
                else -> SwitchStatus.CLOSE
            }
        } else null
    } ?: SwitchStatus.CLOSE
}

fun getCertifiedItemStatus(game: ZenvoDexOutput.GameFirm?): Boolean = isCertified(game)

fun isOfficialRecommend(game: ZenvoDexOutput.GameFirm?): Boolean = isOfficialRecommended(game)

/**
 * True whenever sysOpen isn't 1 or the firm isn't found, not only for the maintenance value 2.
 */
fun isUnderMaintenance(gameFirm: ZenvoDexOutput.GameFirm?): Boolean = isFirmSysClosed(gameFirm)

fun isDictUnderMaintenance(gameDict: ZenvoDexOutput.ThirdDict?): Boolean = isDictSysClosed(gameDict)
}
