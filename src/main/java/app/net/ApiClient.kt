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
import tz.x
import um.d0_2
import um.m_2
import um.r_2
import uz.a_2

object ApiClient {

     fun<T> createService(
        service: Class<T>,
        baseUrl: String = ApiUrl.baseUrl,
        signRequests: Boolean = false,
        enableLogging: Boolean = false
    ): T {
        return buildRetrofit(baseUrl, signRequests, enableLogging).b(service)
    }

     /**
      * Only the first certificate's dates are checked, and a null array passes unchecked. An empty
      * array fails on get(0), and every failure becomes the same CertificateException with the
      * cause dropped.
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

     class TrustAllManager : X509TrustManager {
        // platform trust store, used to verify server chains
        private val systemTrustManager: X509TrustManager =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
                // A null KeyStore makes the factory use the platform's default trust anchors.
                init(null as KeyStore?)
                // Throws NoSuchElementException if the factory yields no X509TrustManager.
                trustManagers.first { it is X509TrustManager } as X509TrustManager
            }

        @Throws(CertificateException::class)
        override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
            checkValidity(chain)
        }

        @Throws(CertificateException::class)
        override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
            // The date check runs first, so an expired leaf is rejected before the chain is
            // verified against the platform store.
            checkValidity(chain)
            if (chain != null) {
                systemTrustManager.checkServerTrusted(chain, authType)
            }
        }

        /**
         * An empty array advertises no accepted issuers to the peer.
         */
        override fun getAcceptedIssuers(): Array<X509Certificate>  = arrayOf()
    }

     fun buildRetrofit(baseUrl: String, signRequests: Boolean, enableLogging: Boolean): x {
        val finalBase = if (baseUrl.startsWith("http")) baseUrl else "https://${ApiUrl.serverUrlList[0]}"
        return x.b_2()
            .b(finalBase)
            .f(buildHttpClient(signRequests, enableLogging).b())
            .a(a_2.g(AppClassRegistry.getMoshi()).f())
            .d()
    }

     fun buildHttpClient(signRequests: Boolean, enableLogging: Boolean): d0_2.a_2 {
        val connectionPool = m_2()
        val httpCLietBuilder = buildTrustAllClient()
        val dispatcher = r_2().apply {
            m(16)
        }
        httpCLietBuilder
            .e(dispatcher)
            .d(connectionPool)
            .R(false)
            .c(30, TimeUnit.SECONDS)
            .Q(30, TimeUnit.SECONDS)
            .U(30, TimeUnit.SECONDS)
            .O(30, TimeUnit.SECONDS)
            .a(RequestInterceptor(connectionPool, signRequests))
            .also { builder->
                if (enableLogging) {
                    val logging = mn.a_2()
                    logging.c(mn.a_2.b_2.BASIC)
                    builder.a(logging)
                }
            }
        return httpCLietBuilder
    }

    fun buildTrustAllClient(): d0_2.a_2 {
        try {
            // Trust manager that checks the certificate dates and the chain against the platform trust store
            val trustAllCerts =
                arrayOf<TrustManager>(TrustAllManager())

            // Install the trust manager
            val sslContext = SSLContext.getInstance("SSL")
            // Null key managers means no client certificate is offered.
            sslContext.init(null, trustAllCerts, SecureRandom())

            return d0_2.a_2().apply {
                T(sslContext.socketFactory, trustAllCerts[0] as X509TrustManager)
            }
        } catch (e: Exception) {
            // Any setup failure surfaces as an unchecked RuntimeException wrapping the cause.
            throw RuntimeException(e)
        }
    }
}
