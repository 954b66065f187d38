/*
 * Opens the invite dialog from the roulette detail page and checks what it shows: the link the
 * server gives, a QR code that reads back as that link, a "more" share entry that opens the system
 * chooser with the link, and a copy button that puts the link on the clipboard. One test reaches
 * the roulette through the side menu and the promotions page, starting each activity by hand from
 * the intent the previous one recorded. The other opens the roulette directly and checks that the
 * dialog is still there after the activity is recreated. tearDown clears the shared promotion and
 * login state both tests fill.
 */
package app.invite

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette.RouletteActivityView
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette.RouletteDetailActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.ui.promotion.PromotionActivity
import standin.GameServerStandIn
import testing.pressSideMenuEntry
import testing.startMainActivity
import testing.logIn
import testing.endStart
import testing.PromotionStart

/** The roulette page's invite button (the side menu's promotions, their recommended roulette) opens the invite dialog: the server's promotion link, its QR code, the copy button, the share apps. */
@RunWith(RobolectricTestRunner::class)
class InviteFriendDialogTest {
    /**
     * Each test instance starts its own server before the test body runs.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    /**
     * Only the first test goes through the splash; the second leaves this null.
     */
    private var splash: ActivityController<SplashActivity>? = null
    /**
     * Helper built on this server; the second test uses it to open the roulette directly, and
     * tearDown closes it.
     */
    private val start = PromotionStart(server)

    @After
    fun tearDown() {
        // Login and promotion data are process-wide, so every field the tests fill is reset for
        // the next test.
        UserDataManager.loginData = null
        PromotionManager.rouletteData = null
        PromotionManager.promotionRoulette = null
        PromotionManager.recommendedList = emptyList()
        PromotionManager.generalList = emptyList()
        start.close()
        endStart(server, splash)
    }

    /**
     * Waits up to 15 s; idleFor moves the main looper's clock forward 100 ms per pass so delayed
     * tasks also run, and check throws with the given description on timeout.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun inviteShowsTheLinkAndItsQrCode() {
        // Seeds one promotion activity with id 8001 and type "8" before the app starts.
        server.promotion.addActivity("8001", "Spin once a day", type = "8")
        // logIn runs before the main screen starts, so the app comes up logged in with
        // invite-token.
        val controller = startMainActivity(server, onSplash = { splash = it }) { logIn(server, "invite-token") }
        // The side menu's promotions, their recommended roulette
        pressSideMenuEntry(controller, controller.get().getString(R.string.w11_menu_promotions))
        // Robolectric only records started activities, so the promotions page is built from the
        // recorded intent.
        val promotions = Robolectric.buildActivity(PromotionActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup().get()
        val tabs = promotions.findViewById<TabLayout>(R.id.tabLayout)
        // Waits for all three tabs, then picks the one at index 1, whose list the roulette is
        // expected in.
        waitFor("the promotion tabs") { tabs.tabCount == 3 }
        tabs.getTabAt(1)!!.select()
        val list = promotions.findViewById<RecyclerView>(R.id.promotionList)
        // The list holds the one seeded activity.
        waitFor("the recommended roulette") { list.childCount == 1 }
        list.getChildAt(0).performClick()
        // The roulette page is built in the same way, from what the promotions page started.
        val activity = Robolectric.buildActivity(RouletteDetailActivity::class.java, shadowOf(promotions).nextStartedActivity).setup().get()
        // getTimes() reaching 3 means the roulette data has arrived.
        waitFor("the roulette") { activity.findViewById<RouletteActivityView>(R.id.rouletteDetailView).getTimes() == 3L }

        activity.findViewById<TextView>(R.id.tvRouletteInvite).performClick()
        // The dialog is a fragment shown under the tag InviteFriendDialog; its view exists only
        // after it has been created.
        waitFor("the invite dialog") { activity.supportFragmentManager.findFragmentByTag("InviteFriendDialog")?.view != null }
        val view = (activity.supportFragmentManager.findFragmentByTag("InviteFriendDialog") as InviteFriendDialog).requireView()

        // The link shown is the server's base URL followed by /invite.
        assertEquals(server.baseUrl + "/invite", view.findViewById<TextView>(R.id.tvLink).text.toString())
        // The QR code reads back as the link
        val qr = (view.findViewById<ImageView>(R.id.qrcodeImage).drawable as BitmapDrawable).bitmap
        // Copies the pixels row by row with a stride of the bitmap's width, which is the layout
        // RGBLuminanceSource reads.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // decode throws if no QR code can be found in the picture.
        val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))))
        assertEquals(server.baseUrl + "/invite", code.text)
        // The server's share apps ("1") and "more", which shares the link through the system's chooser
        val apps = view.findViewById<RecyclerView>(R.id.recyclerView)
        // Two entries: the one server app and "more".
        assertEquals(2, apps.adapter?.itemCount)
        // Waits until the second entry is laid out.
        waitFor("the share apps laid out") { apps.findViewHolderForAdapterPosition(1) != null }
        // Position 1 is "more".
        apps.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.icon).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // EXTRA_INTENT holds the inner share intent; its text must end with a newline and the
        // link, so any message before it is allowed.
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.endsWith("\n" + server.baseUrl + "/invite"))

        // The copy button puts the link on the clipboard
        view.findViewById<ImageView>(R.id.ivCopy).performClick()
        // Read after the click on the copy button.
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // If there is no clip, toString gives "null" and the assertion fails.
        assertEquals(server.baseUrl + "/invite", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }

    @Test
    fun theInviteStaysWhenTheRoulettePageIsRecreated() {
        server.promotion.addActivity("8001", "Spin once a day", type = "8")
        // openRecommended supplies the roulette's intent directly, without the side menu and
        // promotions page.
        val roulette = Robolectric.buildActivity(RouletteDetailActivity::class.java, start.openRecommended("invite-token")).setup()
        // getTimes() reaching 3 means the roulette data has arrived.
        waitFor("the roulette") { roulette.get().findViewById<RouletteActivityView>(R.id.rouletteDetailView).getTimes() == 3L }
        roulette.get().findViewById<TextView>(R.id.tvRouletteInvite).performClick()
        fun dialog() = roulette.get().supportFragmentManager.findFragmentByTag("InviteFriendDialog")?.view
        waitFor("the invite dialog") { dialog() != null }

        // recreate destroys the activity and builds a new one; the dialog must come back on the
        // new one under the same tag.
        roulette.recreate()
        // dialog() looks up the new activity's fragment manager each time it is called.
        waitFor("the invite dialog again") { dialog() != null }
        // The link is shown again after the recreation.
        assertEquals(server.baseUrl + "/invite", dialog()!!.findViewById<TextView>(R.id.tvLink).text.toString())
        // Shown with its QR code, as the roulette asks
        assertEquals(View.VISIBLE, dialog()!!.findViewById<View>(R.id.qrcodeLayout).visibility)
    }
}
