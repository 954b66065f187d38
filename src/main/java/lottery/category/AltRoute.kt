package lottery.category

/**
 * The instant games (gameIdCodes) take their bets through the alternative route, the instant bet
 * endpoint; the receiver is the game id as text.
 */
fun String?.isAltRouteGameId(): Boolean = this != null && this in gameIdCodes
