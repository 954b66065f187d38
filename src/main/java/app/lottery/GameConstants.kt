package app.lottery

/** Fixed values of the games. */
object GameConstants {
    /** The shown name of a bet type, by its type number. */
    val BetTypeMap: Map<Int?, String> = mapOf(
        1 to "meron",
        2 to "wala",
        3 to "draw",
    )
}
