package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam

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
        var games: List<Game> = emptyList(),
    )

    /** A game of a category; sysOpen/selfOpen/open are 1 when switched on, hot is 1 for hot games. */
    class Game(
        var id: String? = null,
        override var gameId: String? = null,
        var name: String? = null,
        var gameName: String? = null,
        var gameCode: String? = null,
        override var firmCode: String? = null,
        var firmName: String? = null,
        override var firmType: String? = null,
        override var gameCateCode: String? = null,
        var imageName: String? = null,
        var dictCode: String? = null,
        var hot: Int? = null,
        var sysOpen: Int? = null,
        var selfOpen: Int? = null,
        var open: Int? = null,
        var sort: Int? = null,
        var miniGame: Int? = null,
    ) : BaseGame() {
        override val contentId: String get() = "${firmCode}_${gameId ?: id}"
    }
}
