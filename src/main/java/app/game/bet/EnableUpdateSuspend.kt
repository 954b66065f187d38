/*
 * Flags bet time as over, so RefreshTimeSuspend will fetch game time again.
 */
package app.game.bet

class EnableUpdateSuspend(private val fragment: FunnyGameBetBaseFragment<*>) {
    suspend fun invoke() {
        fragment.isBetTimeOver = true
    }
}
