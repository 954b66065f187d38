package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/**
 * An input sent as URL query parameters: [toUrlParamsFormat] gives the query string appended to
 * the endpoint path.
 */
interface BaseInput {
    fun toUrlParamsFormat(): String
}
