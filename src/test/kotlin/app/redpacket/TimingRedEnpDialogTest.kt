package app.redpacket

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.lottery.AppContainer
import app.lottery.AppViewModelFactory
import app.registry.ThemeManager
import base.ui.activity.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import standin.GameServerStandIn
import testing.waitFor

/**
 * Timed red packets: the envelope dialog over a screen opens once its sprite has loaded; opening it
 * collects the user's waiting envelope into the balance and hides the floating envelope.
 */
@RunWith(RobolectricTestRunner::class)
class TimingRedEnpDialogTest {
    /** A screen of the app, its view models made by the app's factory as the main screens' are. */
    class HostActivity : BaseActivity() {
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = AppViewModelFactory.getInstance()
    }

    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun openingTheEnvelopeCollectsIt() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.tokens["red-token"] = "demo"
        server.users["demo"]!!.balance = 50.0
        server.timedRedEnvelope.waiting["demo"] = 8.0
        UserDataManager.loginData = LoginOutput.Data(token = "red-token", testFlag = 0)
        val sprite = OnlineResourceManager.staticFloatingButton(
            "anim_timing_red_enp_treasure_line", "home/timing_red_packet/${ThemeManager.AppContextHolder.resourceFolder()}"
        )
        server.timedRedEnvelope.servePicture(java.net.URI(sprite).path, 290, 377)

        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val envelope = TimingRedEnvelopeView(host)
        val dialog = TimingRedEnpDialog(host, "Noon envelope", "8", null, envelope)
        dialog.show()
        val open = dialog.findViewById<View>(R.id.actionButton)!!
        waitFor { open.isEnabled }
        assertTrue(open.isEnabled)

        open.performClick()
        waitFor { server.timedRedEnvelope.opened["demo"] != null && envelope.visibility != View.VISIBLE }
        assertEquals(58.0, server.users["demo"]!!.balance, 0.001)
        assertNull(server.timedRedEnvelope.waiting["demo"])
        assertTrue(dialog.findViewById<View>(R.id.tipText)!!.visibility == View.VISIBLE)
    }
}
