package countdown

import kotlinx.coroutines.flow.SharedFlow
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeAllOutputData

/** The shared game-countdown stream: each game's time data by game id (AllGameTimeService.allGameTimeFlow). */
typealias CountDownFlow = SharedFlow<Map<Int, GameTimeAllOutputData>?>
