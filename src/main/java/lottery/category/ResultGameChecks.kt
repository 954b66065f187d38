package lottery.category

/** The game-id checks in the extension form the result list and the chat's bet rows call. */
fun Long?.isPk10ByGameId(): Boolean = isPk10ByGameId(this)

fun Long?.isSscByGameId(): Boolean = isSscByGameId(this)

fun Long?.isFt10ByGameId(): Boolean = isFt10ByGameId(this)

fun Long?.isObsanorByGameId(): Boolean = isObsanorByGameId(this)

fun Long?.isMainLotteryByGameId(): Boolean = isMainLotteryByGameId(this)

fun Long?.isFunnyGame(): Boolean = isFunnyGame(this)

/** A category of any of the game groups (the special and the Vietnamese funny games): [isFunnyGameCode]. */
fun String?.isAnyGroupCode(): Boolean = isFunnyGameCode(this)
