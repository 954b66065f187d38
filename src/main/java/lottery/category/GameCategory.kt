/*
 * Sorts games into lottery categories by comparing a config record's cateCode with fixed strings.
 * Predicates named ByGameId map a numeric gameId to a gameCode and then fetch that code's config
 * data from GameConfigManager. Predicates named Game start from a gameCode, and several of them
 * default to GameConfigManager.lastGameCode. Predicates named Code compare a category string
 * directly. The play-code lists (z3Codes, z6Codes and the rest) feed the dispatch functions, which
 * run exactly one of the callbacks they are given. None of these functions hold state of their
 * own, so every call reads whatever configuration GameConfigManager holds at that moment.
 */
package lottery.category

import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput

// ============================================================
// 按 gameId 判断游戏分类（gameId → gameCode → cateCode）
// ============================================================

// ------------------------------------------------------------
// 主彩种
// ------------------------------------------------------------

/** cateCode 为 pk10 */
fun isPk10ByGameId(gameId: Long?): Boolean {
    // The lookup has two steps, gameId to gameCode and then gameCode to config data. If
    // getGameDataByCode returns null, the safe call gives a null categoryCode and the comparison
    // with "pk10" is false, so a game with no config record never counts as pk10.
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return categoryCode == "pk10"
}

/** cateCode 为 ssc */
fun isSscByGameId(gameId: Long?): Boolean {
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return categoryCode == "ssc"
}

/** cateCode 为 lhc */
fun isLhcByGameId(gameId: Long?): Boolean {
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return categoryCode == "lhc"
}

/** cateCode 为 ck3 */
fun isCk3ByGameId(gameId: Long?): Boolean {
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return categoryCode == "ck3"
}

/** cateCode 为 xy28 */
fun isXy28ByGameId(gameId: Long?): Boolean {
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return categoryCode == "xy28"
}

/** cateCode 为 pl3 */
fun isPl3ByGameId(gameId: Long?): Boolean {
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return categoryCode == "pl3"
}

/** cateCode 为 ft10 */
fun isFt10ByGameId(gameId: Long?): Boolean {
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return categoryCode == "ft10"
}

/** cateCode 为 kl8 */
fun isKl8ByGameId(gameId: Long?): Boolean {
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return categoryCode == "kl8"
}

/**
 * cateCode 为 syxw
 */
fun isSyxwByGameId(gameId: Long?): Boolean {
    // This is the same two-step lookup written as separate lines, and the string test is left to
    // isSyxwCode so the "syxw" literal lives in one place.
    val gameCode = GameConfigManager.getGameCodeByGameId(gameId)
    val cateCode = GameConfigManager.getGameDataByCode(gameCode)?.cateCode
    return isSyxwCode(cateCode)
}

/**
 * 主彩种：pk10 / ssc / lhc / ck3 / xy28 / pl3 / ft10 / kl8 / syxw
 */
fun isMainLotteryByGameId(gameId: Long?): Boolean {
    // The checks short-circuit, but each predicate repeats both config lookups, so a game outside
    // these nine categories costs nine lookup pairs. For example, a game whose cateCode is "k3"
    // fails all nine and gets false. obsanor and ydh are not part of this group.
    return isPk10ByGameId(gameId)
            || isSscByGameId(gameId)
            || isLhcByGameId(gameId)
            || isCk3ByGameId(gameId)
            || isXy28ByGameId(gameId)
            || isPl3ByGameId(gameId)
            || isFt10ByGameId(gameId)
            || isKl8ByGameId(gameId)
            || isSyxwByGameId(gameId)
}

// ------------------------------------------------------------
// 有趣游戏
// ------------------------------------------------------------

/** 快三（k3） */
fun isK3ByGameId(gameId: Long?): Boolean {
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return categoryCode == "k3"
}

/** xodi */
fun isXodiByGameId(gameId: Long?): Boolean {
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return categoryCode == "xodi"
}

/** dt */
fun isDtByGameId(gameId: Long?): Boolean {
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return categoryCode == "dt"
}

/** fsc */
fun isFscByGameId(gameId: Long?): Boolean {
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return categoryCode == "fsc"
}

/** 颜色游戏（fgcolorgame） */
fun isFgcolorByGameId(gameId: Long?): Boolean {
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return categoryCode == "fgcolorgame"
}

/** 快三（vnk3） */
fun isVnk3ByGameId(gameId: Long?): Boolean {
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return categoryCode == "vnk3"
}

/** vnxodi */
fun isVnxodiByGameId(gameId: Long?): Boolean {
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return categoryCode == "vnxodi"
}

/** Obsanor（obsanor） */
fun isObsanorByGameId(gameId: Long?): Boolean {
    // This uses the shared isObsanorCode comparison rather than an inline literal, just as
    // isYdhByGameId uses isYdhCode.
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return isObsanorCode(categoryCode)
}

/** YDH（ydh） */
fun isYdhByGameId(gameId: Long?): Boolean {
    val categoryCode = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(gameId))?.cateCode
    return isYdhCode(categoryCode)
}

/**
 * fgcolorgame / vnk3 / vnxodi
 */
fun isVnGroupByGameId(gameId: Long?): Boolean {
    // This can cost up to three full lookups. A game with cateCode "vnk3" fails the fgcolorgame
    // test and then matches on the second.
    return isFgcolorByGameId(gameId) || isVnk3ByGameId(gameId) || isVnxodiByGameId(gameId)
}

/**
 * fsc / k3 / xodi / dt
 */
fun isSpecialByGameId(gameId: Long?): Boolean {
    return isFscByGameId(gameId) || isK3ByGameId(gameId) || isXodiByGameId(gameId) || isDtByGameId(gameId)
}

/**
 * 有趣游戏：isSpecialByGameId 或 isVnGroupByGameId
 */
fun isFunnyGame(gameId: Long?): Boolean {
    // The funny set is fsc, k3, xodi and dt, plus fgcolorgame, vnk3 and vnxodi. An obsanor or ydh
    // game matches none of these and gets false here.
    return isSpecialByGameId(gameId) || isVnGroupByGameId(gameId)
}

// ------------------------------------------------------------
// 按 cateCode 判断
// ------------------------------------------------------------

fun isSyxwCode(categoryCode: String?): Boolean {
    return categoryCode == "syxw"
}

fun isObsanorCode(categoryCode: String?): Boolean {
    return categoryCode == "obsanor"
}

fun isYdhCode(categoryCode: String?): Boolean {
    return categoryCode == "ydh"
}

/**
 * 按 gameCode 判断是否为 fgcolorgame / vnk3 / vnxodi
 */
fun isK3GroupCode(categoryCode: String?): Boolean {
    return isFgcolorGame(categoryCode) || isVnk3Game(categoryCode) || isVnxodiGame(categoryCode)
}

fun isVnk3Code(categoryCode: String?): Boolean {
    return categoryCode == "vnk3"
}

fun isVnxodiCode(categoryCode: String?): Boolean {
    return categoryCode == "vnxodi"
}

fun isXodiCode(categoryCode: String?): Boolean {
    return categoryCode == "xodi"
}

fun isDtCode(categoryCode: String?): Boolean {
    return categoryCode == "dt"
}

fun isFscCode(categoryCode: String?): Boolean {
    return categoryCode == "fsc"
}

fun isFgcolorCode(categoryCode: String?): Boolean {
    return categoryCode == "fgcolorgame"
}

/**
 * 按玩法代码分发：Z3 / Z6 / LSLW / 其他
 */
fun dispatchZ3Z6Lslw(
    categoryCode: String?,
    isZ3: () -> Unit,
    isZ6: () -> Unit,
    isLslw: () -> Unit,
    isOther: () -> Unit
) {
    // The three lists share no entries, so branch order never changes the outcome and exactly one
    // callback runs. For example, "Q3Z6" is not in z3Codes, is in z6Codes, and runs isZ6. A null
    // code matches no list and runs isOther.
    when {
        isZ3Code(categoryCode) -> isZ3()
        isZ6Code(categoryCode) -> isZ6()
        isLslwCode(categoryCode) -> isLslw()
        else -> isOther()
    }
}

/**
 * 按玩法代码分发：Z3 / ZSBJ / HS / 其他
 */
fun dispatchZ3ZsbjHs(
    categoryCode: String?,
    isZ3: () -> Unit,
    isZsbj: () -> Unit,
    isHS: () -> Unit,
    isOther: () -> Unit
) {
    // "ZSBJ" skips the Z3 check and runs isZsbj, and "LHCHS" reaches the third branch and runs
    // isHS. Anything else, including Z6 or LMA codes, goes to isOther.
    when {
        isZ3Code(categoryCode) -> isZ3()
        isZsbjCode(categoryCode) -> isZsbj()
        isHsCode(categoryCode) -> isHS()
        else -> isOther()
    }
}

/**
 * 按玩法代码分发到所有分组：Z3 / Z6 / LMA / LSLW / ZSBJ / HS / 其他
 */
fun dispatchAllGroups(
    categoryCode: String?,
    isZ3: () -> Unit,
    isZ6: () -> Unit,
    isLma: () -> Unit,
    isLslw: () -> Unit,
    isZsbj: () -> Unit,
    isHS: () -> Unit,
    isOther: () -> Unit
) {
    // This is the full set of six groups, and they are disjoint. "TJ" fails the Z3 and Z6 lists
    // and runs isLma, while "3LW" goes one step further and runs isLslw.
    when {
        isZ3Code(categoryCode) -> isZ3()
        isZ6Code(categoryCode) -> isZ6()
        isInLmaList(categoryCode) -> isLma()
        isLslwCode(categoryCode) -> isLslw()
        isZsbjCode(categoryCode) -> isZsbj()
        isHsCode(categoryCode) -> isHS()
        else -> isOther()
    }
}

/**
 * The branches are tried in order, and each one is a full lookup, so a syxw game costs twelve
 * lookup pairs before it matches. Categories that are not listed here, such as ck3, xy28, pl3,
 * kl8, obsanor and ydh, fall to the else branch.
 */
fun resolveCategoryCode(gameId: Long?): String {
    return when {
        isSscByGameId(gameId) -> "ssc"
        isPk10ByGameId(gameId) -> "pk10"
        isFt10ByGameId(gameId) -> "ft10"
        isLhcByGameId(gameId) -> "lhc"
        isFscByGameId(gameId) -> "fsc"
        isK3ByGameId(gameId) -> "k3"
        isXodiByGameId(gameId) -> "xodi"
        isDtByGameId(gameId) -> "dt"
        isFgcolorByGameId(gameId) -> "fgcolorgame"
        isVnk3ByGameId(gameId) -> "vnk3"
        isVnxodiByGameId(gameId) -> "vnxodi"
        isSyxwByGameId(gameId) -> "syxw"
        else -> ""
    }
}

/**
 * Exactly one of the two callbacks runs, and the choice follows isFunnyGame for this id.
 */
fun runIfFunnyGame(gameId: Long?, funnyGame: () -> Unit, mainLotteryGame: () -> Unit) {
    if (isFunnyGame(gameId)) {
        funnyGame()
    } else {
        mainLotteryGame()
    }
}

fun runIfLastGameFunny(funnyGame: () -> Unit, mainLotteryGame: () -> Unit) {
    // This reads the last game's config instead of taking an id. Its seven literals are the same
    // set that isFunnyGameCode accepts, so it branches as runIfFunnyGame would for the last game.
    when (GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)?.cateCode) {
        "xodi",
        "k3",
        "fsc",
        "dt",
        "fgcolorgame",
        "vnk3",
        "vnxodi" -> funnyGame()
        else -> mainLotteryGame()
    }
}

// ============================================================
// 玩法代码分组判断
// ============================================================

fun isHsCode(categoryCode: String?): Boolean {
    // The in operator calls ArrayList.contains, which compares with equals, so the match is
    // case-sensitive: "hs" is false while "HS" is true. A null code never matches.
    return categoryCode in hsCodes
}

fun isZ3Code(categoryCode: String?): Boolean {
    return categoryCode in z3Codes
}

fun isZ6Code(categoryCode: String?): Boolean {
    return categoryCode in z6Codes
}

fun isInLmaList(categoryCode: String?): Boolean {
    return categoryCode in lmaCodes
}

fun isLslwCode(categoryCode: String?): Boolean {
    return categoryCode in lslwCodes
}

fun isZsbjCode(categoryCode: String?): Boolean {
    return categoryCode in zsbjCodes
}

// ============================================================
// 杂项
// ============================================================

/**
 * 判断 gameId 是否为 Instant Game
 */
fun isInstantGameId(gameId: String): Boolean {
    // toIntOrNull turns a non-numeric string such as "abc" into null instead of throwing, and that
    // null is what isInstantGame receives.
    return try {
        GameConfigManager.isInstantGame(gameId.toIntOrNull())
    } catch (e: NumberFormatException) {
        e.printStackTrace()
        false
    }
}

/**
 *   mg1g / st1g
 */
@JvmField
val mgStCodes = arrayListOf("mg1g", "st1g")


/**
 *   159 / 160
 * */
@JvmField
val gameIdCodes  = arrayListOf("159","160")

/**
 * Z3 分组：
 *   Z3 / Q3Z3 / Z3Z3 / H3Z3
 */
@JvmField
val z3Codes = arrayListOf("Z3", "Q3Z3", "Z3Z3", "H3Z3")

/**
 * Z6 分组：
 *   Z6 / Q3Z6 / Z3Z6 / H3Z6
 */
@JvmField
val z6Codes = arrayListOf("Z6", "Q3Z6", "Z3Z6", "H3Z6")

/**
 * LMA 分组：
 *   SJR / SJJ / RJJ / RJT / TJ / SCJ
 */
@JvmField
val lmaCodes = arrayListOf("SJR", "SJJ", "RJJ", "RJT", "TJ", "SCJ")

/**
 * LSLW 分组：
 *   2LS/2LW / 3LS/3LW / 4LS/4LW / 5LS/5LW
 */
@JvmField
val lslwCodes = arrayListOf("2LS", "2LW", "3LS", "3LW", "4LS", "4LW", "5LS", "5LW")

/**
 * ZSBJ 分组：
 *   ZSBJ
 */
@JvmField
val zsbjCodes = arrayListOf("ZSBJ")

/**
 * HS 分组：
 *   HS / LHCHS
 */
@JvmField
val hsCodes = arrayListOf("HS", "LHCHS")


// ---- 按 gameCode 判断（默认取最近一次的游戏） ----

fun isVnxodiGame(gameCode: String? = GameConfigManager.lastGameCode): Boolean {
    // The default argument is evaluated on each call, so a call with no argument checks whatever
    // lastGameCode holds at that moment.
    return GameConfigManager.getGameDataByCode(gameCode)?.cateCode == "vnxodi"
}

/**
 * Unlike isVnxodiGame, this has no default, so the caller must always supply the gameCode.
 */
fun isVnk3Game(gameCode: String?): Boolean {
    return GameConfigManager.getGameDataByCode(gameCode)?.cateCode == "vnk3"
}

fun isVnGroupCode(cateCode: String?): Boolean {
    // This is a pure string test with no config lookup, so it suits callers that already hold a
    // cateCode, whereas isVnGroupByGameId takes a gameId.
    return isFgcolorCode(cateCode) || isVnk3Code(cateCode) || isVnxodiCode(cateCode)
}

fun isK3Game(gameCode: String? = GameConfigManager.lastGameCode): Boolean {
    // The default again resolves through lastGameCode. If that code has no config data, the null
    // cateCode makes the result false.
    return GameConfigManager.getGameDataByCode(gameCode)?.cateCode == "k3"
}

fun isK3Code(cateCode: String?): Boolean {
    return cateCode == "k3"
}

fun isDtGame(gameCode: String? = GameConfigManager.lastGameCode): Boolean {
    return GameConfigManager.getGameDataByCode(gameCode)?.cateCode == "dt"
}

fun isFscGame(gameCode: String? = GameConfigManager.lastGameCode): Boolean {
    return GameConfigManager.getGameDataByCode(gameCode)?.cateCode == "fsc"
}

fun isXodiGame(gameCode: String?): Boolean {
    return GameConfigManager.getGameDataByCode(gameCode)?.cateCode == "xodi"
}

fun isFgcolorGame(gameCode: String?): Boolean {
    return GameConfigManager.getGameDataByCode(gameCode)?.cateCode == "fgcolorgame"
}

/**
 * With no argument, the default fetches the last game's cateCode before comparing. "lmg" and
 * "vnmg" belong to neither the main group nor the funny group in this document.
 */
fun isLmgOrVnmg(cateCode: String? = GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)?.cateCode): Boolean {
    return cateCode == "lmg" || cateCode == "vnmg"
}

/**
 * 按 gameCode 判断是否为 fsc / k3 / xodi / dt
 */
fun isSpecialGameCode(gameCode: String?): Boolean {
    // In the worst case this makes four config lookups for the same gameCode, one per predicate.
    return isFscGame(gameCode) || isK3Game(gameCode) || isXodiGame(gameCode) || isDtGame(gameCode)
}

/**
 * 按 cateCode 判断是否为 fsc / k3 / xodi / dt
 */
fun isSpecialCode(cateCode: String?): Boolean {
    // This needs no lookup and is the cateCode counterpart of isSpecialGameCode.
    return isFscCode(cateCode) || isK3Code(cateCode) || isXodiCode(cateCode) || isDtCode(cateCode)
}

/**
 * 按 cateCode 判断是否为有趣游戏
 */
fun isFunnyGameCode(cateCode: String?): Boolean {
    // This accepts the same seven categories as isFunnyGame, but starts from a cateCode string.
    // For example, "fgcolorgame" fails isSpecialCode and then passes isVnGroupCode.
    return isSpecialCode(cateCode) || isVnGroupCode(cateCode)
}

/** 判断当前游戏是否为 Mini Game（isMiniGame == 1） */
fun isMiniGame(game: NavGameInfoOutput.Game?): Boolean {
    // A null game makes the safe call yield null, which is not equal to 1, so the result is false.
    // Any isMiniGame value other than 1 also gives false.
    return game?.isMiniGame == 1
}
