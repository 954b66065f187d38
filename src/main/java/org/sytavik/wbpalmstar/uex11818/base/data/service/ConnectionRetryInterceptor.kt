/*
 * Provides an OkHttp interceptor that sends each request through executeWithRetry, handing it the
 * chain, the pool given at construction and the count 3.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import app.coroutines.executeWithRetry
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.Response

class ConnectionRetryInterceptor (
    private val connectionPool: ConnectionPool
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.executeWithRetry(chain.request(), connectionPool, 3)
    }
}
