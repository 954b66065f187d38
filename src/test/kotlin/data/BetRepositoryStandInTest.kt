/*
 * Checks BetRepository's settled-bet list end to end. Each test builds a Retrofit BetApi over
 * OkHttp, pointed at a GameServerStandIn that is started for that test instance, with Moshi
 * converting bodies and ApiResult.CallAdapterFactory wrapping the replies. An interceptor adds the
 * x-session-token header only when a token is given. With the token, the call reaches the route as
 * the signed-in user; without it, the server answers 401 with an ErrorOutput body. The server is
 * stopped after each test.
 */
package data

import app.api.BetApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import network.ApiResult
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.repository.BetRepository
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record.TaldaTorSettleRequest
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.GameServerStandIn

/** BetRepository's record list over BetApi against the stand-in, with and without the user's token. */
class BetRepositoryStandInTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own started server; tokens
     * maps "tok", the token the first test sends, to user "demo".
     */
    private val server = GameServerStandIn().start().apply {
        tokens["tok"] = "demo"
        // The settled bets of the day asked for, of the signed-in user.
        route("POST", "/api/front/bet/settlelist/game/date") { call ->
            withUser(call) {
                // The game name echoes the request body's date field, so the gameName assertion
                // shows the date reached the server as sent.
                val rows = listOf(mapOf("gameId" to 12, "gameName" to "K3 ${call.body["date"]}"))
                // The reply carries the list envelope: success flag, code, msg, total and rows;
                // total 1 matches the one row read back with single().
                GameServerStandIn.Answer(200, mapOf("success" to true, "code" to 0, "msg" to "ok", "total" to 1, "rows" to rows))
            }
        }
    }
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * Builds a new client on each call with the token fixed in its interceptor; a null token
     * leaves the header off rather than sending it empty.
     */
    private fun repository(token: String?) = BetRepository(
        Retrofit.Builder()
            .baseUrl(server.baseUrl)
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request().newBuilder()
                token?.let { request.header("x-session-token", it) }
                chain.proceed(request.build())
            }.build())
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .addCallAdapterFactory(ApiResult.CallAdapterFactory)
            .build()
            .create(BetApi::class.java)
    )

    @After
    fun tearDown() = server.stop()

    @Test
    fun settledListOfTheSignedInUser() = runBlocking {
        val result = repository("tok").getTaldaTorSettleList(TaldaTorSettleRequest(null, "2026-12-15", 1, 30))
        assertTrue(result.isSuccessful())
        assertEquals("K3 2026-12-15", result.body()?.rows?.single()?.gameName)
        // requestLog holds "METHOD path" entries, so this confirms the repository called the
        // settled-list route.
        assertTrue(server.requestLog.contains("POST /api/front/bet/settlelist/game/date"))
    }

    @Test
    fun settledListWithoutTokenIsAServerError() = runBlocking {
        // Without the header the route answers 401, and the call returns a failed result instead
        // of throwing.
        val result = repository(null).getTaldaTorSettleList(TaldaTorSettleRequest(null, "2026-12-15", 1, 30))
        assertFalse(result.isSuccessful())
        assertEquals(401, result.code())
        // OkHttp's error body can be read once; it is parsed here into ErrorOutput with the same
        // Moshi instance.
        val error = moshi.adapter(ErrorOutput::class.java).fromJson(result.errorBody()!!.string())
        assertEquals("login required", error?.msg)
    }
}
