/*
 * Flow body that emits nothing and always fails, reporting no default domain.
 */
package app.lottery

import kotlinx.coroutines.flow.FlowCollector

class DefaultDomainMissingLambda {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        throw Exception("No Available Default Domain")
    }
}
