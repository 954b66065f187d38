package org.sytavik.wbpalmstar.uex11818.origin_c.view.home

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.lottery.AppContainer
import app.lottery.MainViewModel
import kotlinx.coroutines.launch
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
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.GameServerStandIn

/** The home toolbar (HomeToolbarFragment) of a visitor: its user icon opens the login page (through the main activity), its menu icon the side menu. */
@RunWith(RobolectricTestRunner::class)
class HomeToolbarFragmentTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() = server.stop()

    @Test
    fun visitorOpensLoginAndTheSideMenu() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        UserDataManager.loginData = null
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HomeToolbarFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        var drawerToggles = 0
        activity.lifecycleScope.launch {
            ViewModelProvider(activity)[MainViewModel::class.java].drawerToggleFlow.collect { drawerToggles++ }
        }
        val root = fragment.requireView()

        root.findViewById<View>(R.id.iv_user).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The main activity routes to the login page (PopupManager.openAuthPage -> navigate)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started?.component?.className)
        assertTrue(started!!.getSerializableExtra("page_type") is NavPage.Auth.Login)

        root.findViewById<View>(R.id.iv_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, drawerToggles)
    }
}
