package app.home

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.home.category2.HomeCategoryFragment
import app.lottery.AppContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import standin.GameServerStandIn
import testing.waitUntil

/** The lottery page's game card star: a logged-in user's tap makes the game a favourite at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeFavoriteTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        GameConfigManager.navGameInfoData = null
        server.stop()
    }

    @Test
    fun theStarMakesTheGameAFavourite() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.tokens["fav-token"] = "demo"
        UserDataManager.loginData = LoginOutput.Data(token = "fav-token", testFlag = 0)
        GameConfigManager.navGameInfoData = NavGameInfoOutput(listOf(NavGameInfoOutput.GameCate(code = "VN", typeName = "Lottery", games = listOf(
            NavGameInfoOutput.Game(gameId = 1, name = "Lottery 1", code = "vn1", firmCode = "VN", gameCateCode = "CP", open = 1, selfOpen = 1, sysOpen = 1),
        ))))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeCategoryFragment().apply {
            arguments = bundleOf("home_detail_category" to HomeFirstLevelMenuCategory.GameMenu.CP)
        }).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fun star() = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(R.id.rvGames)
            ?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.ivFavorite)
        waitUntil("the game card shows") { star() != null }

        star()!!.performClick()
        waitUntil("saved: ${server.requestLog}") { server.favorite.favoritesOf("demo").isNotEmpty() }
        assertEquals("1", server.favorite.favoritesOf("demo").single()["gameId"])
        waitUntil("the star is on") { star()!!.isSelected }
    }
}
