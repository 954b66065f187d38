/*
 * Fills the shared selection map with picks for two plays. It fills the quota map with each play's
 * least stake, keyed by game code and "category#play". It then checks the manager's bet count and
 * total stake, and the count that the rule shows as text. Both maps are process-wide singletons,
 * so tearDown empties them.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GardeLixManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaDataPlayQuotaCom
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.ChineseGameDataItem

/** The Chinese board's bet count and stake: ordered pairs for Z3, combinations for the LS plays. */
@RunWith(RobolectricTestRunner::class)
class ChineseGameManagerTest {

    @After
    fun tearDown() {
        // The selections would otherwise carry over into later tests in the same process.
        GardeLixManager.chineseSelectedMap.clear()
        PlayManager.setMPlayQuotaComDataMap(null)
    }

    /**
     * Builds one item per number, each with the same category and play code.
     */
    private fun picks(cate: String, play: String, vararg numbers: String) =
        numbers.map { n -> ChineseGameDataItem().apply { playCateCode = cate; playCode = play; content = n } }.toMutableList()

    @Test
    fun pairsAndCombinationsMakeTheBetCountAndStake() {
        // This matches the game code in the OddKey entries below, so each play's stake can be
        // found by game and play.
        GameConfigManager.lastGameCode = "cqssc"
        GardeLixManager.chineseSelectedMap["Z3"] = picks("Q3", "Z3", "1", "2", "3", "4")
        GardeLixManager.chineseSelectedMap["3LS"] = picks("LS", "3LS", "1", "2", "3", "4", "5")
        // Each key joins the picks' category and play code with '#': Q3#Z3 and LS#3LS.
        PlayManager.setMPlayQuotaComDataMap(mutableMapOf(
            PlayManager.OddKey("cqssc", "Q3#Z3") to OddsAndQuotaDataPlayQuotaCom(minMoney = 2.5),
            PlayManager.OddKey("cqssc", "LS#3LS") to OddsAndQuotaDataPlayQuotaCom(minMoney = 2.0),
        ))

        // The manager takes no arguments; it works from the shared maps set above.
        val manager = ChineseGameManager()
        // 4 picks of Z3 make 4 x 3 = 12 ordered pairs; 5 picks of 3LS make C(5,3) = 10.
        assertEquals(22L, manager.getNowCNGameBetCount())
        // 12 x 2.5 + 10 x 2.0
        assertEquals(50L, manager.getNowCNGameTotalMoney())
        // A separate rule object reports the same count of 22 as a string, read from the same
        // shared state.
        assertEquals("22", ChineseGameDataRule().getBetAmountNum())
    }
}
