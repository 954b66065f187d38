package agent.ui

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import standin.GameServerStandIn
import testing.logInDemo

/** The agent rules dialog lists the firms of the plan's commission games, by category. */
@RunWith(RobolectricTestRunner::class)
class AgentInfoRuleDialogTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun theFirmsOfThePlanAreListed() {
        logInDemo(server, "rule-token")
        server.agent.commissionProducts += mapOf("cateCode" to "DZ", "firmType" to "PG")
        server.agent.commissionProducts += mapOf("cateCode" to "DZ", "firmType" to "JILI")

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = AgentInfoRuleDialog()
        dialog.show(activity.supportFragmentManager, "rule")
        val deadline = System.currentTimeMillis() + 15_000
        var rows: LinearLayout? = null
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            rows = dialog.view?.findViewById(R.id.lnOtherGame)
            if ((rows?.childCount ?: 0) > 0) break
            Thread.sleep(20)
        }
        assertEquals(1, rows?.childCount)
        val row = rows!!.getChildAt(0) as LinearLayout
        assertEquals(activity.getString(R.string.agentcenter_info_rule_dz_firms), (row.getChildAt(0) as TextView).text.toString())
        assertEquals("PG, JILI", (row.getChildAt(2) as TextView).text.toString())
    }
}
