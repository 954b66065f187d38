/*
 * Emits the jackpot winner map from one timeline output on the shared jackpot winner flow.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import kotlinx.coroutines.CoroutineScope
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

internal class JackpotWinnerEmitter(private val timelineOutput: TimelineOutput) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Null when the output has no data section, and that null is still emitted.
        val jackpotWinnerVOsMap = timelineOutput.data?.jackpotWinnerVOsMap
        UserMessageService._jackpotWinnerFlow.emit(jackpotWinnerVOsMap)
    }
}
