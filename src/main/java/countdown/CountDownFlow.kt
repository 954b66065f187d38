package countdown

import kotlinx.coroutines.flow.Flow
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeAllOutputData

/**
 * The game-countdown stream: each game's time data by game id (AllGameTimeService.allGameTimeFlow,
 * or a screen's sampled view of it).
 */
typealias CountDownFlow = Flow<Map<Int, GameTimeAllOutputData>?>
