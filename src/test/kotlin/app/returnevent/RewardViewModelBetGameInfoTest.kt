package app.returnevent

import app.promotion.remote.BetRewardApi
import com.squareup.moshi.Moshi
import network.ApiResult
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.BetRewardRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.GameServerStandIn

/** The return event's rules (the games that count) as the rule dialog's view model loads them. */
@RunWith(RobolectricTestRunner::class)
class RewardViewModelBetGameInfoTest {
    private val server = GameServerStandIn().start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun theGamesThatCountArriveByCategory() {
        server.route("GET", "/api/front/returnEvent/getBetGameInfo") {
            server.ok(mapOf("activityDesc" to "Bet to level up", "betGameCodeMap" to mapOf("DZ" to "PG#1,JILI#2", "CP" to "k3")))
        }
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(OkHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .addCallAdapterFactory(ApiResult.CallAdapterFactory).build()
        val vm = RewardViewModel(BetRewardRepository(retrofit.create(BetRewardApi::class.java)))

        vm.loadBetGameInfo()
        val end = System.currentTimeMillis() + 10_000
        while (vm.betGameInfo.value !is RepoApiResult.Success && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        val data = (vm.betGameInfo.value as RepoApiResult.Success).data?.t
        assertEquals("Bet to level up", data?.activityDesc)
        assertEquals("PG#1,JILI#2", data?.betGameCodeMap?.dZ)
        assertEquals("k3", data?.betGameCodeMap?.cP)
        assertEquals(null, data?.betGameCodeMap?.lIVE)
    }
}
