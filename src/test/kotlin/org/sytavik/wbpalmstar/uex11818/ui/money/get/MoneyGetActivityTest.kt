/*
 * Robolectric tests of the withdrawal flow against an HTTPS game server. openWithdraw points the
 * API at that server and logs the user in by token. It then hosts NavMoneyFragment in a bare
 * FragmentActivity, presses its get button and builds MoneyGetActivity from the intent that press
 * recorded. Each test seeds the server's per-user state for "demo" (balance, withdrawal info,
 * cards, check rows) before opening the page. It then drives the page and checks both the views
 * and what the server recorded. tearDown resets the global UserDataManager fields and stops the
 * server, because every test changes them.
 */
package org.sytavik.wbpalmstar.uex11818.ui.money.get

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.md5
import app.lottery.AppContainer
import app.registry.AppClassRegistry
import app.ui.withdraw.WithdrawPasswordDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.money.get.commission_new.MoneyGetCommissionNewActivity
import org.sytavik.wbpalmstar.uex11818.ui.mine.bank.AddBankActivity
import org.sytavik.wbpalmstar.uex11818.ui.money.NavMoneyFragment
import standin.GameServerStandIn
import testing.overlappingTexts
import testing.waitUntil

/**
 * A withdrawal from the money tab's get button (MoneyGetActivity): the user data asked first, a card
 * added on the add-card page, the amount checked against the balance and the withdrawal password sent;
 * the withdrawal check page (MoneyGetCommissionNewActivity) the page's check link opens.
 */
@RunWith(RobolectricTestRunner::class)
class MoneyGetActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server with fresh state.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    /**
     * Set only inside openWithdraw. Reading it before that call throws.
     */
    private lateinit var tab: NavMoneyFragment

    @After
    fun tearDown() {
        // Login, user info and money are globals that the page writes. Resetting them stops one
        // test's withdrawal state from leaking into the next.
        UserDataManager.loginData = null
        UserDataManager.userInfo = UserInfoOutput()
        UserDataManager.money = 0.0
        server.stop()
    }

    /** Logs in, presses the money tab's get button once withdrawal is open and starts the page it opens. */
    private fun openWithdraw(): ActivityController<MoneyGetActivity> {
        // The base URL is set before the container is cleared, so objects the container makes
        // again afterwards can pick up this server's address.
        ApiUrl.setBaseUrl(server.hostUrl)
        AppConfigManager.setAppConfig(null) // no loaded config: the Vietnamese site's whole amounts
        AppContainer.clearInstance()
        // The server maps this token to "demo", the user every test seeds.
        server.tokens["wd-token"] = "demo"
        UserDataManager.loginData = LoginOutput.Data(token = "wd-token", testFlag = 0)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        tab = NavMoneyFragment()
        // commitNow attaches the fragment synchronously, so requireView() works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val get = tab.requireView().findViewById<View>(R.id.btnMoneyGet)
        // The get button's visibility waits on the server's withdrawal-channel answer, so a poll
        // is needed rather than one check.
        waitUntil("get shown") { get.visibility == View.VISIBLE }
        get.performClick()
        // Reading nextStartedActivity consumes the recorded intent. A second read would not return
        // it again.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(MoneyGetActivity::class.java.name, started.component?.className)
        // The controller is returned rather than the activity so tests can cycle the page's
        // lifecycle.
        return Robolectric.buildActivity(MoneyGetActivity::class.java, started).setup()
    }

    private fun passwordDialog(page: MoneyGetActivity): WithdrawPasswordDialog? {
        // Idling first lets a dialog shown through a posted fragment transaction be attached
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        // The lookup tag is the dialog class's simple name. When no dialog is shown the result is
        // null.
        return page.supportFragmentManager.findFragmentByTag(WithdrawPasswordDialog::class.java.simpleName) as WithdrawPasswordDialog?
    }

    @Test
    fun firstWithdrawalSetsTheUserDataAddsACardAndLowersTheBalance() {
        // Only a balance is seeded: no withdrawal info and no card. The page therefore opens in
        // its set-up state.
        server.users["demo"]!!.balance = 1000.0
        val controller = openWithdraw()
        val page = controller.get()
        val form = page.findViewById<View>(R.id.llForm)

        // The page loads the new user's info: real name and withdrawal password first; without a name the page says so and sends nothing
        waitUntil("user data asked") { page.findViewById<View>(R.id.btnStartSet) != null }
        // The withdrawal form stays hidden until the real name and withdrawal password have been
        // set.
        assertEquals(View.GONE, form.visibility)
        page.findViewById<View>(R.id.btnStartSet).performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.lytPwSet).visibility)
        // Confirming with an empty name shows tvNameError, and no set-up request reaches the
        // server.
        page.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tvNameError).visibility)
        assertTrue(server.requestLog.none { it.endsWith("/api/front/user/setWdUserInfo") })
        // The name has two spaces. The server stored "Nguyen Van A" with one, so the page
        // collapses runs of spaces before sending.
        page.findViewById<EditText>(R.id.editNameSet).setText("Nguyen  Van A")
        // Four single-digit boxes make "1234". The server keeps the MD5 of that string, not the
        // digits.
        listOf(R.id.editPw1, R.id.editPw2, R.id.editPw3, R.id.editPw4).forEachIndexed { i, id ->
            page.findViewById<EditText>(id).setText("${i + 1}")
        }
        page.findViewById<View>(R.id.btnConfirm).performClick()
        waitUntil("form shown") { form.visibility == View.VISIBLE }
        assertEquals("Nguyen Van A", server.money.withdrawInfo["demo"]!!["fullName"])
        assertEquals("1234".md5(), server.money.withdrawInfo["demo"]!!["fundPwd"])
        assertEquals(0, UserDataManager.userInfo.updatePayPw)

        // No card yet: the add-card page adds one
        page.findViewById<View>(R.id.tvAddCard).performClick()
        // Touching add-card records an intent for AddBankActivity, which the test builds itself.
        val addIntent = shadowOf(page).nextStartedActivity
        assertEquals(AddBankActivity::class.java.name, addIntent.component?.className)
        val add = Robolectric.buildActivity(AddBankActivity::class.java, addIntent).setup().get()
        // Without a card number the page says so and sends nothing
        add.findViewById<EditText>(R.id.etBankName).setText("Vietcombank")
        add.findViewById<View>(R.id.btnSave).performClick()
        // A save with a bank name but no card number shows tvError and sends nothing.
        assertEquals(View.VISIBLE, add.findViewById<View>(R.id.tvError).visibility)
        assertTrue(server.requestLog.none { it.endsWith("/api/front/user/bank/add") })
        add.findViewById<EditText>(R.id.etCardNo).setText("9704001234567890")
        add.findViewById<View>(R.id.btnSave).performClick()
        // The add page finishes once its save request has gone through, so finishing marks the
        // card as stored.
        waitUntil("card added") { add.isFinishing }
        // Cycling the page through restart makes it fetch the card list again on resume.
        controller.pause().stop().restart().start().resume()
        val cards = page.findViewById<android.widget.RadioGroup>(R.id.rgCards)
        waitUntil("card listed") { cards.childCount == 1 && cards.checkedRadioButtonId != View.NO_ID }
        // The label is the bank name, two spaces, then the card number with all but its last four
        // digits masked: "9704001234567890" becomes twelve stars and "7890".
        assertEquals("Vietcombank  ************7890", (cards.getChildAt(0) as TextView).text.toString())

        val balance = page.findViewById<TextView>(R.id.tvBalance)
        waitUntil("balance: ${balance.text}") { balance.text.contains("1,000") }
        // Two withdrawals are made in order. Index i gives the expected count of recorded
        // withdrawals: 1 after 300, 2 after 200.
        listOf("300", "200").forEachIndexed { i, amount ->
            page.findViewById<EditText>(R.id.etAmount).setText(amount)
            page.findViewById<View>(R.id.btnSubmit).performClick()
            // A valid amount must bring up the password dialog, so its absence fails here.
            val dialog = passwordDialog(page)!!
            dialog.binding.etPassword.text = "1234"
            dialog.binding.btnPositive.performClick()
            waitUntil("withdrawal $amount taken") { server.money.withdrawals.size == i + 1 }
            // Waiting until the dialog is gone means the next round finds a new dialog, not the
            // closing one.
            waitUntil("dialog closed") { passwordDialog(page) == null }
        }
        assertEquals(listOf("bankCard", "bankCard"), server.money.withdrawals.map { it["uwType"] })
        assertEquals(listOf(300.0, 200.0), server.money.withdrawals.map { it["money"] })
        // 1000 − 300 − 200 = 500, taken off on the server.
        assertEquals(500.0, server.users["demo"]!!.balance, 0.0)
        // The page and the money tab show the balance the server now has
        waitUntil("page balance: ${balance.text}") { balance.text.contains("500") }
        // The money tab is still attached in its host, so it too must show the server's new
        // balance.
        val tabBalance = tab.requireView().findViewById<TextView>(R.id.tvBalance)
        waitUntil("tab balance: ${tabBalance.text}") { tabBalance.text.startsWith("500") }
    }

    @Test
    fun amountBeyondTheBalanceAndAWrongPasswordAreRefused() {
        server.users["demo"]!!.balance = 100.0
        // With withdrawal info and a card seeded, the page skips set-up and opens straight onto
        // the form.
        server.money.withdrawInfo["demo"] = mutableMapOf("fullName" to "Nguyen Van A", "fundPwd" to "1234".md5())
        server.bankCards["demo"] = mutableListOf(mutableMapOf("id" to 1, "bankName" to "ACB", "cardNo" to "1111222233334444", "isDefault" to 0))
        val controller = openWithdraw()
        val page = controller.get()
        val balance = page.findViewById<TextView>(R.id.tvBalance)
        waitUntil("balance: ${balance.text}") { balance.text.contains("100") }
        val cards = page.findViewById<android.widget.RadioGroup>(R.id.rgCards)
        waitUntil("card listed") { cards.childCount == 1 }
        // Back on the page, the card (none is default) is listed again and chosen again
        val listed = cards.getChildAt(0)
        controller.pause().stop().restart().start().resume()
        // The identity check shows the row was rebuilt after resume, not kept from before.
        waitUntil("card listed again") { cards.childCount == 1 && cards.getChildAt(0) !== listed }
        // Even with no default card, the single listed card is checked.
        assertTrue((cards.getChildAt(0) as android.widget.RadioButton).isChecked)

        // Beyond the balance: the page says so and asks no password
        page.findViewById<EditText>(R.id.etAmount).setText("500")
        page.findViewById<View>(R.id.btnSubmit).performClick()
        // 500 is more than the balance of 100, so the page shows tvAmountError and opens no
        // dialog.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tvAmountError).visibility)
        assertNull(passwordDialog(page))

        // A wrong withdrawal password: refused, the dialog stays for another try
        page.findViewById<EditText>(R.id.etAmount).setText("50")
        page.findViewById<View>(R.id.btnSubmit).performClick()
        // An amount of 50 fits the balance, so the error is cleared and the dialog opens.
        assertEquals(View.GONE, page.findViewById<View>(R.id.tvAmountError).visibility)
        val dialog = passwordDialog(page)!!
        dialog.binding.etPassword.text = "9999"
        dialog.binding.btnPositive.performClick()
        // The server gets the request, but the wrong password leaves no withdrawal recorded and
        // the balance unchanged.
        waitUntil("withdrawal sent") { server.requestLog.contains("POST /api/front/userwithdraw/add") }
        // Idling runs the response handling on the main thread before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(server.money.withdrawals.isEmpty())
        assertEquals(100.0, server.users["demo"]!!.balance, 0.0)
        assertTrue(passwordDialog(page)?.isAdded == true)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun checkLinkShowsTheTotalsAndTheRowsGroupedTypeTwoFirst() {
        // Three rows: two of type 1 (300 and 1050) and one of type 2 (50, deduction 5). Remaining
        // coding totals 300 + 50 + 1050 = 1400, shown as "1,400", and the deduction shows as "-5".
        server.money.uwChecks["demo"] = listOf(
            mapOf("type" to 1, "title" to "deposit", "codingAmount" to 300.0),
            mapOf("type" to 2, "title" to "bonus", "codingAmount" to 50.0, "deductAmount" to 5.0),
            mapOf("type" to 1, "title" to "deposit 2", "codingAmount" to 1050.0),
        )
        server.money.withdrawInfo["demo"] = mutableMapOf("fullName" to "Nguyen Van A", "fundPwd" to "1234".md5())
        val page = openWithdraw().get()
        page.findViewById<View>(R.id.tvCheck).performClick()
        var started: android.content.Intent? = null
        // peekNextStartedActivity leaves the intent in place while also capturing it. Polling is
        // needed because the page may start the check page only after a request.
        waitUntil("check page opened") { shadowOf(page).peekNextStartedActivity()?.also { started = it } != null }
        assertEquals(MoneyGetCommissionNewActivity::class.java.name, started!!.component?.className)
        val check = Robolectric.buildActivity(MoneyGetCommissionNewActivity::class.java, started).setup().get()

        assertEquals("-5", check.findViewById<TextView>(R.id.tvTotalDeduction).text.toString())
        assertEquals("1,400", check.findViewById<TextView>(R.id.tvTotalRemainingCoding).text.toString())
        val list = check.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("rows shown") { list.childCount == 3 }
        // The notice the page opens with stands above the check time and the rows, not over them
        val notice = check.findViewById<View>(R.id.dialogContainer)
        // The notice must have height and end at or above the check-time title's top.
        assertTrue(notice.height > 0 && notice.bottom <= check.findViewById<View>(R.id.tvCheckTimeTitle).top)
        assertEquals(emptyList<String>(), overlappingTexts(check.window.decorView))
        val titles = (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.tvCheckTitle).text.toString() }
        // The type-2 row sorts first. The type-1 rows then follow in the order the server gave
        // them.
        assertEquals(listOf("bonus", "deposit", "deposit 2"), titles)
        val headers = (0 until 3).map { list.getChildAt(it).findViewById<View>(R.id.tvCheckHeader).visibility }
        // A header shows on the first row of each group: "bonus" opens type 2 and "deposit" opens
        // type 1. "deposit 2" shares the type-1 group, so its header is GONE.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), headers)

        // The hint beside the check time opens the registry's help dialog
        check.findViewById<View>(R.id.ivCheckTimeHint).performClick()
        // getLatestDialog returns the most recently created dialog, which here is the one the hint
        // opened.
        val help = ShadowDialog.getLatestDialog()
        // The dialog class comes from AppClassRegistry, so the check follows whatever class the
        // registry names.
        assertEquals(AppClassRegistry.commissionInfoDialogClass, help.javaClass)
        assertTrue(help.isShowing)
    }
}
