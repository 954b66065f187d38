package promotion.roulette

/**
 * One row of the roulette's lists: who or what ([userName]; the adapter reads it as [title]), the
 * detail ([description]) and the amount or, in the award record, the status code
 * ([prizePoolAmount]; the adapter reads it as [status]).
 */
data class RouletteRecord(
    val userName: String,
    val description: String,
    val prizePoolAmount: String,
) {
    val title: String get() = userName
    val status: String get() = prizePoolAmount
}
