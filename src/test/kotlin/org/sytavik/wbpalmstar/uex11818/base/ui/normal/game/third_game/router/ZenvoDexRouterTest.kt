/*
 * Checks the third-party game router pages under Robolectric. Clicking Home must start
 * MainActivity with a NavPage.Main.Home "page_type" extra and finish the router. On a 411x891dp
 * xhdpi screen drawn with native graphics, both router variants must show the Home picture and
 * label unclipped, keep Withdraw clear of the close button and have no overlapping texts. Each
 * test builds its own activity through setup(), so nothing is shared between them.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.router

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.ImageView
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.overlappingTexts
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

/** The third-party game router pages: "Home" leaves the game for the app's home page. */
@RunWith(RobolectricTestRunner::class)
class ZenvoDexRouterTest {

    @Test
    fun homeOpensTheHomePageAndClosesTheRouter() {
        val router = Robolectric.buildActivity(ZenvoDexRouterFlatActivity::class.java).setup().get()
        router.findViewById<View>(R.id.llHome).performClick()
        // Runs the work queued on the main looper by the click before the started intent and
        // finishing state are read.
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(router).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(next.getSerializableExtra("page_type") is NavPage.Main.Home)
        assertTrue(router.isFinishing)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bothPagesShowHomeWholeWithItsPictureAndWithdrawApartFromTheCloseButton() {
        // The same checks run for both variants; the first variant that fails ends the test.
        for (page in listOf(ZenvoDexRouterFlatActivity::class.java, ZenvoDexRouterCollapsableActivity::class.java)) {
            val router = Robolectric.buildActivity(page).setup().get()
            // getGlobalVisibleRect fills the rect with only the part left visible after ancestor
            // clipping, so a height equal to the view's own height means the view is not cut off.
            fun rect(id: Int) = Rect().also { router.findViewById<View>(id).getGlobalVisibleRect(it) }
            val home = router.findViewById<ImageView>(R.id.ivHome)
            // The page name is the failure message, so a failure shows which variant broke.
            assertTrue(page.simpleName, home.drawable != null && rect(R.id.ivHome).height() == home.height && rect(R.id.tvHome).height() == router.findViewById<View>(R.id.tvHome).height)
            // Rect.intersects uses strict comparisons, so a Withdraw right edge of 300 against a
            // close-button left edge of 300 only touches and passes.
            for (withdraw in listOf(R.id.ivWithdraw, R.id.tvWithdraw)) assertTrue(page.simpleName, !Rect.intersects(rect(withdraw), rect(R.id.ivClose)))
            assertEquals(emptyList<String>(), overlappingTexts(router.window.decorView))
        }
    }
}
