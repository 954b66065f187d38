/*
 * Logs in and opens the points mall, then waits until the mall's PointMallViewModel holds the
 * point rule. Only then does it click the rules entry and build the started PointsRulesActivity.
 * That page's first two rule texts must be numbered "1." and "2." and carry the recharge and
 * betting figures the server returns.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import android.widget.TextView
import app.orderprogress.PointMallViewModel
import androidx.lifecycle.ViewModelProvider
import app.lottery.AppViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import standin.GameServerStandIn
import testing.waitFor
import testing.logInDemo

/**
 * The points rules as the points mall opens them: the earning rules the stand-in's mall index
 * gives (recharge and valid bets) are written out as the first two items.
 */
@RunWith(RobolectricTestRunner::class)
class PointsRulesActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun showsTheEarningRulesOfTheMall() {
        logInDemo(server, "rules-token")

        val mall = Robolectric.buildActivity(MelnoVikActivity::class.java).setup().get()
        // With the mall as owner, the provider returns the PointMallViewModel stored for the mall
        // under the class key, or creates one with the same factory, so the test watches the rule
        // the mall loads.
        val mallModel = ViewModelProvider(mall, AppViewModelFactory.getInstance())[PointMallViewModel::class.java]
        // The rule must arrive before the click, so the rules page opens after the mall has it.
        waitFor { mallModel.pointRule.value != null }
        mall.rulesView.performClick()
        val started = shadowOf(mall).nextStartedActivity
        assertEquals(PointsRulesActivity::class.java.name, started.component?.className)
        val rules = Robolectric.buildActivity(PointsRulesActivity::class.java, started).setup().get()

        val recharge = rules.findViewById<TextView>(R.id.tvGetPointContent1).text.toString()
        val betting = rules.findViewById<TextView>(R.id.tvGetPointContent2).text.toString()
        // The text itself is the failure message, so a failure shows what the page wrote.
        assertTrue(recharge, recharge.startsWith("1.") && recharge.contains("10"))
        assertTrue(betting, betting.startsWith("2.") && betting.contains("100"))
    }
}
