/*
 * Plain JUnit tests that run BankCardRepository over real HTTP against GameServerStandIn. The
 * Retrofit client adds the x-session-token header to every request through an OkHttp interceptor,
 * and the server maps that token to a user before the tests run. One test adds a card and expects
 * the listing to return it with all but the last four digits masked. The other deletes an unknown
 * id and expects HttpException with status 400 and an error body whose code is 1101.
 */
package data

import app.promotion.remote.BankCardApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import network.ApiResult
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.AddUserBankCardInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.DeleteUserBankCardInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.repository.BankCardRepository
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.GameServerStandIn

/** The first commit's BankCardRepository against the stand-in, with a logged-in session token. */
class BankCardRepositoryStandInTest {
    /**
     * token-1 is registered on the server for the user demo; it is the same token the interceptor
     * sends.
     */
    private val server = GameServerStandIn().start().apply { tokens["token-1"] = "demo" }
    /**
     * KotlinJsonAdapterFactory lets Moshi read Kotlin classes through reflection; the same
     * instance parses the error body in the delete test.
     */
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    private val repository = BankCardRepository(
        Retrofit.Builder()
            .baseUrl(server.baseUrl)
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("x-session-token", "token-1").build())
            }.build())
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .addCallAdapterFactory(ApiResult.CallAdapterFactory)
            .build()
            .create(BankCardApi::class.java)
    )

    @After
    fun tearDown() = server.stop()

    @Test
    fun addedCardIsListedMasked() = runBlocking {
        assertTrue(repository.addUserBankCard(AddUserBankCardInput(mapOf("cardNo" to "6222001234567890"))).isSuccess())
        val list = repository.getUserBankCardInfo()
        assertTrue(list.isSuccess())
        // The result's t is read untyped, as a list of maps, and must hold exactly one card.
        val card = (list.t as List<*>).single() as Map<*, *>
        // The card 6222001234567890 has 16 digits; the first twelve become * and 7890 stays.
        assertEquals("************7890", card["cardNo"])
    }

    @Test
    fun deletingUnknownCardIsServerError() = runBlocking {
        try {
            repository.deleteUserBankCard(DeleteUserBankCardInput(mapOf("id" to "99")))
            // Reaching this line means no exception was thrown, which fails the test.
            fail("expected HttpException")
        } catch (e: HttpException) {
            assertEquals(400, e.code())
            // The error body is read only once, since string consumes the response body.
            val error = moshi.adapter(ErrorOutput::class.java).fromJson(e.response()!!.errorBody()!!.string())!!
            assertEquals(1101, error.code)
        }
    }
}
