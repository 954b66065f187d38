package app.network2

import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Requests RequestInterceptor has sent and not yet finished, keyed by "METHOD:url". A second
 * identical request whose URL contains one of [excludedPaths] is answered locally with 429.
 */
object InFlightRequests {
    val requests: ConcurrentHashMap<String, CompletableFuture<Any>> = ConcurrentHashMap()

    val excludedPaths: MutableSet<String> = CopyOnWriteArraySet()
}
