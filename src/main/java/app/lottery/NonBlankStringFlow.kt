/*
 * Flow wrapper that passes its source through NonBlankStringCollector, so collectors see only
 * non-blank strings.
 */
package app.lottery

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonBlankStringFlow(private val flow: Flow<String>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(NonBlankStringCollector(collector))
    }
}
