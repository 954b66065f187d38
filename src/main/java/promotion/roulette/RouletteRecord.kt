package promotion.roulette

/**
 * One row of the roulette's lists: who or what ([title]), the detail ([description]) and the
 * amount or, in the award record, the status code ([status]).
 */
data class RouletteRecord(
    val title: String,
    val description: String,
    val status: String,
)
