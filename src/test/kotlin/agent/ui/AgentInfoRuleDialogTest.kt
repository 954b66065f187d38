package agent.ui

import android.graphics.Rect
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import standin.GameServerStandIn
import testing.logInDemo
import testing.overlappingTexts
import testing.touch

/** The agent rules dialog lists the firms of the plan's commission games, by category; a list taller than the screen scrolls above its close button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AgentInfoRuleDialogTest {
    /**
     * The server is started and its certificate trusted when the test instance is built, before
     * the dialog makes any request.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun theFirmsOfThePlanAreListed() {
        logInDemo(server, "rule-token")
        // Two DZ firms and 200 LIVE firms give two categories, and the order they are added in
        // fixes the joined text checked below.
        server.agent.commissionProducts += mapOf("cateCode" to "DZ", "firmType" to "PG")
        server.agent.commissionProducts += mapOf("cateCode" to "DZ", "firmType" to "JILI")
        repeat(200) { server.agent.commissionProducts += mapOf("cateCode" to "LIVE", "firmType" to "Live firm $it") }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = AgentInfoRuleDialog()
        dialog.show(activity.supportFragmentManager, "rule")
        // The rows arrive asynchronously, so the loop runs the main looper and polls, for up to 15
        // seconds, until lnOtherGame has a child.
        val deadline = System.currentTimeMillis() + 15_000
        var rows: LinearLayout? = null
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            rows = dialog.view?.findViewById(R.id.lnOtherGame)
            if ((rows?.childCount ?: 0) > 0) break
            Thread.sleep(20)
        }
        // Each category gets one row, so DZ and LIVE give 2.
        assertEquals(2, rows?.childCount)
        val row = rows!!.getChildAt(0) as LinearLayout
        assertEquals(activity.getString(R.string.agentcenter_info_rule_dz_firms), (row.getChildAt(0) as TextView).text.toString())
        // A category's firms are joined with a comma and a space, in the order they were added.
        assertEquals("PG, JILI", (row.getChildAt(2) as TextView).text.toString())

        // The live firms, taller than the screen, are laid out whole and scroll into view down to their last line
        val firms = (rows.getChildAt(1) as LinearLayout).getChildAt(2) as TextView
        // The text layout must fit inside the view's content height, which means the view grew to
        // hold all 200 firms rather than cutting them off.
        assertTrue(firms.layout.height <= firms.height - firms.compoundPaddingTop - firms.compoundPaddingBottom)
        // Asking to show the view's bottom pixel row makes the enclosing scroll container scroll;
        // the visible rect must then reach the view's full height.
        firms.requestRectangleOnScreen(Rect(0, firms.height - 1, firms.width, firms.height), true)
        val seen = Rect()
        assertTrue(firms.getLocalVisibleRect(seen) && seen.bottom == firms.height)
        assertEquals(emptyList<String>(), overlappingTexts(dialog.requireDialog().window!!.decorView))
        touch(dialog.requireView().findViewById(R.id.tvClose))
        // The check passes both when the dialog is dismissed and when it is null.
        assertTrue(dialog.dialog?.isShowing != true)
    }
}
