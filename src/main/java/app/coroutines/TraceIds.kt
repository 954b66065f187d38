package app.coroutines

import java.util.UUID

/**
 * Trace ids for the x-trace-id header: a new random UUID for every request.
 */
object TraceIds {
    fun create(): UUID = UUID.randomUUID()

    fun next(): UUID = create()
}
