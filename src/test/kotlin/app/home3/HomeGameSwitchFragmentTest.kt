/*
 * Loads the home configuration from the local game server through the home menu view model, then
 * attaches HomeGameSwitchFragment and checks that it lists the open categories by name and that a
 * tap marks a category as selected, both on the item and in HomeMenuViewModel. The configuration
 * must be loaded before the fragment is added, since the test waits for it first.
 */
package app.home3

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.livegame.bet.HomeMenuViewModel
import app.lottery.AppContainer
import app.lottery.AppViewModelFactory
import app.lottery.HomeMenuViewModelV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import standin.GameServerStandIn
import testing.waitUntil

/** The home game switch (HomeGameSwitchFragment) lists the home categories the stand-in serves; a tap selects one. */
@RunWith(RobolectricTestRunner::class)
class HomeGameSwitchFragmentTest {
    /**
     * Each test instance starts its own server before the test body runs.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        // The loaded configuration is process-wide, so it is cleared for later tests.
        GameConfigManager.zenvoDexData = null
        server.stop()
    }

    @Test
    fun listsTheOpenCategoriesAndSelectsTheTappedOne() {
        // Points the API at this test's server, then drops the cached app container and
        // configuration so the load below starts fresh.
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        GameConfigManager.zenvoDexData = null
        // Closes SP on the server, so it must be missing from the names asserted below.
        server.home.categories.first { it["code"] == "SP" }["open"] = 0
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The view models come from this activity's store, so the fragment and the test share the
        // same instances.
        val provider = ViewModelProvider(activity, AppViewModelFactory.getInstance())
        // The home loads its game configuration as the home page does
        provider[HomeMenuViewModelV2::class.java].refreshMenu()
        // The configuration only appears once the server's reply has been handled.
        waitUntil("home data loaded") { GameConfigManager.zenvoDexData != null }
        assertTrue(server.requestLog.contains("GET /api/front/index/all/1/v2"))

        val fragment = HomeGameSwitchFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // itemCount and childCount must both be 3: the data is there and laid out, so view holders
        // 0 to 2 exist.
        waitUntil("categories listed") { list.adapter?.itemCount == 3 && list.childCount == 3 }
        val names = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvGameSwitchName).text.toString() }
        assertEquals(listOf("Hot", "Live casino", "Lottery"), names)

        // Taps position 1, "Live casino".
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The item only shows as selected once the click has been handled.
        waitUntil("live selected") { list.findViewHolderForAdapterPosition(1)?.itemView?.isSelected == true }
        // The selection must also reach HomeMenuViewModel, as category LIVE.
        assertEquals("LIVE", provider[HomeMenuViewModel::class.java].selectedCategory()?.category?.name)
    }
}
