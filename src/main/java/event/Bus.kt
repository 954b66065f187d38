package event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

/** App-wide flows that several screens follow. */
object Bus {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * The countdown clock: emits the current time once a second while anyone collects it (the
     * ticker stops 5 s after the last collector leaves).
     */
    val countDownFlow: SharedFlow<Long> = flow {
        while (true) {
            emit(System.currentTimeMillis())
            delay(1_000L)
        }
    }.shareIn(scope, SharingStarted.WhileSubscribed(5_000L), replay = 1)
}
