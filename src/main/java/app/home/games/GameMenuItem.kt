package app.home.games

/** One row of the games that count: a game category and the codes of its games. */
data class GameMenuItem(
    val category: String,
    val gameCodes: List<String>,
)
