package testing

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.registry.AppContextHolder
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import org.sytavik.wbpalmstar.uex11818.ui.promotion.PromotionActivity
import standin.GameServerStandIn

/**
 * The promotion pages from the start: the app started on [server] for its user "demo" (logged in before the
 * main screen opens) and the bottom bar's PROMOTIONS tab pressed. [close] ends what was started.
 */
class PromotionStart(private val server: GameServerStandIn) {
    private var splash: ActivityController<SplashActivity>? = null
    lateinit var main: ActivityController<MainActivity>

    /** The main screen of "demo", logged in with [token] (null: logged out). */
    fun openMain(token: String?): MainActivity {
        main = startMainActivity(server, onSplash = { splash = it }) {
            token ?: return@startMainActivity
            server.tokens[token] = "demo"
            UserDataManager.loginData = LoginOutput.Data(token = token, testFlag = 0)
        }
        return main.get()
    }

    /** Presses the bottom bar's tab [tag]: the main screen (singleTask) is routed to its page. */
    private fun pressTab(main: MainActivity, tag: String) {
        var tab: ViewGroup? = null
        waitFor { main.window.decorView.findViewWithTag<ViewGroup>(tag)?.also { tab = it } != null }
        tab!!.getChildAt(0).performClick()
        this.main.newIntent(shadowOf(main).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** [openMain], then the MINE tab. */
    fun openMine(token: String): MainActivity = openMain(token).also { pressTab(it, "MINE") }

    /** [openMain], then the PROMOTIONS tab, which opens the registry's promotion page. */
    fun openPromotions(token: String = "promo-token"): PromotionActivity {
        server.bottomNav.add(1, "PROMOTIONS")
        val main = openMain(token)
        pressTab(main, "PROMOTIONS")
        val open = shadowOf(main).nextStartedActivity
        assertEquals(PromotionActivity::class.java.name, open.component?.className)
        return Robolectric.buildActivity(PromotionActivity::class.java, open).setup().get()
    }

    /** [openPromotions], its recommended tab and the only recommended activity's row: the page that row starts. */
    fun openRecommended(token: String = "promo-token"): Intent {
        val promotions = openPromotions(token)
        val tabs = promotions.findViewById<TabLayout>(R.id.tabLayout)
        waitFor { tabs.tabCount == 3 }
        tabs.getTabAt(1)!!.select()
        val list = promotions.findViewById<RecyclerView>(R.id.promotionList)
        waitUntil("the recommended activity") { list.childCount == 1 }
        list.getChildAt(0).performClick()
        return shadowOf(promotions).nextStartedActivity
    }

    fun close() {
        splash?.pause()?.stop()?.destroy()
        AppContextHolder.setServerUrls(null)
    }
}
