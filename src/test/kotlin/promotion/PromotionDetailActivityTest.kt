package promotion

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.lottery.AppContainer
import app.util.fetchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.ui.promotion.PromotionActivity
import org.sytavik.wbpalmstar.uex11818.ui.promotion.PromotionDetailActivity
import standin.GameServerStandIn
import testing.waitFor

/**
 * A general promotion tapped in the promotion list opens its detail page, which shows the
 * stand-in's detail text and picture.
 */
@RunWith(RobolectricTestRunner::class)
class PromotionDetailActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun aTappedPromotionOpensItsDetail() {
        ApiUrl.setBaseUrl(server.hostUrl)
        AppContainer.clearInstance()
        server.tokens["promo-token"] = "demo"
        UserDataManager.loginData = LoginOutput.Data(token = "promo-token", testFlag = 0)
        server.promotion.activities += mapOf(
            "activityId" to "21", "activityDesc" to "Deposit bonus", "imageUrl1" to "",
            "imageUrl2" to "/promo/21.png", "imageText2" to "Deposit 100, get 20 more",
        )

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fetchActivity(host)
        val activity = Robolectric.buildActivity(PromotionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.promotionList)
        waitFor { list.adapter?.itemCount == 1 && list.childCount == 1 }
        list.getChildAt(0).performClick()

        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(PromotionDetailActivity::class.java.name, started.component?.className)
        val detail = Robolectric.buildActivity(PromotionDetailActivity::class.java, started).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tvDetailText)?.text?.isNotEmpty() == true }
        assertEquals("Deposit 100, get 20 more", detail.findViewById<TextView>(R.id.tvDetailText).text.toString())
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.ivDetailImage).visibility)
    }
}
