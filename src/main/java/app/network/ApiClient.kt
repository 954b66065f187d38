/*
 * Builds and holds the Retrofit instance that the app's API interfaces are created from. A lazily
 * created singleton in the companion constructs it once with a context from ThemeManager. Its init
 * reads the base URL and calls createRetrofit, which gets an OkHttp builder from
 * createHttpClientBuilder, and that builder takes its TLS setup from createTrustingClientBuilder.
 * Responses are parsed by the shared Moshi in lenient mode, and calls are wrapped by the ApiResult
 * call adapter. createRetrofit can be called again to get a separate instance with its own client
 * and connection pool.
 */
package app.network

import android.content.Context
import app.network2.RequestInterceptor
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import com.squareup.moshi.Moshi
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

class ApiClient(private val context: Context) {

    /**
     * Read once per client, and every Retrofit this client builds uses this same Moshi.
     */
    private val moshi: Moshi = AppClassRegistry.getMoshi()

    /**
     * Set once in init. getRetrofit returns this cached instance, while later createRetrofit calls
     * build new ones without replacing it.
     */
    private var retrofit: Retrofit

    init {
        val baseUrl= ApiUrl.getBaseUrl()
        retrofit = createRetrofit(baseUrl)
    }


    /**
     * Logging defaults to off, and init uses that default, so only callers that pass true get full
     * body logs.
     */
    fun createRetrofit(baseUrl: String, enableLogging: Boolean = false): Retrofit {
        val clientBuilder = createHttpClientBuilder(enableLogging)

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(clientBuilder.build())
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .addCallAdapterFactory(ApiResult.CallAdapterFactory)
            .build()
    }

    fun createHttpClientBuilder(enableLogging: Boolean): OkHttpClient.Builder {
        // A new pool is made on each call, and the same object goes to RequestInterceptor so the
        // interceptor works on the pool this client actually uses.
        val connectionPool = ConnectionPool()

        // maxRequestsPerHost is raised to 16 from OkHttp's default of 5. Retry on connection
        // failure is off, so a failed request reaches the caller instead of being sent again.
        // Pings every 30 seconds keep HTTP/2 and web socket connections checked.
        val builder = createTrustingClientBuilder()
            .dispatcher(Dispatcher().apply { maxRequestsPerHost = 16 })
            .connectionPool(connectionPool)
            .retryOnConnectionFailure(false)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            .addInterceptor(RequestInterceptor(connectionPool))

        // Added after RequestInterceptor, so the log shows each request as that interceptor left
        // it.
        if (enableLogging) {
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                setLevel(HttpLoggingInterceptor.Level.BODY)
            }
            builder.addInterceptor(loggingInterceptor)
        }

        return builder
    }

    /**
     * Wraps the platform trust store in an X509TrustManager that first checks the leaf
     * certificate's validity dates and then lets the default manager verify the chain. Any setup
     * failure is rethrown as an unchecked RuntimeException.
     */
    fun createTrustingClientBuilder(): OkHttpClient.Builder {
        return try {
            // 系统默认的信任管理器，用于校验服务端证书链
            val defaultTrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(null as KeyStore?) }
                .trustManagers
                .first { it is X509TrustManager } as X509TrustManager

            // This array goes to SSLContext.init, and its first element goes to sslSocketFactory,
            // so OkHttp uses the same manager in both places.
            val trustManagers = arrayOf<TrustManager>(
                object : X509TrustManager {
                    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
                        validateCertificates(chain)
                    }

                    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
                        validateCertificates(chain)
                        if (chain != null) {
                            defaultTrustManager.checkServerTrusted(chain, authType)
                        }
                    }

                    override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
                }
            )

            // "TLS" lets the provider negotiate any TLS version it supports. The null key managers
            // mean no client certificate is offered.
            val sslContext = SSLContext.getInstance("TLS").apply {
                init(null, trustManagers, SecureRandom())
            }

            OkHttpClient.Builder().sslSocketFactory(
                sslContext.socketFactory,
                trustManagers[0] as X509TrustManager
            )
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Checks only the first certificate, and only against the current date. A null array returns
     * early. Any failure, including the index error from an empty array, becomes one
     * CertificateException with a fixed message.
     */
    fun validateCertificates(certificates: Array<out X509Certificate>?) {
        try {
            val certificate = certificates?.get(0) ?: return
            certificate.checkValidity()
        } catch (e: Exception) {
            throw CertificateException("Certificate not valid or trusted.")
        }
    }

    fun getRetrofit(): Retrofit {
        return retrofit
    }

    companion object {
        /**
         * lazy is synchronized by default, so concurrent first calls still build only one client.
         */
        private val instanceHolder: Lazy<ApiClient> = lazy {
            createClient()
        }

        fun getInstance2(): ApiClient {
            return instanceHolder.value
        }
        private fun createClient(): ApiClient {
            // Runs only once, on the first getInstance2 call.
            return ApiClient(ThemeManager.getAppContext())
        }
    }
}
