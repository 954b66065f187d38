package promotion

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.redemption.RedemptionSuccessDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.change_skin.SystemSettingsActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import org.sytavik.wbpalmstar.uex11818.ui.promotion.promotion_code.PromotionCodeActivity
import standin.GameServerStandIn
import testing.PromotionStart
import testing.contrastBehind
import testing.overlappingTexts
import testing.pressMineRow
import testing.touch
import testing.waitFor

/**
 * The mine menu's promotion code entry opens the code page, which shows the stand-in's
 * description; a code typed in and submitted is redeemed, its prize goes to the balance and the
 * success dialog opens; a code the server refuses shows its message and pays nothing.
 */
@RunWith(RobolectricTestRunner::class)
class PromotionCodeActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private val start = PromotionStart(server)

    @After
    fun tearDown() {
        start.close()
        UserDataManager.loginData = null
        SystemSettingsManager.setColorSkin("")
        server.stop()
    }

    /** The logged-in user "demo" opens the code page from the start: the MINE tab's promotion code row. */
    private fun openCodePage(open: MainActivity? = null): PromotionCodeActivity {
        // The server's promoCodeEntrySwitch must be "1" for the MINE tab to offer the code row.
        server.promoCodeEntrySwitch = "1"
        // A given main activity is reused; otherwise the start opens the MINE tab anew.
        val main = open ?: start.openMine("code-token")
        val menu = main.mineComponent().requireView().findViewById<RecyclerView>(R.id.rvMenu)
        val label = main.getString(R.string.v2_mine_menu_item_promotion_code)
        // A row counts as the code entry when any view inside it shows the label text.
        fun labelled(row: View) = ArrayList<View>().also { row.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        // The menu fills asynchronously, so the wait runs until the labelled row is bound.
        waitFor { menu.children.any(::labelled) }
        menu.children.first(::labelled).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(PromotionCodeActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(PromotionCodeActivity::class.java, started).setup().get()
        val content = activity.findViewById<TextView>(R.id.tvContent)
        // Matching the server's promoCodeDesc shows the page has finished loading before it is
        // returned.
        waitFor { content.text.toString() == server.promotion.promoCodeDesc }
        return activity
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTypedCodeIsRedeemed() {
        // The code is worth 20.0, which the balance check below expects as the difference.
        server.promotion.promoCodes["SPRING20"] = 20.0
        val balance = server.users["demo"]!!.balance
        val activity = openCodePage()

        activity.findViewById<EditText>(R.id.etCode).setText("SPRING20")
        activity.findViewById<TextView>(R.id.tvSubmit).performClick()
        // The success dialog is a fragment tagged with its class's simple name, which is how it is
        // found here.
        waitFor { activity.supportFragmentManager.findFragmentByTag(RedemptionSuccessDialog::class.simpleName) != null }
        assertEquals(balance + 20.0, server.users["demo"]!!.balance, 0.001)
        // A redeemed code is removed from the server's map, so it cannot be used twice.
        assertFalse(server.promotion.promoCodes.containsKey("SPRING20"))
        // The code field is expected to be emptied after a successful redeem.
        assertEquals("", activity.findViewById<EditText>(R.id.etCode).text.toString())
        // The success dialog says what happened, its words apart on the screen
        val success = (activity.supportFragmentManager.findFragmentByTag(RedemptionSuccessDialog::class.simpleName) as RedemptionSuccessDialog)
            .requireDialog().window!!.decorView
        // The title, hint and description views must show their strings in that order.
        assertEquals(listOf(R.string.money_redeem_success_title, R.string.money_redeem_success_hint, R.string.money_redeem_success_desc).map(activity::getString),
            listOf(R.id.tvTitle, R.id.tvHint, R.id.tvDesc).map { success.findViewById<TextView>(it).text.toString() })
        assertEquals(emptyList<String>(), overlappingTexts(success))
    }

    /** The bar and Redeem take the skin, their words readable: the default blue, then Orange chosen in the MINE tab's settings. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBarAndRedeemTakeTheSkin() {
        // The title and the submit button each need at least a 4.5 contrast ratio; the current
        // skin style is part of the failure message.
        fun assertReadable(page: PromotionCodeActivity) = listOf(R.id.tvTitle, R.id.tvSubmit).forEach {
            val words = page.findViewById<TextView>(it)
            assertTrue("${words.text} on ${SystemSettingsManager.getSkinStyle()}", contrastBehind(words) >= 4.5)
        }
        assertReadable(openCodePage())
        // The settings page is opened from the same main activity's MINE tab, and the next line
        // builds it from the intent that press started.
        pressMineRow(start.main, start.main.get().getString(R.string.v2_mine_menu_item_settings))
        val settings = Robolectric.buildActivity(SystemSettingsActivity::class.java, shadowOf(start.main.get()).nextStartedActivity).setup().get()
        val skins = settings.findViewById<RadioGroup>(R.id.rgSkins)
        // The skin is chosen by touching the radio button labelled "Orange".
        touch(skins.children.first { (it as RadioButton).text == "Orange" })
        settings.finish()
        // Passing the same main reopens the code page from it, so the new skin is what gets
        // checked.
        assertReadable(openCodePage(start.main.get()))
    }

    @Test
    fun anUnknownCodeIsRefusedWithTheServersMessage() {
        val balance = server.users["demo"]!!.balance
        val activity = openCodePage()

        // "NOPE" is not in the server's codes, so the redeem is refused.
        activity.findViewById<EditText>(R.id.etCode).setText("NOPE")
        activity.findViewById<TextView>(R.id.tvSubmit).performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        // The alert shows the server's own refusal message.
        assertEquals("invalid promotion code", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(balance, server.users["demo"]!!.balance, 0.001)
        // No success dialog opens for a refused code.
        assertNull(activity.supportFragmentManager.findFragmentByTag(RedemptionSuccessDialog::class.simpleName))
    }
}
