package app.lottery

import app.promotion.remote.TeamApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.model.repository.TeamRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.GameServerStandIn

/** The add/remove requests FavoriteViewModel sends for a game's favourite star. */
@RunWith(RobolectricTestRunner::class)
class FavoriteViewModelRequestTest {
    private val server = GameServerStandIn().start()

    private fun viewModel(token: String): FavoriteViewModel {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("x-session-token", token).build())
        }.build()
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
        return FavoriteViewModel(TeamRepository(retrofit.create(TeamApi::class.java)))
    }

    /** Waits (at most 10 s) until [done] holds, letting the main looper run meanwhile. */
    private fun waitFor(done: () -> Boolean) {
        // The loop gives up after 10 s without failing; the assertion that follows reports the
        // outcome.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun addingAndRemovingAGameChangesTheMembersFavorites() {
        // Maps the token "t-demo" to the member "demo", whose favourites are read below.
        server.tokens["t-demo"] = "demo"
        val game = ZenvoDexOutput.ThirdDict(gameId = "g1", firmCode = "SP1", firmType = "SP", gameCateCode = "SP")
        val vm = viewModel("t-demo")

        // true adds the game to the favourites; the false call below removes it again.
        vm.sendFavoriteRequest(game, true)
        waitFor { server.favorite.favoritesOf("demo").isNotEmpty() }
        assertEquals(listOf("g1"), server.favorite.favoritesOf("demo").map { it["gameId"] })

        vm.sendFavoriteRequest(game, false)
        waitFor { server.favorite.favoritesOf("demo").isEmpty() }
        assertEquals(emptyList<Any?>(), server.favorite.favoritesOf("demo"))
    }

    @Test
    fun withoutALoginNothingIsStored() {
        // "none" has no entry in server.tokens, so the save request is made with no known member.
        viewModel("none").sendFavoriteRequest(ZenvoDexOutput.ThirdDict(gameId = "g1", firmCode = "SP1"), true)
        // The refusal is answered before the view model's flow ends; the answer is what is awaited.
        waitFor { server.requestLog.contains("POST /api/front/myFavorite/save") }
        // Gives a write that might follow the refused request time to land before the store is
        // checked.
        Thread.sleep(300)
        assertEquals(emptyList<Any?>(), server.favorite.favoritesOf("demo"))
    }
}
