package app.menu2

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppContainer
import app.lottery.AppViewModelFactory
import app.lottery.HomeMenuViewModelV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import standin.GameServerStandIn
import testing.waitUntil

/** The home side menu (HomeSlideMenuFragment) lists the open home categories the stand-in serves; a tap opens one. */
@RunWith(RobolectricTestRunner::class)
class HomeSlideMenuFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        GameConfigManager.zenvoDexData = null
        server.stop()
    }

    private fun RecyclerView.names(): List<String> = (0 until childCount).mapNotNull {
        getChildAt(it).findViewById<TextView>(R.id.tv_type_name)?.takeIf { v -> v.visibility == View.VISIBLE }?.text?.toString()
    }

    @Test
    fun listsTheOpenCategoriesAndOpensTheTappedOne() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        GameConfigManager.zenvoDexData = null
        server.home.categories.first { it["code"] == "SP" }["sysOpen"] = 0
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HomeSlideMenuFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The home page loads the categories (GameHomeFragment.refreshMenu); the menu shares its view model
        val menu = ViewModelProvider(activity, AppViewModelFactory.getInstance())[HomeMenuViewModelV2::class.java]
        menu.refreshMenu()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_category)
        waitUntil("categories listed: ${list.names()}") { list.names().contains("Live casino") }
        assertEquals(listOf("Hot", "Live casino", "Lottery"), list.names())

        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_type_name)?.text == "Live casino" }.performClick()
        waitUntil("live opened") { menu.selectedCategoryFlow.value.name == "LIVE" }
    }
}
