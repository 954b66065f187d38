/*
 * Emits a fresh, payload-free Any object on the shared jackpot notify flow as a signal.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import kotlinx.coroutines.CoroutineScope

internal class JackpotNotifyEmitter {
    suspend operator fun invoke(scope: CoroutineScope) {
        UserMessageService._jackpotNotifyFlow.emit(Any())
    }
}
