/*
 * Calls the fragment's refreshTime from a coroutine, with no condition or delay.
 */
package app.game.bet

class RefreshViewSuspend(private val fragment: FunnyGameBetBaseFragment<*>) {
    suspend fun invoke() {
        fragment.refreshTime()
    }
}
