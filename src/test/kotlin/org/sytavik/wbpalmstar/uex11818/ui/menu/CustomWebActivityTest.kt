/*
 * Robolectric tests of CustomWebActivity, run in two ways. The first builds the page straight from
 * an intent carrying web type, title and URL extras, then checks what the WebView was asked to
 * load, the title bar, and when the back key may close the page. The second drives the real app
 * flow: splash, login, the mine tab, its side menu, then the game-rules row. It builds the
 * activity that touch asked for and reads the HTML it was handed. That test changes process-wide
 * state (the server's trust, the logged-in user), so its finally block undoes both even when an
 * assertion fails.
 */
package org.sytavik.wbpalmstar.uex11818.ui.menu

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.BaseCustomWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.core.widget.NestedScrollView
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import standin.GameServerStandIn
import testing.endStart
import testing.logIn
import testing.openMineSideMenu
import testing.openMineTab
import testing.startMainActivity
import testing.touch

/**
 * The in-app web page opened with the extras PopupManager.fetchWebApi gives it; the back key follows
 * BaseCustomWebActivity.backAllowed.
 */
@RunWith(RobolectricTestRunner::class)
class CustomWebActivityTest {

    @Test
    fun aLinkOpensInTheWebPageUnderItsTitle() {
        // The extra keys are plain string literals here, so they must match the keys the activity
        // reads. A renamed key would leave the page without its title or URL.
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomWebActivity::class.java)
            .putExtra("extra_web_type", BaseCustomWebActivity.WebType.NORMAL)
            .putExtra("extra_toolbar_title", "Help")
            .putExtra("extra_url", "https://www.standin.test/help")
        // setup() runs create, start and resume, so the URL has been handed to the WebView before
        // the assertions read it.
        val page = Robolectric.buildActivity(CustomWebActivity::class.java, intent).setup().get()
        // lastLoadedUrl is what the shadow WebView recorded from loadUrl. Nothing is fetched over
        // the network.
        assertEquals("https://www.standin.test/help", shadowOf(page.webView).lastLoadedUrl)
        assertEquals("Help", page.titleView.text.toString())

        // Until the page has loaded, the back key does not close it.
        page.onBackPressedDispatcher.onBackPressed()
        // The same dispatcher call is made twice, once with the gate shut and once with it open.
        // Only the second one finishes the activity.
        assertFalse(page.isFinishing)
        // Setting backAllowed directly opens the gate without any page load.
        page.backAllowed = true
        page.onBackPressedDispatcher.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMenusGameRulesShowTheLotteryRules() {
        // With tls = true, trustStandIn makes the app's HTTPS calls accept this server's
        // certificate. It runs before the first request.
        val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
        // The splash controller is captured through a callback so the finally block can end it
        // even if a later step throws.
        var splash: ActivityController<SplashActivity>? = null
        try {
            // openMineTab and the login both run against the server started above, with the token
            // "rules-token".
            val main = openMineTab(startMainActivity(server, { splash = it }) { logIn(server, "rules-token") })
            val menu = openMineSideMenu(main).binding
            (menu.root.getChildAt(1) as NestedScrollView).scrollTo(0, menu.menuGameRule.top)
            touch(menu.menuGameRule)
            // nextStartedActivity is the intent the menu touch recorded. Building an activity from
            // it plays the start that Robolectric only records.
            val page = Robolectric.buildActivity(CustomWebActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            // The page shows the rules (the app's language, English here) under their style sheet
            val html = shadowOf(page.webView).lastLoadDataWithBaseURL.data
            // The HTML itself is passed as the assertion message, so a failure prints the page
            // that was handed over.
            assertTrue(html, html.startsWith("<meta") && "<style>" in html && "23 or more is Big" in html)
            // The menu gives no title: the bar shows the page's <title> once loaded (Robolectric's WebView reads no HTML)
            assertEquals("Lottery game rules", Regex("<title>(.*?)</title>").find(html)?.groupValues?.get(1))
        } finally {
            // Clearing the login keeps later tests from starting as this user.
            UserDataManager.loginData = null
            // endStart gets the splash controller even when it is still null, because the flow may
            // fail before the splash appears.
            endStart(server, splash)
        }
    }
}
