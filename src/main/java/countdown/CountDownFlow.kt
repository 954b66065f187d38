package countdown

import kotlinx.coroutines.flow.SharedFlow
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeAllOutputData

/**
 * The game-countdown stream: each game's time data by game id (AllGameTimeService.allGameTimeFlow,
 * or a screen's sampled view of it); shared, as the game lists' adapters (GameListAdapter) take it.
 */
typealias CountDownFlow = SharedFlow<Map<Int, GameTimeAllOutputData>?>
