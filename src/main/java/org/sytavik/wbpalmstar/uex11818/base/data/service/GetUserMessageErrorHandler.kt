package org.sytavik.wbpalmstar.uex11818.base.data.service

import kotlinx.coroutines.flow.FlowCollector
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput

internal class GetUserMessageErrorHandler {
    /**
     * Turns the throwable into an error output and passes it to UserMessageService.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        UserMessageService.getUserMessageOnError(e.toErrorOutput())
    }
}
