/*
 * Loads a game's period time, then its last draw, one request after the other. Each result is kept
 * only when the response is successful and has a body, so a failure leaves the previous values in
 * place. The time is held in a state flow that gameTime reads back. Each new draw is stored and
 * also emitted as a one-item list on a flow that replays it to late collectors.
 */
package app.lottery

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameTimeRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.LotteryRepository
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData

/**
 * The countdown of a game and its last draw: [invoke] loads both and publishes them; [gameTime]
 * and [lastLotteryData] hold the newest ones.
 */
class GetGameTimeUseCase(
    private val gameTimeRepository: GameTimeRepository,
    private val lotteryRepository: LotteryRepository,
) {
    /**
     * Being a StateFlow, it does not re-emit a value equal to the current one.
     */
    private val _gameFlow = MutableStateFlow<GameTimeOutput?>(null)
    val gameFlow: SharedFlow<GameTimeOutput?> = _gameFlow.asStateFlow()

    private val _rowsFlow = MutableSharedFlow<List<LastLotteryOutputData>>(replay = 1)
    val rowsFlow: SharedFlow<List<LastLotteryOutputData>> = _rowsFlow.asSharedFlow()

    val gameTime: GameTimeOutput? get() = _gameFlow.value

    var lastLotteryData: LastLotteryOutputData? = null
        private set

    suspend operator fun invoke(gameId: String) {
        val time = gameTimeRepository.gameTime(gameId)
        time.body()?.takeIf { time.isSuccessful }?.let { _gameFlow.value = it }
        // Runs even when the time request failed.
        val last = lotteryRepository.lastLottery(gameId)
        last.body()?.takeIf { last.isSuccessful }?.t?.let {
            lastLotteryData = it
            _rowsFlow.emit(listOf(it))
        }
    }
}
