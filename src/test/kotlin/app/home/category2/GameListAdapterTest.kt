/*
 * Feeds firm lists straight into GameListAdapter through submitGames and checks the rows it
 * produces: how many there are, their view types and, on a firm page, the list itself. The home
 * category the adapter is built with decides whether extra rows are added or the firm's games are
 * listed.
 */
package app.home.category2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

/** The home game lists: which rows a category's adapter shows for the firms it is given. */
@RunWith(RobolectricTestRunner::class)
class GameListAdapterTest {

    /**
     * Only the category changes between tests; the other arguments are fixed.
     */
    private fun adapter(category: HomeFirstLevelMenuCategory) =
        GameListAdapter(300f, category, {}, { _, _ -> true })

    @Test
    fun aLoneFirmGetsTheComingSoonCard() {
        val adapter = adapter(HomeFirstLevelMenuCategory.GameMenu.QP)
        adapter.submitGames(listOf(ZenvoDexOutput.GameFirm(firmCode = "ky", firmType = "QP")))
        // In the QP category a single firm gives two rows, both of view type 2.
        assertEquals(2, adapter.itemCount)
        assertEquals(2, adapter.getItemViewType(0))
        assertEquals(2, adapter.getItemViewType(1))

        val hot = adapter(HomeFirstLevelMenuCategory.GameMenu.HOT)
        hot.submitGames(listOf(ZenvoDexOutput.GameFirm(firmCode = "ky", firmType = "QP")))
        // In HOT the same single firm gives only one row.
        assertEquals(1, hot.itemCount)
    }

    @Test
    fun aFirmPageListsTheFirmsGames() {
        val adapter = adapter(HomeFirstLevelMenuCategory.GameMenu.GAME_FIRM("QP", "ky"))
        val games = listOf(
            ZenvoDexOutput.ThirdDict(gameId = "1", firmCode = "ky"),
            ZenvoDexOutput.ThirdDict(gameId = "2", firmCode = "ky"),
        )
        adapter.submitGames(listOf(ZenvoDexOutput.GameFirm(firmCode = "ky", firmType = "QP", games = games)))
        assertEquals(2, adapter.itemCount)
        // On a firm page the rows are that firm's games themselves, in order, shown with view type
        // 7.
        assertEquals(games, adapter.currentList)
        assertEquals(7, adapter.getItemViewType(0))
    }
}
