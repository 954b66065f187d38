/*
 * Collector wrapper that drops empty or whitespace-only strings and forwards every other string
 * unchanged.
 */
package app.lottery

import kotlinx.coroutines.flow.FlowCollector

class NonBlankStringCollector(private val collector: FlowCollector<String>) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotBlank()) {
            collector.emit(value)
        }
    }
}
