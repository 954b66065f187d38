package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.BaseGame
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.common.IGameCate
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

/** The game configuration: the categories, the firms by firmCode, and the floating jackpots. */
class ZenvoDexOutput(
    var gameCatList: List<GameCategory>? = null,
    var gameFirmMap: Map<String, GameFirm>? = null,
    var floatingJackpotList: List<FloatingJackpot>? = null,
) {

    /**
     * A first-level menu category; [code] names the category, [typeName] is its label. Equal by these fields, so a
     * reload that brings the same menu leaves the home's pages as they are.
     */
    data class GameCategory(
        var id: String? = null,
        var typeName: String? = null,
        var imageName: String? = null,
        var code: String? = null,
        var sort: Int? = null,
        var open: Int? = null,
        var sysOpen: Int? = null,
        var jumpLink: String? = null,
        var icon: String? = null,
    ) {
        /** Set by the home menu for the promotion entry, not sent by the server. */
        @Transient
        var redDot: Boolean = false
        val isRedDot: Boolean get() = redDot

        /** For a GAME_FIRM category: the firm it opens. */
        var firmType: String? = null
        var firmCode: String? = null

        /** The home menu category this game category stands for (by its code). */
        fun toCategory(): HomeFirstLevelMenuCategory = HomeFirstLevelMenuCategory.valueOf(code).let {
            if (it is HomeFirstLevelMenuCategory.GameMenu.GAME_FIRM) HomeFirstLevelMenuCategory.GameMenu.GAME_FIRM(firmType, firmCode) else it
        }

        /** The category's stable id for lists: its numeric id, else a number made from its code. */
        val contentId: Long get() = id?.toLongOrNull() ?: code.hashCode().toLong()

        /**
         * The category's game groups (not sent by the server): the lottery categories for CP, one
         * group of the mini games for MINI, the category's firms for any other category.
         */
        val gameCates: List<IGameCate>
            get() {
                val nav = GameConfigManager.navGameInfoData
                return when (toCategory()) {
                    HomeFirstLevelMenuCategory.GameMenu.CP -> nav?.gameCates.orEmpty()
                    HomeFirstLevelMenuCategory.GameMenu.MINI -> listOf(
                        NavGameInfoOutput.GameCate(code = code, games = nav?.games.orEmpty().filter { it.isMiniGame == 1 })
                    )
                    else -> GameConfigManager.zenvoDexData?.gameFirmMap?.values.orEmpty()
                        .filter { it.gameCateCode.equals(code, ignoreCase = true) }
                        .sortedBy { it.sort ?: Int.MAX_VALUE }
                }
            }

        /** The category is switched on (open and sysOpen both 1). */
        fun isCategoryOpen(): Boolean = open == 1 && sysOpen == 1
    }

    /** A game firm (platform); sysOpen/open are 1 when switched on. */
    class GameFirm(
        var firmName: String? = null,
        override var firmCode: String? = null,
        var firmShort: String? = null,
        override var gameCateCode: String? = null,
        var imageLink1: String? = null,
        var type: String? = null,
        override var firmType: String? = null,
        var gameFirmId: String? = null,
        var id: String? = null,
        var sysOpen: Int? = null,
        var open: Int? = null,
        var hot: Int? = null,
        var sort: Int? = null,
        var androidOutward: Int? = null,
        var jumpLink: String? = null,
        var certificate: Int? = null,
        var officialRecommend: Int? = null,
        /** The firm's rebate ratio as decimal text (0.012 for 1.2%); blank or 0 when it has none. */
        var debete: String? = null,
        /** The firm's games, shown when its page lists games instead of firms. */
        override var games: List<ThirdDict> = emptyList(),
    ) : BaseGame(), IGameCate {
        override val contentId: String get() = "${firmType}_$firmCode"
        override val gameId: String? get() = gameFirmId ?: id
    }

    /** A third-party game entry of a firm; its picture is found by imageName and dictCode. */
    class ThirdDict(
        var id: String? = null,
        override var gameId: String? = null,
        var gameName: String? = null,
        var gameCode: String? = null,
        var dictCode: String? = null,
        var imageName: String? = null,
        override var firmCode: String? = null,
        override var firmType: String? = null,
        override var gameCateCode: String? = null,
        var sysOpen: Int? = null,
        var open: Int? = null,
        var hot: Int? = null,
        var sort: Int? = null,
        /** The game category folder of the game's icon (GameConfigManager.getZenvoDexIconUrlWebp). */
        var gameCategory: String? = null,
    ) : BaseGame() {
        override val contentId: String get() = "${firmCode}_${gameId ?: id}"
    }

    /** A jackpot shown floating over the home page; currentPrize grows between previousPrize and max. */
    class FloatingJackpot(
        var gameFirmId: String? = null,
        var cateCode: String? = null,
        var firmType: String? = null,
        var firmCode: String? = null,
        var firmName: String? = null,
        var floatingMax: String? = null,
        var floatingMin: String? = null,
        var singleIncreaseMax: String? = null,
        var previousPrize: Double = 0.0,
        var currentPrize: Double = 0.0,
        var max: Double = 0.0,
        var min: Double = 0.0,
    )
}
