package org.sytavik.wbpalmstar.uex11818.base.data.service

import app.coroutines.executeWithRetry
import um.a0_2
import um.h0_2
import um.m_2

class ConnectionRetryInterceptor (
    private val connectionPool: m_2
) : a0_2 {
    /**
     * Reads the request from the chain, then hands it to executeWithRetry with the pool and a
     * retry limit of 3.
     */
    override fun intercept(chain: a0_2.a_2): h0_2 {
        val request = chain.n()
        return chain.executeWithRetry(request, connectionPool, 3)
    }
}
