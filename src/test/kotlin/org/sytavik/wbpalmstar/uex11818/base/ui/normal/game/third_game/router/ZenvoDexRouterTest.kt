package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.router

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity

/** The third-party game router: "Home" leaves the game for the app's home page. */
@RunWith(RobolectricTestRunner::class)
class ZenvoDexRouterTest {

    @Test
    fun homeOpensTheHomePageAndClosesTheRouter() {
        val router = Robolectric.buildActivity(ZenvoDexRouterFlatActivity::class.java).setup().get()
        router.findViewById<View>(R.id.llHome).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(router).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(next.getSerializableExtra("page_type") is NavPage.Main.Home)
        assertTrue(router.isFinishing)
    }
}
