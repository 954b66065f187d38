/*
 * Drives CaptchaRepository.captchaVerify against a GameServerStandIn, over an OkHttp client whose
 * retries come from ConnectionRetryInterceptor and not from OkHttp itself. A passed ticket returns
 * a token. An empty ticket is rejected with HTTP 400, which surfaces as an HttpException carrying
 * an ErrorOutput. One dropped connection is retried with Connection: close, and three drops end in
 * an IOException. The retry tests read the server's dropNext counter, requestLog and lastHeaders.
 */
package data

import app.promotion.remote.CaptchaApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import kotlinx.coroutines.runBlocking
import network.ApiResult
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.CaptchaVerifyInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.ConnectionRetryInterceptor
import org.sytavik.wbpalmstar.uex11818.base.model.repository.CaptchaRepository
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.GameServerStandIn

/** CaptchaRepository over Retrofit/OkHttp (assembled as ApiClient does) against the stand-in. */
class CaptchaRepositoryStandInTest {
    private val server = GameServerStandIn().start()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * One ConnectionPool is shared by every client built here and by the interceptor given to
     * each.
     */
    private val pool = ConnectionPool()

    private fun repository() = CaptchaRepository(
        Retrofit.Builder()
            .baseUrl(server.baseUrl)
            .client(OkHttpClient.Builder().connectionPool(pool).retryOnConnectionFailure(false)
                .addInterceptor(ConnectionRetryInterceptor(pool)).build())
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .addCallAdapterFactory(ApiResult.CallAdapterFactory)
            .build()
            .create(CaptchaApi::class.java)
    )

    /**
     * The app id and randstr are fixed; only the ticket varies, and an empty ticket is the case
     * the server refuses.
     */
    private fun input(ticket: String) = CaptchaVerifyInput().setCaptchaAppId("app").setRandstr("r").setTicket(ticket)

    @After
    fun tearDown() = server.stop()

    @Test
    fun verifiedCaptchaReturnsToken() = runBlocking {
        val output = repository().captchaVerify(input("ticket"))
        assertTrue(output.isSuccess())
        assertTrue(output.t!!.startsWith("captcha-"))
    }

    @Test
    fun serverErrorCarriesErrorOutput() = runBlocking {
        // captchaVerify throws HttpException on the 400 rather than returning a failed result, so
        // reaching fail() means the error was swallowed.
        try {
            repository().captchaVerify(input(""))
            fail("expected HttpException")
        } catch (e: HttpException) {
            assertEquals(400, e.code())
            // The error body is parsed into ErrorOutput to check the server's code and message.
            val error = moshi.adapter(ErrorOutput::class.java).fromJson(e.response()!!.errorBody()!!.string())!!
            assertEquals(1004, error.code)
            assertEquals("captcha not passed", error.msg)
        }
    }

    @Test
    fun droppedConnectionIsRetriedWithConnectionClose() = runBlocking {
        // One drop: the first attempt is logged and cut off, and the second succeeds, so
        // requestLog has 2 entries and the last request's headers carry connection close.
        server.dropNext.set(1)
        val output = repository().captchaVerify(input("ticket"))
        assertTrue(output.isSuccess())
        assertEquals(2, server.requestLog.size)
        assertEquals("close", server.lastHeaders["connection"])
    }

    @Test
    fun networkFailureAfterThreeAttemptsThrows() = runBlocking {
        // Three drops cover every attempt; three logged requests show the interceptor stops after
        // three tries and lets the IOException reach the caller.
        server.dropNext.set(3)
        try {
            repository().captchaVerify(input("ticket"))
            fail("expected IOException")
        } catch (e: IOException) {
            assertEquals(3, server.requestLog.size)
        }
    }
}
