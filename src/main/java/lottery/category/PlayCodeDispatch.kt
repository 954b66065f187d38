package lottery.category

/** [isLhcByGameId] on the game id it is called on. */
fun Long?.isLhcByGameId(): Boolean = isLhcByGameId(this)

/** [dispatchZ3Z6Lslw] on the play code it is called on. */
fun String?.dispatchZ3Z6Lslw(isZ3: () -> Unit, isZ6: () -> Unit, isLslw: () -> Unit, isOther: () -> Unit) =
    dispatchZ3Z6Lslw(this, isZ3, isZ6, isLslw, isOther)

/** [dispatchZ3ZsbjHs] on the play code it is called on. */
fun String?.dispatchZ3ZsbjHs(isZ3: () -> Unit, isZsbj: () -> Unit, isHS: () -> Unit, isOther: () -> Unit) =
    dispatchZ3ZsbjHs(this, isZ3, isZsbj, isHS, isOther)

/** [dispatchAllGroups] on the play code it is called on. */
fun String?.dispatchAllGroups(
    isZ3: () -> Unit, isZ6: () -> Unit, isLma: () -> Unit, isLslw: () -> Unit,
    isZsbj: () -> Unit, isHS: () -> Unit, isOther: () -> Unit,
) = dispatchAllGroups(this, isZ3, isZ6, isLma, isLslw, isZsbj, isHS, isOther)

/** [isSpecialGameCode] on the game code it is called on. */
fun String?.isSpecialGameCode(): Boolean = isSpecialGameCode(this)

/** [isK3GroupCode] on the game code it is called on. */
fun String?.isK3GroupCode(): Boolean = isK3GroupCode(this)

/** The receiver-form game-id checks the home's today cards call (each as its function on the id). */
fun Long?.isFscByGameId(): Boolean = isFscByGameId(this)
fun Long?.isK3ByGameId(): Boolean = isK3ByGameId(this)
fun Long?.isXodiByGameId(): Boolean = isXodiByGameId(this)
fun Long?.isDtByGameId(): Boolean = isDtByGameId(this)
fun Long?.isFgcolorByGameId(): Boolean = isFgcolorByGameId(this)
fun String?.isObsanorCode(): Boolean = isObsanorCode(this)
