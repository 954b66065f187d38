/*
 * Takes the collector and throwable of a failing flow and sends nothing downstream.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import kotlinx.coroutines.flow.FlowCollector

internal class ValreRaErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        // Failures are ignored.
    }
}
