/*
 * Builds Retrofit service proxies whose OkHttp client checks server certificates by date and
 * against the platform trust store. A call to create or createService goes through buildRetrofit,
 * which picks the base URL. It then goes through buildHttpClient, which starts from the builder
 * returned by buildTrustAllClient and adds a dispatcher, a connection pool, timeouts,
 * RequestInterceptor and optional logging. Every call builds a fresh client, connection pool and
 * dispatcher, and nothing is cached between calls.
 */
package app.net

import app.network2.RequestInterceptor
import app.registry.AppClassRegistry
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import network.ApiResult
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiClient {

    /**
     * Returns the object itself, so callers can use an instance accessor on the singleton.
     */
    val instance: ApiClient
        get() = this

    /**
     * A null baseUrl falls back to ApiUrl.getBaseUrl(), and logging always stays off on this path.
     */
    fun <T> create(service: Class<T>, baseUrl: String? = null, signRequests: Boolean = false): T =
        createService(service, baseUrl ?: ApiUrl.getBaseUrl(), signRequests)

     fun<T> createService(
        service: Class<T>,
        baseUrl: String = ApiUrl.getBaseUrl(),
        signRequests: Boolean = false,
        enableLogging: Boolean = false
    ): T {
        return buildRetrofit(baseUrl, signRequests, enableLogging).create(service)
    }

     /**
      * Only the first certificate of the chain has its date range checked, and a null array passes
      * without error. An empty array makes get(0) throw, and that exception, like an expired or
      * not-yet-valid certificate, is turned into a CertificateException with a fixed message.
      */
     @Throws(CertificateException::class)
     fun checkValidity(certificates: Array<X509Certificate>?) {
        try {
            certificates?.get(0)?.let {
                certificates[0].checkValidity() //check certificate validity
            }
        } catch (e: Exception) {
            throw CertificateException("Certificate not valid or trusted.")
        }
    }

     /**
      * Server chains must pass both the first-certificate date check and the platform trust
      * manager, while client chains get only the date check.
      */
     class TrustAllManager : X509TrustManager {
        // platform trust store, used to verify server chains
        private val systemTrustManager: X509TrustManager =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
                init(null as KeyStore?)
                // Takes the first X509TrustManager the factory offers; first throws
                // NoSuchElementException if there is none.
                trustManagers.first { it is X509TrustManager } as X509TrustManager
            }

        @Throws(CertificateException::class)
        override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
            checkValidity(chain)
        }

        @Throws(CertificateException::class)
        override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
            checkValidity(chain)
            if (chain != null) {
                systemTrustManager.checkServerTrusted(chain, authType)
            }
        }

        override fun getAcceptedIssuers(): Array<X509Certificate>  = arrayOf()
    }

     fun buildRetrofit(baseUrl: String, signRequests: Boolean, enableLogging: Boolean): Retrofit {
        val finalBase = if (baseUrl.startsWith("http")) baseUrl else "https://${ApiUrl.getServerUrlList()[0]}"
        return Retrofit.Builder()
            .baseUrl(finalBase)
            .client(buildHttpClient(signRequests, enableLogging).build())
            .addConverterFactory(MoshiConverterFactory.create(AppClassRegistry.getMoshi()).asLenient())
            .addCallAdapterFactory(ApiResult.CallAdapterFactory)
            .build()
    }

     fun buildHttpClient(signRequests: Boolean, enableLogging: Boolean): OkHttpClient.Builder {
        // This same pool instance is handed both to the client and to RequestInterceptor.
        val connectionPool = ConnectionPool()
        val httpCLietBuilder = buildTrustAllClient()
        val dispatcher = Dispatcher().apply {
            // Raises the per-host limit of concurrent requests from OkHttp's default of 5 to 16.
            maxRequestsPerHost = 16
        }
        httpCLietBuilder
            .dispatcher(dispatcher)
            .connectionPool(connectionPool)
            .retryOnConnectionFailure(false)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            .addInterceptor(RequestInterceptor(connectionPool, signRequests))
            .also { builder->
                if (enableLogging) {
                    // Added after RequestInterceptor, so as an application interceptor it runs
                    // after that one in the chain. BASIC logs only the request and response lines.
                    val logging = HttpLoggingInterceptor()
                    logging.setLevel(HttpLoggingInterceptor.Level.BASIC)
                    builder.addInterceptor(logging)
                }
            }
        return httpCLietBuilder
    }

    fun buildTrustAllClient(): OkHttpClient.Builder {
        try {
            // Trust manager that checks the certificate dates and the chain against the platform trust store
            val trustAllCerts =
                arrayOf<TrustManager>(TrustAllManager())

            // Install the trust manager
            val sslContext = SSLContext.getInstance("SSL")
            // Passing null key managers means no client certificate is offered during the
            // handshake.
            sslContext.init(null, trustAllCerts, SecureRandom())

            return OkHttpClient.Builder().apply {
                // OkHttp is given the same trust manager that backs the socket factory, so both
                // agree on which chains are accepted.
                sslSocketFactory(sslContext.socketFactory, trustAllCerts[0] as X509TrustManager)
            }
        } catch (e: Exception) {
            // Any failure while creating or initialising the context is rethrown as an unchecked
            // exception.
            throw RuntimeException(e)
        }
    }
}
