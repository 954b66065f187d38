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

/**
 * The in-app web page opened with the extras PopupManager.fetchWebApi gives it; the back key follows
 * BaseCustomWebActivity.backAllowed.
 */
@RunWith(RobolectricTestRunner::class)
class CustomWebActivityTest {

    @Test
    fun aLinkOpensInTheWebPageUnderItsTitle() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomWebActivity::class.java)
            .putExtra("extra_web_type", BaseCustomWebActivity.WebType.NORMAL)
            .putExtra("extra_toolbar_title", "Help")
            .putExtra("extra_url", "https://www.standin.test/help")
        val page = Robolectric.buildActivity(CustomWebActivity::class.java, intent).setup().get()
        assertEquals("https://www.standin.test/help", shadowOf(page.webView).lastLoadedUrl)
        assertEquals("Help", page.titleView.text.toString())

        // Until the page has loaded, the back key does not close it.
        page.onBackPressedDispatcher.onBackPressed()
        assertFalse(page.isFinishing)
        page.backAllowed = true
        page.onBackPressedDispatcher.onBackPressed()
        assertTrue(page.isFinishing)
    }
}
