/*
 * Seeds one promotion entry on the GameServerStandIn server, opens the promotion list through
 * PromotionStart, taps its only row and checks that the started intent names
 * PromotionDetailActivity. It then builds that activity from the intent and checks the detail
 * text, the image's visibility, that the image gets drawn and that the server logged the image
 * request. tearDown closes the start, clears the login and stops the server.
 */
package promotion

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.sytavik.wbpalmstar.uex11818.ui.promotion.PromotionDetailActivity
import standin.GameServerStandIn
import testing.PromotionStart
import testing.waitFor
import testing.waitUntil

/**
 * A general promotion tapped in the promotion list (from the start: PromotionStart) opens its detail page, which shows the
 * stand-in's detail text and picture, loaded from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PromotionDetailActivityTest {
    /**
     * GameServerStandIn.trustStandIn runs right after start, before the first request of the test.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private val start = PromotionStart(server)

    @After
    fun tearDown() {
        start.close()
        // loginData is held outside this instance, so it is reset to keep the next test from
        // starting logged in.
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun aTappedPromotionOpensItsDetail() {
        // The assertions below expect the detail to show imageText2 and to request imageUrl2's
        // path.
        server.promotion.activities += mapOf(
            "activityId" to "21", "activityDesc" to "Deposit bonus", "imageUrl1" to "",
            "imageUrl2" to "/promo/21.png", "imageText2" to "Deposit 100, get 20 more",
        )

        val activity = start.openPromotions()
        val list = activity.findViewById<RecyclerView>(R.id.promotionList)
        // Both counts are needed: the adapter can hold the item before the list has laid out a
        // row, and getChildAt(0) needs the bound row.
        waitFor { list.adapter?.itemCount == 1 && list.childCount == 1 }
        list.getChildAt(0).performClick()

        // Robolectric records the intent instead of launching it, so the detail activity is built
        // by hand from it.
        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(PromotionDetailActivity::class.java.name, started.component?.className)
        val detail = Robolectric.buildActivity(PromotionDetailActivity::class.java, started).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tvDetailText)?.text?.isNotEmpty() == true }
        assertEquals("Deposit 100, get 20 more", detail.findViewById<TextView>(R.id.tvDetailText).text.toString())
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.ivDetailImage).visibility)
        // The picture's path is on the resource server the config names (the stand-in's own HTTPS address): it loads
        waitUntil("the detail picture shown") { detail.findViewById<ImageView>(R.id.ivDetailImage).drawable != null }
        // requestLog entries are "METHOD path" strings, as this membership check uses.
        assertTrue("GET /promo/21.png" in server.requestLog)
    }
}
