package app.lottery

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.HostManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import standin.GameServerStandIn
import testing.await

/** The start's config load: StartupViewModel as the app's factory (App, AppContainer) creates it. */
@RunWith(RobolectricTestRunner::class)
class StartupViewModelHostTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() = server.stop()

    private fun loadConfigWithHost(host: String): StartupViewModel.HostState {
        // The app's own host switch (saved and cached), as applyConfig does on a new host.
        ApiUrl.setBaseUrl(host)
        // Cleared so that the container, and the view models it makes, pick up the host just set.
        AppContainer.clearInstance()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity, AppViewModelFactory.getInstance())[StartupViewModel::class.java]
        viewModel.loadConfig()
        // The first state other than Idle is returned, whether it is a success or an error.
        return await({ "no host state; requests: ${server.requestLog}" }, 60_000) {
            viewModel.hostStateFlow.value.takeIf { it !is StartupViewModel.HostState.Idle }
        }
    }

    @Test
    fun savedHostLoadsTheConfig() {
        val state = loadConfigWithHost(server.hostUrl)
        assertTrue(state.toString(), state is StartupViewModel.HostState.Success)
        assertEquals("standin", AppConfigManager.appConfig.platformName)
    }

    @Test
    fun failingSavedHostIsClearedForTheRetry() {
        // The port is read before the server stops, so the URL names a port where nothing is
        // listening any more.
        val port = server.port
        server.stop()
        val state = loadConfigWithHost("https://www.${GameServerStandIn.HOST_DOMAIN}:$port")
        assertTrue(state.toString(), state is StartupViewModel.HostState.LocalHostError)
        // The saved host is wiped after the failure, so a retry does not reuse it.
        assertEquals("", HostManager.loadHostUrl())
    }
}
