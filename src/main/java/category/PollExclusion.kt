package category

import lottery.category.isNoTimerGameCode

/** True for the games whose period is not polled: the games without a timer. */
fun isPollExcluded(gameId: String?): Boolean = isNoTimerGameCode(gameId)
