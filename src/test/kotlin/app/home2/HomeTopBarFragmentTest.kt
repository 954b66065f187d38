/*
 * Logs a user in on the local game server, attaches HomeTopBarFragment to a bare FragmentActivity
 * and checks that the bar shows the user layout, that the refresh button fetches the balance the
 * server holds, and that tapping the balance opens a dialog with the same amount.
 */
package app.home2

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import standin.GameServerStandIn
import testing.waitUntil
import testing.logInDemo

/** The home top bar (HomeTopBarFragment) of a logged-in user against the game server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTopBarFragmentTest {
    /**
     * Each test instance starts its own server before the test body runs.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        // Clears the process-wide login so later tests start logged out.
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun refreshShowsTheServerBalanceAndTheBalanceBox() {
        // Seeds the server's balance; it is shown with a thousands separator, as "2,500".
        server.users["demo"]!!.balance = 2500.0
        logInDemo(server, "bar-token")
        // A plain FragmentActivity hosts the fragment on its own, without the app's start screens.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HomeTopBarFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        // Called by hand because adding the fragment does not report a hidden change; the layout
        // checks come after it.
        fragment.onHiddenChanged(false)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.layoutUser).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.layoutGuest).visibility)

        root.findViewById<View>(R.id.ivMoneyRefresh).performClick()
        val amount = root.findViewById<TextView>(R.id.tvBalanceAmount)
        // startsWith leaves room for any decimal part after "2,500".
        waitUntil("balance shown: ${amount.text}") { amount.text.startsWith("2,500") }
        assertTrue(server.requestLog.contains("GET /api/front/user/money"))

        root.findViewById<View>(R.id.tvBalance).performClick()
        // Runs the posted click work so the dialog exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("2,500"))
    }
}
