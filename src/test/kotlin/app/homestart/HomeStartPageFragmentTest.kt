package app.homestart

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppContainer
import app.network.ApiClient
import app.lottery.AppViewModelFactory
import app.lottery.HomeMenuViewModelV2
import app.registry.AppClassRegistry
import app.res.configure
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import standin.GameServerStandIn
import testing.waitFor

/** The home start page (homeStartPageFragmentClass) places a section per open category of the stand-in's home data. */
@RunWith(RobolectricTestRunner::class)
class HomeStartPageFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        GameConfigManager.zenvoDexData = null
        server.stop()
    }

    @Test
    fun placesTheOpenCategoriesSectionsAndOpensTheUpdatePage() {
        // An operator adds the fish-game category with one firm
        server.home.categories.add(mutableMapOf("id" to "5", "code" to "BY", "typeName" to "Fishing", "sort" to 5, "open" to 1, "sysOpen" to 1))
        server.home.firms.add(mutableMapOf("firmCode" to "BY1", "firmName" to "Fish one", "gameCateCode" to "BY", "firmType" to "BY", "sort" to 1, "open" to 1, "sysOpen" to 1))
        ApiUrl.setBaseUrl(server.hostUrl)
        // The shared ApiClient reads ApiUrl once per run: point it at this test's stand-in
        ApiClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
            .set(ApiClient.getInstance2(), ApiClient.getInstance2().createRetrofit(ApiUrl.getBaseUrl()))
        AppContainer.clearInstance()
        GameConfigManager.zenvoDexData = null
        configure()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ViewModelProvider(activity, AppViewModelFactory.getInstance())[HomeMenuViewModelV2::class.java].refreshMenu()
        waitFor { GameConfigManager.zenvoDexData != null }

        val fragment = AppClassRegistry.homeStartPageFragmentClass.getDeclaredConstructor().newInstance() as Fragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val container = fragment.requireView().findViewById<LinearLayout>(R.id.homeMenuContainer)
        waitFor { container.childCount == 4 }
        // HOT has no section of its own; the others follow the categories' order
        assertEquals(listOf("LIVE", "SP", "CP", "BY"), (0 until container.childCount).map { container.getChildAt(it).tag.toString() })
        assertEquals(View.VISIBLE, fragment.requireView().visibility)
        val fishing = container.getChildAt(3)
        // The new category's section shows its firm (the list loops, so it counts without end once filled)
        waitFor { (fishing.findViewById<RecyclerView>(R.id.rvAlignLeft)?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.VISIBLE, fishing.findViewById<View>(R.id.layoutContent).visibility)
        assertEquals(Int.MAX_VALUE, fishing.findViewById<RecyclerView>(R.id.rvAlignLeft).adapter!!.itemCount)
        // The lottery category has no firm: its section hides its list
        assertEquals(View.GONE, container.getChildAt(2).findViewById<View>(R.id.layoutContent).visibility)

        fragment.requireView().findViewById<View>(R.id.llUpdate).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(NavPage.Others.VersionUpdate, started.getSerializableExtra("page_type"))
    }
}
