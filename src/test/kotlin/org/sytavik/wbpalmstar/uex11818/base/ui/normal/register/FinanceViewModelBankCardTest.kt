/*
 * Checks whether a bound bank card is reported, by building a FinanceViewModel by hand against a
 * plain-HTTP GameServerStandIn. cardCheck sets up an OkHttp client that stamps the given session
 * token on every request, puts Retrofit with Moshi on top of it, and adds a factory that wires the
 * two repositories into the view model. It then obtains the view model through
 * FinanceViewModelProvider on a new activity and collects userUwListResult until the flow
 * completes. The tests seed the server's tokens and bankCards and compare the emitted results.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.register

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lottery.FinanceViewModel
import app.promotion.remote.BankCardApi
import app.promotion.remote.RechargeApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.BankCardRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RechargeRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.GameServerStandIn

/** The bound-card check the login screen reads from the FinanceViewModel of FinanceViewModelProvider. */
@RunWith(RobolectricTestRunner::class)
class FinanceViewModelBankCardTest {
    /**
     * Started without TLS, so no certificate trust step is needed.
     */
    private val server = GameServerStandIn().start()

    private fun cardCheck(token: String): List<RepoApiResult<Boolean>> {
        // The header names the caller; a token the server's token table does not contain is
        // treated as not logged in.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("x-session-token", token).build())
        }.build()
        // Every call builds its own client and Retrofit, so the token can differ from one call to
        // the next.
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
        // Returns a FinanceViewModel whatever class is asked for, which is why the cast is
        // unchecked.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = FinanceViewModel(
                BankCardRepository(retrofit.create(BankCardApi::class.java)),
                RechargeRepository(retrofit.create(RechargeApi::class.java))
            ) as T
        }
        // A new activity means a new ViewModelStore, so each call gets a fresh view model instead
        // of one cached from the previous call.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = FinanceViewModelProvider(activity, factory).invoke(activity)
        // toList returns only when the flow completes, and runBlocking holds the test thread until
        // then.
        return runBlocking { viewModel.userUwListResult().toList() }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aBoundCardIsReportedAndNoneIsNot() {
        // The token t-demo now belongs to the account demo, which has no cards yet.
        server.tokens["t-demo"] = "demo"
        // Loading comes first, then Success(false) for an account without cards.
        assertEquals(listOf(RepoApiResult.Loading, RepoApiResult.Success(false)), cardCheck("t-demo"))
        // One card is enough; the next call sees the list as non-empty.
        server.bankCards["demo"] = mutableListOf(mutableMapOf<String, Any?>("id" to 1, "cardNo" to "6222020000001234"))
        // last() skips the Loading that comes before the answer.
        assertEquals(RepoApiResult.Success(true), cardCheck("t-demo").last())
    }

    @Test
    fun withoutALoginTheCheckEndsInTheServersError() {
        // The cast throws if the flow ended in anything but an Error, which fails the test.
        val error = cardCheck("none").last() as RepoApiResult.Error
        // Both the 401 and the message come from the server's answer to the unknown token.
        assertEquals(401, error.error.statusCode)
        assertTrue(error.error.msg == "login required")
    }
}
