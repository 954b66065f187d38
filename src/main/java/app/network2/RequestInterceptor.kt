/*
 * Rewrites every outgoing request before it reaches the network. It tracks identical calls already
 * in flight, adds language, session, signing, version and trace headers, moves guest and
 * white-label calls to the /api/front/wl/ routes, and hands the rebuilt request to a retrying
 * executor. The in-flight map in InFlightRequests is shared across calls, and only the call that
 * first registered a key removes it.
 */
package app.network2

import android.util.Log
import app.coroutines.TraceIds
import app.coroutines.executeWithRetry
import app.registry.AppContextHolder
import app.util.UrlUtils
import java.util.concurrent.CompletableFuture
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager

/**
 * Common interceptor to add headers and signing for all API requests.
 */
open class RequestInterceptor(
    private val connectionPool: ConnectionPool,
    private val whiteLabel: Boolean = false
) : Interceptor {

    private fun Request.requestKey(): String {
        return "$method:${url}"
    }

    /**
     * Reads versionName of the running package for the x-versions header; any exception, including
     * the NullPointerException from !! on a null versionName, yields "unknown" so the request
     * still goes out.
     */
    private fun appVersion(): String {
        return try {
            val context = AppContextHolder.context
            val packageManager = context.packageManager
            val packageName = context.packageName
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionName!!
        } catch (e: Exception) {
            Log.e("RequestInterceptor", "無法獲取應用程式版本號", e)
            "unknown"
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val key = request.requestKey()
        // The first caller for a key gets null back and becomes its owner; a later identical call
        // sees the stored entry instead.
        val existing = InFlightRequests.requests.putIfAbsent(key, CompletableFuture())
        if (existing != null) {
            Log.d(RequestInterceptor::class.java.simpleName, "Duplicate request in flight for $key")

            // A duplicate whose URL contains any excluded path is answered locally with an empty
            // 429 and never reaches the network; the return leaves intercept at once, and no key
            // is removed because this call never owned it.
            InFlightRequests.excludedPaths.forEach { path ->
                if (request.url.toString().contains(path)) {
                    // 回傳一個模擬的 429 Too Many Requests 錯誤回應。
                    return Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .code(429)
                        .message("Duplicate request in flight for $key")
                        .body("".toResponseBody())
                        .build()
                }
            }

            // For non-excluded paths, continue processing; the key stays owned by
            // the first request and is removed in its finally block once it is done.
        }

        val requestBuilder = request.newBuilder()
        requestBuilder.header("x-lang", AppConfigManager.xLang)

        val currentToken = UserDataManager.loginData.token ?: ""
        // Guests carry the token in x-session-trial-token and members in x-session-token; a
        // non-blank header the caller already set is kept, and a blank stored token adds nothing.
        if (LoginManager.isGuestLogin()) {
            val clientTrialTokenHeader = request.headers["x-session-trial-token"]
            if (clientTrialTokenHeader.isNullOrBlank() && currentToken.isNotBlank()) {
                requestBuilder.header("x-session-trial-token", currentToken)
            }
        } else {
            val clientTokenHeader = request.headers["x-session-token"]
            if (clientTokenHeader.isNullOrBlank() && currentToken.isNotBlank()) {
                requestBuilder.header("x-session-token", currentToken)
            }
        }

        // Guests and white-label requests use the /api/front/wl/ endpoints.
        val fullUrl = if (LoginManager.isLogin()) {
            // For example .../api/front/user/info becomes .../api/front/wl/user/info; replace
            // rewrites every occurrence, and a URL without /api/front/ is left unchanged.
            if (whiteLabel) {
                request.url.toString().replace("/api/front/","/api/front/wl/")
            } else {
                request.url.toString()
            }
        } else {
            request.url.toString().replace("/api/front/","/api/front/wl/")
        }

        // The signature covers the path of fullUrl, taken after the wl rewrite and before
        // getNowUrl is applied below.
        val (xKey, xcTk) = generateXKeyAndXcTk(fullUrl)
        requestBuilder.header("x-key", xKey)
        requestBuilder.header("xc-tk", xcTk)

        requestBuilder.header("x-versions", appVersion())

        requestBuilder.header("x-trace-id", TraceIds.next().toString())

        val modifiedUrl = UrlUtils.getNowUrl(fullUrl)
        requestBuilder.url(modifiedUrl)

        request = requestBuilder.build()
        // The request that registered the key removes it whether the retried call returns or
        // throws, so a failure does not block later identical requests.
        return try {
            chain.executeWithRetry(request, connectionPool, 3)
        } finally {
            if (existing == null) {
                InFlightRequests.requests.remove(key)
            }
        }
    }
}
