/*
 * Drives the deposit flow against a TLS server that holds recharge channels, promotions and a
 * record of online deposits. Every test goes through openDeposit, which logs in the demo user,
 * hosts the money tab in a bare FragmentActivity, taps its deposit button and builds the deposit
 * page from the intent that tap started. Tests add or replace channels and promotions on the
 * server before the page opens, then type an amount, press pay and read the link of the
 * ACTION_VIEW intent the page starts; some open that link to check that the server recorded the
 * deposit. Tear-down resets the login, recharge config and game config held in shared managers.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.money

import android.content.Intent
import android.os.Looper
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.net.ApiClient
import app.promotion.remote.GameRecordApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.MoneyManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameRecordRepository
import org.sytavik.wbpalmstar.uex11818.ui.money.NavMoneyFragment
import standin.GameServerStandIn
import testing.contrastBehind
import testing.waitUntil
import java.net.URL
import testing.logInDemo
import testing.overlappingTexts
import testing.touch

/**
 * A deposit from the money tab: the deposit page lists the stand-in's channels, checks the chosen channel's limits and
 * opens the payment link with its config, bank and promotion; a promotion's info lists its games.
 */
@RunWith(RobolectricTestRunner::class)
class DepositActivityTest {
    /**
     * JUnit creates a new instance for each test, so each test has its own server and its own
     * channel and promotion lists to change.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        // The recharge config is held in a shared manager, so clearing it keeps this test's
        // channels out of the next test.
        MoneyManager.rechargeConfig = null
        GameConfigManager.navGameInfoData = null
        GameConfigManager.zenvoDexData = null
        server.stop()
    }

    /** Logs in, clicks the money tab's deposit button and opens the page it starts; [onPage] gets the page's controller. */
    private fun openDeposit(onPage: (ActivityController<DepositActivity>) -> Unit = {}): DepositActivity {
        logInDemo(server, "deposit-token")
        // A bare FragmentActivity is enough to host the tab; commitNow attaches it at once, so its
        // view exists for the click that follows.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = NavMoneyFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        tab.requireView().findViewById<View>(R.id.btnMoneyAdd).performClick()
        // Robolectric records started activities instead of launching them; the page is built from
        // this recorded intent so it gets whatever extras the tab put on it.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(DepositActivity::class.java.name, started.component?.className)
        // onPage receives the controller before setup, so a caller can keep it, for instance to
        // recreate the page later.
        return Robolectric.buildActivity(DepositActivity::class.java, started).also(onPage).setup().get()
    }

    @Test
    fun depositFromTheMoneyTabOpensThePaymentOfTheAmount() {
        val deposit = openDeposit()
        val channels = deposit.findViewById<RecyclerView>(R.id.rvPaymentMethods)
        // With no channels added the server offers one; the label names the step, so a timeout
        // shows which wait stalled.
        waitUntil("channel listed") { channels.adapter?.itemCount == 1 }
        assertTrue(server.requestLog.contains("GET /api/front/rechcfg/map"))
        val amount = deposit.findViewById<View>(R.id.paymentInput).findViewById<EditText>(R.id.edtValue)

        // Below the channel's minimum: the error shows and nothing opens.
        amount.setText("50")
        deposit.findViewById<View>(R.id.tvPay).performClick()
        assertEquals(View.VISIBLE, deposit.findViewById<View>(R.id.amountErrorInfoView).visibility)
        // nextStartedActivity removes the intent it returns and gives null when nothing was
        // started, so null here means the pay press opened nothing.
        assertNull(shadowOf(deposit).nextStartedActivity)

        // The channel's quick amounts (100, 500, 1000): the second fills the amount.
        val quick = deposit.findViewById<RecyclerView>(R.id.rvBankList)
        // childCount counts laid-out children, so this waits until all three quick amounts have
        // been drawn.
        waitUntil("quick amounts listed") { quick.childCount == 3 }
        // Index 1 is the middle quick amount, so the field should read 500 after the click.
        quick.getChildAt(1).findViewById<View>(R.id.layoutRecharge).performClick()
        assertEquals("500", amount.text.toString())
        deposit.findViewById<View>(R.id.tvPay).performClick()
        // The earlier null read consumed nothing, so the intent returned here is the one this
        // second pay press started.
        val payment = shadowOf(deposit).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, payment.action)
        val link = payment.dataString!!
        // The amount and the channel's config id 7 travel as query parameters of the payment link.
        assertTrue(link, link.contains("/api/front/userrech/onlinepay") && link.contains("depositMoney=500") && link.contains("rechCfgId=7"))
        // The link itself starts the deposit at the server.
        assertEquals(200, (URL(link).openConnection() as java.net.HttpURLConnection).responseCode)
        // The server keeps exactly one deposit, with the amount parsed as the number 500.0.
        assertEquals(500.0, server.money.onlineDeposits.single()["depositMoney"])
    }

    @Test
    fun theChosenChannelOfAMethodGivesTheLimitsAndTheConfig() {
        // A second channel of the same method, listed after the first, that takes 200 at least.
        server.money.rechCfgs.add(mapOf("id" to 8, "rechType" to "onlinePayment", "onlineType" to 102, "rechName" to "Momo B", "frontendDisplayName" to "Momo B",
            "minMoney" to 200.0, "maxMoney" to 50000.0, "commonMoney" to "200,500", "rebateFee" to 0.0, "sort" to 2, "embeddedFlag" to "0"))
        val deposit = openDeposit()
        val pages = deposit.findViewById<RecyclerView>(R.id.rvPaymentMethods)
        // Channels of one method are grouped: the method list's first child is itself a
        // RecyclerView holding both channels, so index 1 is the added channel.
        waitUntil("both channels shown") { (pages.getChildAt(0) as? RecyclerView)?.childCount == 2 }
        (pages.getChildAt(0) as RecyclerView).getChildAt(1).performClick()
        val amount = deposit.findViewById<View>(R.id.paymentInput).findViewById<EditText>(R.id.edtValue)

        // 150 passes the first channel but not this one.
        amount.setText("150")
        deposit.findViewById<View>(R.id.tvPay).performClick()
        assertEquals(View.VISIBLE, deposit.findViewById<View>(R.id.amountErrorInfoView).visibility)
        assertNull(shadowOf(deposit).nextStartedActivity)

        amount.setText("500")
        deposit.findViewById<View>(R.id.tvPay).performClick()
        val link = shadowOf(deposit).nextStartedActivity.dataString!!
        // The link names channel 8, so the chosen channel is what gets sent, not the first channel
        // of the method.
        assertTrue(link, link.contains("rechCfgId=8") && link.contains("depositMoney=500"))
    }

    @Test
    fun theChosenBankOfAChannelGoesWithTheDeposit() {
        // The only channel is online banking through one of two banks.
        server.money.rechCfgs.clear()
        server.money.rechCfgs.add(mapOf("id" to 9, "rechType" to "onlinePayment", "onlineType" to 101, "rechName" to "Bank A", "frontendDisplayName" to "Bank A",
            "minMoney" to 100.0, "maxMoney" to 50000.0, "rebateFee" to 0.0, "sort" to 1, "embeddedFlag" to "0",
            "banks" to listOf(mapOf("value" to "VCB", "bankName" to "Vietcombank", "ico" to "VCB"), mapOf("value" to "ACB", "bankName" to "ACB", "ico" to "ACB"))))
        val deposit = openDeposit()
        val bankView = deposit.findViewById<View>(R.id.bankSpinner)
        // Flattens a view tree depth first, each view before its children, so the Spinner inside
        // the bank view is found wherever it is nested.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.flatMap { views(it) }?.toList() ?: emptyList())
        // The spinner shows before the channels load: wait for its two banks
        waitUntil("banks offered") { bankView.visibility == View.VISIBLE && views(bankView).filterIsInstance<Spinner>().single().count == 2 }
        val amount = deposit.findViewById<View>(R.id.paymentInput).findViewById<EditText>(R.id.edtValue)
        // Drains pending main-thread work so that any selection report still queued lands before
        // 300 is typed, leaving the later bank change as the only thing that can empty the field.
        shadowOf(Looper.getMainLooper()).idle()
        amount.setText("300")
        // A change of bank empties the amount.
        views(bankView).filterIsInstance<Spinner>().single().setSelection(1)
        // The spinner reports the selection on its next layout
        shadowOf(Looper.getMainLooper()).idle()
        // Polled, because the emptying follows the selection report and need not happen within the
        // idle above.
        waitUntil("amount emptied") { amount.text.isEmpty() }

        amount.setText("500")
        deposit.findViewById<View>(R.id.tvPay).performClick()
        val link = shadowOf(deposit).nextStartedActivity.dataString!!
        // bankCode takes the chosen bank's value field, which for index 1 is ACB.
        assertTrue(link, link.contains("bankCode=ACB") && link.contains("rechCfgId=9"))
    }

    @Test
    fun aChannelWithAFeeShowsTheFeeOfTheAmount() {
        server.money.rechCfgs.clear()
        server.money.rechCfgs.add(mapOf("id" to 10, "rechType" to "onlinePayment", "onlineType" to 102, "rechName" to "Momo F", "frontendDisplayName" to "Momo F",
            "minMoney" to 100.0, "maxMoney" to 50000.0, "commonMoney" to "100,500", "rebateFee" to -0.02, "sort" to 1, "embeddedFlag" to "0"))
        val deposit = openDeposit()
        val info = deposit.findViewById<View>(R.id.amountInfoView)
        val amount = deposit.findViewById<View>(R.id.paymentInput).findViewById<EditText>(R.id.edtValue)
        // Waits on the channel count, not on the hint; the hint is then read right after setText,
        // so the page has to update it on the text change itself.
        waitUntil("channel chosen") { deposit.findViewById<RecyclerView>(R.id.rvPaymentMethods).adapter?.itemCount == 1 }
        amount.setText("500")
        // 2% of 500, as a charge.
        val message = info.findViewById<TextView>(R.id.tvHint).text.toString()
        assertEquals(View.VISIBLE, info.visibility)
        // The expected text is the message resource formatted with -10 and an empty second
        // argument, then trimmed, so only its leading part is compared and anything the page adds
        // after it is ignored.
        assertTrue(message, message.startsWith(deposit.getString(R.string.i18n_recharge_msg_commission, "-10", "").trim()))
    }

    /** A promotion of the online channel whose prize needs a deposit of 1,000. */
    private fun addPromotion() = server.money.rechActs.add(mapOf("id" to "31", "activityName" to "First deposit", "channels" to "onlinePayment",
        "prizeList" to listOf(mapOf("requireAmount" to "1000", "rewardValueType" to "1", "numericType" to "1", "rewardAmount" to "20")),
        "betMoneySettings" to listOf(mapOf("settingType" to "1", "auditGameId" to "${server.gameIds.first()}"),
            mapOf("settingType" to "3", "firmCode" to "LIVE1"))))

    /** The deposit page's promotion rows once listed. */
    private fun promotionRows(deposit: DepositActivity): RecyclerView =
        deposit.findViewById<RecyclerView>(R.id.rvRechActs).also { rows ->
            waitUntil("promotion listed") { rows.adapter?.itemCount == 1 && rows.childCount == 1 }
        }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPromotionBelowItsAmountIsAskedForAndGoesWithTheDeposit() {
        // The promotion is added before the page opens so the page's first load already includes
        // it.
        addPromotion()
        val deposit = openDeposit()
        // The chosen channel's name and a quick amount read on their boxes
        val chips = deposit.findViewById<RecyclerView>(R.id.rvPaymentMethods)
        val quick = deposit.findViewById<RecyclerView>(R.id.rvBankList)
        // Waits for both lists to be drawn, since contrast can only be measured on views that are
        // laid out.
        waitUntil("channel and amounts shown") { (chips.getChildAt(0) as? RecyclerView)?.childCount == 1 && quick.childCount == 3 }
        for (text in listOf((chips.getChildAt(0) as RecyclerView).getChildAt(0).findViewById<TextView>(R.id.groupedTitle), quick.getChildAt(0).findViewById(R.id.tvAmount)))
            // The failure message carries the text, its selected state and the measured ratio, so
            // a failure shows which box is too faint and how faint.
            assertTrue("${text.text} ${text.isSelected}: ${contrastBehind(text)}", contrastBehind(text) >= 4.5)
        val row = promotionRows(deposit).getChildAt(0)
        // The reward, minimum deposit and daily claims rows each have their label before the value
        fun label(id: Int) = (row.findViewById<ViewGroup>(id).getChildAt(0) as TextView).text.toString()
        assertEquals(listOf("Reward", "Minimum deposit", "Daily claims"),
            listOf(row.findViewById<TextView>(R.id.tvRewardTitle).text.toString(), label(R.id.minRechMoneyLayout), label(R.id.rechDailyClaimLimitLayout)))
        // A collapsed row keeps its details hidden; the chosen row shows them
        assertFalse(row.findViewById<View>(R.id.depositAmountTitle).isShown)
        // A tap on the row's title, scrolled to, picks the promotion
        val title = row.findViewById<View>(R.id.tvTitle)
        // With immediate true the scroll happens without animation, so the title is in its final
        // place when touch taps it.
        title.requestRectangleOnScreen(Rect(0, 0, title.width, title.height), true)
        touch(title)
        // No text of the page, the chosen row's included, lies over another
        assertEquals(emptyList<String>(), overlappingTexts(deposit.window.decorView))
        // promotionRows is looked up again because the chosen row may be rebound to a new view
        // after the tap, which would leave the earlier row reference stale.
        assertTrue(promotionRows(deposit).getChildAt(0).findViewById<View>(R.id.depositAmountTitle).isShown)
        deposit.findViewById<View>(R.id.paymentInput).findViewById<EditText>(R.id.edtValue).setText("500")

        // 500 misses the prize's 1,000: the page asks first and opens nothing yet.
        deposit.findViewById<View>(R.id.tvPay).performClick()
        assertNull(shadowOf(deposit).nextStartedActivity)
        // Robolectric keeps the latest dialog shown; the cast fails the test if that dialog is not
        // an androidx AlertDialog.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(deposit.getString(R.string.match_amount_rules), ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After the confirm click, idling the main looper lets the page carry on and start the
        // payment it held back.
        shadowOf(Looper.getMainLooper()).idle()

        val link = shadowOf(deposit).nextStartedActivity.dataString!!
        assertTrue(link, link.contains("rechActId=31") && link.contains("depositMoney=500"))
        assertEquals(200, (URL(link).openConnection() as java.net.HttpURLConnection).responseCode)
        // The server stores rechActId as the string 31, just as the promotion's id was given.
        assertEquals("31", server.money.onlineDeposits.single()["rechActId"])
    }

    @Test
    fun promotionInfoShowsTheSpecifiedGames() {
        // The promotion counts bets on the first lottery game (type 1) and on the firm LIVE1 (type 3).
        addPromotion()
        val deposit = openDeposit()
        // The start's navigation games and the home's firms, as the app loads them before the deposit page.
        runBlocking {
            val repository = GameRecordRepository(ApiClient.instance.create(GameRecordApi::class.java))
            repository.getRealCateInfo()
            GameConfigManager.zenvoDexData = repository.getHomeData(true).t
        }
        promotionRows(deposit).getChildAt(0).findViewById<View>(R.id.btnInfo).performClick()

        // The dialog is a child of the fragment shown in flContent, so it is looked up by tag in
        // that fragment's child manager.
        val page = deposit.supportFragmentManager.findFragmentById(R.id.flContent)!!
        waitUntil("dialog shown") { page.childFragmentManager.findFragmentByTag("SpecifiedGameDialog")?.view != null }
        val dialog = page.childFragmentManager.findFragmentByTag("SpecifiedGameDialog")!!.requireView()
        fun tags(id: Int) = dialog.findViewById<ViewGroup>(id).children.map { (it as TextView).text.toString() }.toList()
        assertEquals(listOf(server.start.gameName(server.gameIds.first())), tags(R.id.m))
        assertEquals(listOf("Live one"), tags(R.id.s))
        assertTrue(dialog.findViewById<TextView>(R.id.H).text.startsWith("First deposit"))
    }

    @Test
    fun promotionInfoStaysWhenThePageIsRecreated() {
        addPromotion()
        // Captured through openDeposit's hook because recreate needs the controller, not just the
        // activity.
        var page: ActivityController<DepositActivity>? = null
        promotionRows(openDeposit { page = it }).getChildAt(0).findViewById<View>(R.id.btnInfo).performClick()
        // Looks the dialog up again on each call through the controller's current activity,
        // because recreate replaces the activity and its fragments.
        fun dialog() = page!!.get().supportFragmentManager.findFragmentById(R.id.flContent)!!.childFragmentManager.findFragmentByTag("SpecifiedGameDialog")?.view
        waitUntil("dialog shown") { dialog() != null }
        val title = dialog()!!.findViewById<TextView>(R.id.H).text.toString()
        assertTrue(title, title.startsWith("First deposit"))

        // recreate destroys the activity and builds it again from its saved state; the dialog has
        // to come back from that state showing the same title.
        page!!.recreate()
        waitUntil("dialog shown again") { dialog() != null }
        assertEquals(title, dialog()!!.findViewById<TextView>(R.id.H).text.toString())
    }
}
