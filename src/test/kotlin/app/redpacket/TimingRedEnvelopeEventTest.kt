package app.redpacket

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.lottery.AppContainer
import app.lottery.AppViewModelFactory
import base.ui.activity.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import standin.GameServerStandIn
import testing.waitUntil

/**
 * A timed red envelope waiting for the user: the timeline poll reports it, the screen in front
 * shows the floating envelope, and tapping it opens the envelope's dialog with its amount.
 */
@RunWith(RobolectricTestRunner::class)
class TimingRedEnvelopeEventTest {
    /** A screen of the app, its view models made by the app's factory as the main screens' are. */
    class HostActivity : BaseActivity() {
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = AppViewModelFactory.getInstance()
    }

    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserMessageService.job?.cancel()
        UserDataManager.setLoginData(null)
        server.stop()
    }

    @Test
    fun thePolledEnvelopeFloatsAndOpensItsDialog() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.tokens["red-token"] = "demo"
        server.timedRedEnvelope.waiting["demo"] = 8.0
        UserDataManager.setLoginData(LoginOutput.Data(token = "red-token", testFlag = 0))
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        Robolectric.buildService(UserMessageService::class.java).create().startCommand(0, 1)
        waitUntil("the floating envelope is shown") { host.findViewById<View>(R.id.timingRedEnp) != null }

        host.findViewById<View>(R.id.timingRedEnp).performClick()
        val dialog = ShadowDialog.getLatestDialog() as TimingRedEnpDialog
        assertEquals("Timed red envelope", dialog.findViewById<TextView>(R.id.titleText)!!.text.toString())
    }
}
