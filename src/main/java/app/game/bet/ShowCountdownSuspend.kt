/*
 * Stores a fetched game time on the fragment, then sets its countdown start and turn display; a
 * null output leaves the fragment unchanged.
 */
package app.game.bet

import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeOutput

class ShowCountdownSuspend(
    private val output: GameTimeOutput?,
    private val fragment: FunnyGameBetBaseFragment<*>
) {
    suspend fun invoke() {
        if (output != null) {
            fragment.gameTime = output
            // If t or openTime is missing, the countdown starts from 0.
            fragment.countDownTimerView.setCountDownStartTime(fragment.gameTime?.t?.openTime ?: 0L)
            fragment.setTurnDate(fragment.gameTime?.t?.turnNum)
        }
    }
}
