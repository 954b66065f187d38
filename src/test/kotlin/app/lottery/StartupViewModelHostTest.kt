package app.lottery

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.HostManager
import standin.GameServerStandIn

/** The start's config load: StartupViewModel as the app's factory (App, AppContainer) creates it. */
@RunWith(RobolectricTestRunner::class)
class StartupViewModelHostTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() = server.stop()

    private fun loadConfigWithHost(host: String): StartupViewModel.HostState {
        HostManager.saveHostUrl(host)
        AppContainer.clearInstance()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity, AppViewModelFactory.getInstance())[StartupViewModel::class.java]
        viewModel.loadConfig()
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.hostStateFlow.value
            if (state !is StartupViewModel.HostState.Idle) return state
            Thread.sleep(20)
        }
        throw AssertionError("no host state")
    }

    @Test
    fun savedHostLoadsTheConfig() {
        val state = loadConfigWithHost(server.hostUrl)
        assertTrue(state.toString(), state is StartupViewModel.HostState.Success)
        assertEquals("standin", AppConfigManager.appConfig.platformName)
    }

    @Test
    fun failingSavedHostIsClearedForTheRetry() {
        val port = server.port
        server.stop()
        val state = loadConfigWithHost("https://www.${GameServerStandIn.HOST_DOMAIN}:$port")
        assertTrue(state.toString(), state is StartupViewModel.HostState.LocalHostError)
        assertEquals("", HostManager.loadHostUrl())
    }
}
