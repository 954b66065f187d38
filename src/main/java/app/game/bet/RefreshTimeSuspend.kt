/*
 * Fetches game time once per bet-time-over flag, clearing the flag first so repeat calls skip.
 */
package app.game.bet

class RefreshTimeSuspend(private val fragment: FunnyGameBetBaseFragment<*>) {
    suspend fun invoke() {
        if (fragment.isBetTimeOver) {
            fragment.isBetTimeOver = false
            fragment.processVM2.getGameTime()
        }
    }
}
