package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam

import org.sytavik.wbpalmstar.uex11818.base.model.data.common.IGameCate

/** The navigation game list: game categories, each with its games. */
class NavGameInfoOutput(
    var gameCates: List<GameCate>? = null,
) {

    /** Every game of every category, in category order. */
    val games: List<Game>
        get() = gameCates.orEmpty().flatMap { it.games }

    /** A category of the navigation; [code] names it, [typeName] is its label. */
    class GameCate(
        var code: String? = null,
        var typeName: String? = null,
        var name: String? = null,
        var sort: Int? = null,
        var open: Int? = null,
        var sysOpen: Int? = null,
        override var games: List<Game> = emptyList(),
    ) : IGameCate {
        /** The category's game category code. */
        val gameCateCode: String? get() = code

        /** The category's label (the name its list header shows). */
        val gameCate: String? get() = typeName ?: name

        /** Tells category rows apart: derived from [code]. */
        val contentId: Long get() = code.hashCode().toLong()

        fun updateGames(list: List<Game>) {
            games = list
        }
    }

    /** A game of a category; sysOpen/selfOpen/open are 1 when switched on, hot is 1 for hot games. */
    class Game(
        var id: String? = null,
        override var gameId: Long? = null,
        var name: String? = null,
        var gameName: String? = null,
        var gameCode: String? = null,
        override var firmCode: String? = null,
        var firmName: String? = null,
        override var firmType: String? = null,
        override var gameCateCode: String? = null,
        var imageName: String? = null,
        var dictCode: String? = null,
        /** The name of the lottery category the game belongs to (the agent rules group games by it). */
        var cateName: String? = null,
        var hot: Int? = null,
        var sysOpen: Int? = null,
        var selfOpen: Int? = null,
        var open: Int? = null,
        var sort: Int? = null,
        /** The game's code ("" when not sent) and its lottery category (the lottery screens' keys). */
        var code: String = "",
        var cateCode: String? = null,
        /** The id of the game's rebate / odds category (the user rebate list's cateId). */
        var cate: Long? = null,
        /** ban is 1 while betting on the game is suspended; sysBan 1 while the system suspends it. */
        var ban: Int? = null,
        var sysBan: Int? = null,
        /** The weekdays the game draws on, comma separated ("1,2,3"). */
        var lotteryDaily: String? = null,
        /** 1 for a mini game. */
        var isMiniGame: Int? = null,
        /** 1 for a game the operator recommends. */
        var officialRecommend: Int? = null,
        /** The user's rebate rate on the game, as text ("0" or empty for none). */
        var rebate: String? = null,
    ) : BaseGame() {
        /** True while the home navigation runs this game's countdown (client state, not sent). */
        @Transient
        var isTimerRunning: Boolean = false

        override val contentId: String get() = "${firmCode}_${gameId ?: id}"
    }
}
