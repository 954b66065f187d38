package org.sytavik.wbpalmstar.uex11818.base.model.data.response

import androidx.annotation.StringRes
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * One row of the live casino lobby grid: a gaming table (gameId/gameCode/result set) or a label
 * row that only carries [gameName].
 */
data class CasinoLobbyGamingTableData(
    val gameId: String? = null,
    val gameCode: String? = null,
    val gameName: String? = null,
    val tableNo: String? = null,
    val type: CasinoLobbyGameType? = null,
    val result: CasinoLobbyTableResultData? = null,
    val goodRoadCounter: CasinoGoodRoadCounterData? = null,
)

/** The live state of a table: [gamingState] 1 = in maintenance, 2 = dealing. */
data class CasinoLobbyTableResultData(
    val onlineCount: Int? = null,
    val dealerName: String? = null,
    val dealerImg: String? = null,
    val gamingState: Int? = null,
    val roadMap: List<CasinoRoadMapItemData>? = null,
)

/** The good-road pattern a table currently shows, if any. */
data class CasinoGoodRoadCounterData(
    val targetGoodRoadType: CasinoGoodRoadType? = null,
    val count: Int? = null,
)

/** Good-road patterns of a baccarat road map, each with its label. */
enum class CasinoGoodRoadType(@StringRes val stringResId: Int) {
    LONG_BANKER(R.string.casino_good_road_long_banker),
    LONG_PLAYER(R.string.casino_good_road_long_player),
    SINGLE_JUMP(R.string.casino_good_road_single_jump),
    DOUBLE_JUMP(R.string.casino_good_road_double_jump),
    ONE_HALL_TWO_ROOMS(R.string.casino_good_road_one_hall_two_rooms),
}

/** Game kinds of the lobby, with the size of their road map grid (columns x rows). */
enum class CasinoLobbyGameType(val columns: Int, val rows: Int) {
    SOLAIRE(30, 6),
    VN_BACCARAT(16, 6),
    LUCKY_BACCARAT(16, 6),
    BACCARAT(16, 6),
    DRAGON_TIGER(16, 6),
    LUCKY_COLOR_DISC(16, 6),
    COLOR_DISC(16, 6),
    DICE(16, 6),
    ROULETTE(16, 6),
    LUCKY_BIG_SMALL(8, 4),
    VN_BIG_SMALL(8, 4),
    VN_FISH_SHRIMP_CRAB(16, 5),
    FISH_SHRIMP_CRAB(16, 5),
}

/** One cell of a road map. */
data class CasinoRoadMapItemData(
    val type: CasinoRoadMapItemType = CasinoRoadMapItemType.EMPTY,
    val text: String? = null,
)

/** What a road map cell shows; EMPTY cells only draw the grid. */
enum class CasinoRoadMapItemType {
    EMPTY,
    BANKER,
    PLAYER,
    TIE,
    DRAGON,
    TIGER,
    BIG,
    SMALL,
    ODD,
    EVEN,
    RED,
    BLACK,
}
