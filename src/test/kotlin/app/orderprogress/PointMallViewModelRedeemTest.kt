/*
 * Drives PointMallViewModel against a local game server through a real Retrofit stack whose
 * interceptor signs every request as "demo". Each test calls a view-model method and then polls
 * its LiveData or state with await, which allows 5 s for a result. The first test redeems product
 * 3 (points fall from 500 to 200, leaving one -300 bill). The second checks that product 1 is
 * refused with the points unchanged. The third loads the guest index and checks how the sort and
 * category filters reorder or narrow the products.
 */
package app.orderprogress

import app.registry.AppContextHolder
import app.promotion.remote.MessageApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PointBillOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductFilterType
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.MessageRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.GameServerStandIn

/** The points mall through PointMallViewModel (index, filters, redeem), against the game server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PointMallViewModelRedeemTest {
    /**
     * One server per test instance; tearDown stops it.
     */
    private val server = GameServerStandIn().start()

    /**
     * Lazy, so the token is registered on the server before the first request that carries it.
     */
    private val viewModel: PointMallViewModel by lazy {
        server.tokens["t-demo"] = "demo"
        // Adds the session header to every call, so the server treats each request as coming from
        // "demo".
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("x-session-token", "t-demo").build())
        }.build()
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
        PointMallViewModel(MessageRepository(retrofit.create(MessageApi::class.java)))
    }

    /**
     * Repeats read until it gives a non-null value and returns that value, failing with the
     * message once 5 s pass.
     */
    private fun <T> await(read: () -> T?): T = testing.await({ "no result within 5 s" }, 5_000, read)

    @After
    fun tearDown() = server.stop()

    @Test
    fun aFundRedeemTakesThePointsAndShowsInThePointsHistory() {
        viewModel.redeem(productId = 3)
        assertTrue(await { viewModel.redeemResult.value } is RepoApiResult.Success)
        // The points drop from 500 (compare the refusal test) to 200, so product 3 cost 300.
        assertEquals(200.0, server.pointMall.pointsOf("demo"), 0.0)

        viewModel.loadPointBills(page = 1, pointQueryType = 1)
        val bills = await { (viewModel.pointBillResult.value as? RepoApiResult.Success<*>)?.data as? PointBillOutput }
        assertEquals(listOf(-300.0), bills.rows?.map { it.points })
    }

    @Test
    fun anItemWithoutDeliveryDetailsIsRefused() {
        viewModel.redeem(productId = 1)
        val error = await { viewModel.redeemResult.value as? RepoApiResult.Error }
        // Product 1 needs receiver, phone and address, and redeem sends none of them.
        assertEquals("receiver, receiverPhone and address are required", error.error.msg)
        assertEquals(500.0, server.pointMall.pointsOf("demo"), 0.0)
    }

    @Test
    fun theGuestIndexFillsTheCategoriesAndTheFiltersSortAndNarrowTheProducts() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        viewModel.loadIndex()
        val categories = await { viewModel.categories.value.takeIf { it.isNotEmpty() } }
        // The categories come back as -1 first, then 1 and 2.
        assertEquals(listOf(-1, 1, 2), categories.map { it.id })
        await { viewModel.products.value.map { it.id }.takeIf { it == listOf(1, 2, 3) } }

        // The first PRICES tap sorts by points, highest first; a category keeps only its products.
        viewModel.setFilterType(ProductFilterType.PRICES)
        // Sorted by points, highest first: 3, 1, 2.
        await { viewModel.products.value.map { it.id }.takeIf { it == listOf(3, 1, 2) } }
        // categories[2] is id 2, which keeps products 3 and 2 in their sorted order.
        viewModel.filterProducts(categories[2])
        await { viewModel.products.value.map { it.id }.takeIf { it == listOf(3, 2) } }
        // A guest has no points, so nothing can be bought.
        viewModel.setFilterType(ProductFilterType.CAN_BUY)
        // CAN_BUY empties the list because a guest has no points.
        await { viewModel.products.value.takeIf { it.isEmpty() } }
    }
}
