/*
 * Loads navigation games into GameConfigManager under one category and checks the category helpers
 * against them. The helpers resolve from that loaded data, so after an empty load no game matches
 * any category. tearDown clears navGameInfoData so no test sees another's games.
 */
package lottery.category

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput

/** The game category checks read the loaded navigation games through GameConfigManager. */
class GameCategoryTest {

    /**
     * The games are wrapped in a single GameCate coded "CP"; the checks resolve each game by its
     * own cateCode, gameId and code.
     */
    private fun load(vararg games: NavGameInfoOutput.Game) {
        GameConfigManager.navGameInfoData = NavGameInfoOutput(listOf(NavGameInfoOutput.GameCate(code = "CP", games = games.toList())))
    }

    @After
    fun tearDown() {
        GameConfigManager.navGameInfoData = null
    }

    @Test
    fun categoryByCodeAndById() {
        load(
            NavGameInfoOutput.Game(gameId = 12L, code = "jsk3", cateCode = "k3"),
            NavGameInfoOutput.Game(gameId = 30L, code = "xyft", cateCode = "pk10", isMiniGame = 1),
        )
        assertTrue(isK3Game("jsk3"))
        assertTrue(isK3ByGameId(12L))
        assertTrue(isPk10ByGameId(30L))
        // Game 12 is k3, so the pk10 check on its id is false.
        assertFalse(isPk10ByGameId(12L))
        assertEquals("k3", resolveCategoryCode(12L))
        assertEquals("pk10", resolveCategoryCode(30L))
        assertTrue(isMiniGame(GameConfigManager.getGameDataByCode("xyft")))
        assertFalse(GameConfigManager.getGameDataByCode("jsk3").isMiniGame())
    }

    @Test
    fun unknownGamesMatchNoCategory() {
        // An empty load leaves no games, so id 12 matches no category and is not a chase game.
        load()
        assertFalse(isK3Game("jsk3"))
        assertFalse(isMainLotteryByGameId(12L))
        assertFalse(GameConfigManager.isChaseGame(12))
    }

    @Test
    fun instantGamesByGameId() {
        // No games are loaded here, so isInstantGameId answers from the id string alone; a
        // non-numeric id gives false, not an error.
        assertTrue(isInstantGameId("159"))
        assertFalse(isInstantGameId("12"))
        assertFalse(isInstantGameId("x"))
    }
}
