/*
 * Refreshes the game from a coroutine, but only while betting is enabled.
 */
package app.game.bet

class ClearBetSuspend(private val fragment: FunnyGameBetBaseFragment<*>) {
    suspend fun invoke() {
        if (fragment.isBetEnabled) {
            fragment.refreshGame()
        }
    }
}
