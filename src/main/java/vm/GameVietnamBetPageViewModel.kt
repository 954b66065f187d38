package vm

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet._result.VietnamBetResultDialog

/** The Vietnamese bet page's draw results, shown by its result panel (GameVietnamBetResultFragment). */
class GameVietnamBetPageViewModel : ViewModel() {

    /** One result to show: the game, its turn, the drawn prize numbers and how to show them. */
    class BetResult(
        val gameId: Long?,
        val currentTurn: String,
        val betResultList: List<String>,
        val resultType: VietnamBetResultDialog.ResultType,
        val isShow: Boolean,
    )

    private val results = MutableSharedFlow<BetResult>(replay = 1, extraBufferCapacity = 1)

    /** The latest result for the panel (replayed to a panel created after it). */
    val resultFlow: SharedFlow<BetResult> = results.asSharedFlow()

    fun showResult(result: BetResult) {
        results.tryEmit(result)
    }
}
