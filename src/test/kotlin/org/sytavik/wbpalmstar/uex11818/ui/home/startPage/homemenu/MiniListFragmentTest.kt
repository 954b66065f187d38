package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.MiniGameListAdapter
import androidx.lifecycle.ViewModelProvider
import app.lottery.AppContainer
import app.lottery.AppViewModelFactory
import app.lottery.HomeMenuViewModelV2
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import app.registry.AppClassRegistry
import app.registry.AppContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import standin.GameServerStandIn
import testing.endStart

/** The home's mini-game section (homeMiniFragmentClass) lists the open mini games of the list the start read. */
@RunWith(RobolectricTestRunner::class)
class MiniListFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        GameConfigManager.zenvoDexData = null
        endStart(server, splash)
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("$what; requests: ${server.requestLog}")
    }

    @Test
    fun listsTheStandInsOpenMiniGames() {
        // Three mini games with one closed: 3 − 1 = 2 rows are expected below.
        server.gameIds.addAll(listOf(2, 3, 4))
        server.start.miniGames.addAll(listOf(2, 3, 4))
        server.start.closedGames.add(4)
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContextHolder.setServerUrls(listOf("${GameServerStandIn.HOST_DOMAIN}:${server.port}"))
        // Clears the AppContainer instance left by an earlier test before the start runs with
        // these URLs.
        AppContainer.clearInstance()
        // The start reads the navigation game list, as the app starts
        val splash = Robolectric.buildActivity(SplashActivity::class.java).also { this.splash = it }.setup().get()
        // The start counts as done once SplashActivity has started another activity.
        waitUntil("start done") { shadowOf(splash).peekNextStartedActivity() != null }
        assertTrue(server.requestLog.contains("GET /api/front/index/realCateInfo"))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The home loads its game configuration as the home page does (an earlier test's is dropped: the wait sees this one)
        GameConfigManager.zenvoDexData = null
        ViewModelProvider(activity, AppViewModelFactory.getInstance())[HomeMenuViewModelV2::class.java].refreshMenu()
        waitUntil("home data loaded") { GameConfigManager.zenvoDexData != null }
        val fragment = AppClassRegistry.homeMiniFragmentClass.getDeclaredConstructor().newInstance() as Fragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvMiniGames)
        // Waits on the adapter's data size; the next line checks that itemCount matches it.
        waitUntil("mini games listed") { (list.adapter as? MiniGameListAdapter)?.dataSize() == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.layoutList).visibility)
    }
}
