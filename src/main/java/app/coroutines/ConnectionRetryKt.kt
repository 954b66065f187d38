/*
 * Retries an OkHttp chain call up to a set number of attempts, treating a few socket-failure
 * messages as signs of a stale pooled connection. On those, the pool is emptied and the request is
 * rebuilt to close its connection after use; every failed attempt except the last then waits two
 * seconds before trying again.
 */
package app.coroutines

import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.EOFException
import java.io.IOException

fun isRecoverableConnectionError(e: IOException): Boolean {
    // A null message yields false, so an EOFException without a message is not counted as
    // recoverable.
    return e.message?.let { msg ->
        msg.contains("unexpected end of stream") ||
        msg.contains("Connection reset") ||
        msg.contains("Software caused connection abort") ||
        e is EOFException
    } == true
}

fun Interceptor.Chain.executeWithRetry(
    request: Request,
    connectionPool: ConnectionPool,
    maxAttempts: Int
): Response {
    var attemptNumber = 0
    var currentRequest = request
    // With maxAttempts 3, attempts 0, 1 and 2 run, and a failure on attempt 2 is rethrown;
    // non-recoverable errors are retried as well, only without the pool eviction.
    while (attemptNumber < maxAttempts) {
        try {
            return proceed(currentRequest)
        } catch (e: IOException) {
            if (isRecoverableConnectionError(e)) {
                // Clear the connection pool to force new connection
                connectionPool.evictAll()

                // Add small delay before retry
                Thread.sleep(100L)

                // Built from the original request each time, not from the previous retry's copy.
                currentRequest = request
                    .newBuilder()
                    .removeHeader("Connection")
                    .removeHeader("Cache-Control")
                    .header("Connection", "close") // Force connection close
                    .header("Cache-Control", "no-cache")
                    .build()
            }
            if (attemptNumber == maxAttempts - 1) {
                throw e
            }
            // Wait 2 seconds before retrying
            Thread.sleep(2000L)
            attemptNumber++
        }
    }
    // Reached only when maxAttempts is zero or less, since the loop then never runs.
    throw IOException("Should not reach here")
}
