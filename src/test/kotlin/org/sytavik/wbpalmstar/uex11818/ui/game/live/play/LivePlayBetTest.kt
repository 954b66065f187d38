package org.sytavik.wbpalmstar.uex11818.ui.game.live.play

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.RecyclerView
import app.bet.ui.EditableBetDialog
import app.bet.ui.LiveBetDialog
import app.bet.ui.LiveMaxRewardDialog
import app.lottery.AppViewModelFactory
import app.lottery.MainViewModel
import app.registry.AppContextHolder
import app.servicedialog.RichMessageDialog
import app.util.navigate
import databinding.RectangleItemBinding
import lottery.TopInfoViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import org.sytavik.wbpalmstar.uex11818.ui.game.live.LiveGameActivity
import org.sytavik.wbpalmstar.uex11818.ui.game.live.bet.BottomBetFragment
import org.sytavik.wbpalmstar.uex11818.ui.game.live.jackpot.JackpotWinnerAdapter
import org.sytavik.wbpalmstar.uex11818.ui.game.live.top_info.LiveOfflineDialogFragment
import result.ResultDialog
import standin.GameServerStandIn
import testing.drawnMiddle
import testing.startMainActivity
import testing.waitFor
import testing.waitUntil
import testing.overlappingTexts
import testing.touch

/**
 * The live page: an option picked in the play list (game_config/live.json) is bet from the bet bar through the bet dialog;
 * a touched play tab (LiveGamePlayTabAdapter) lists its play, whose pick is bet on that play;
 * on a "cn" site the picked bets are listed for confirmation, and a bet's multiple edited there counts; the bar's clear
 * drops the pick; a visitor's bet goes to the login and a bet past the play's maximum is refused on the bar, neither
 * reaching the dialog; a bet the server refuses closes the dialog with its message; the offline notice
 * (LiveOfflineDialogFragment) shows the closed span of the page's period and leaves the page; the page's jackpot
 * history lists the current game's jackpot winners that the user-message poll brings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class LivePlayBetTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    private var main: ActivityController<MainActivity>? = null
    private var live: ActivityController<LiveGameActivity>? = null

    @After
    fun tearDown() {
        UserMessageService.job?.cancel()
        live?.pause()?.stop()?.destroy()
        main?.pause()?.stop()?.destroy()
        UserDataManager.loginData = null
        GameConfigManager.navGameInfoData = null
        GameConfigManager.zenvoDexData = null
        // A visitor's bet locks the last game across the login it opens
        GameConfigManager.lockLastGameCode = false
        AppContextHolder.setServerUrls(null)
        // The "cn" site of theEditedMultipleIsBet set two currency decimals; the next tests show whole amounts
        (AppContextHolder::class.java.getDeclaredField("meta").apply { isAccessible = true }.get(AppContextHolder) as? android.os.Bundle)
            ?.remove(AppContextHolder.META_COUNTRY_CODE)
        org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager.setAppConfig(null)
        server.stop()
    }

    /**
     * The live page (LiveGameActivity: play list, bet bar, jackpot history) of the stand-in's live game 1, opened from
     * the app's main screen, logged in with [balance], once the poll brought the odds file.
     */
    private fun openLivePage(oddsVersion: String, balance: Double = 1000.0, smallOdds: Double = 1.98, minMoney: Double = 10.0): Triple<LiveGameActivity, PlayFragment, BottomBetFragment> {
        server.start.liveGames += 1
        server.tokens["live-token"] = "demo"
        server.users["demo"]!!.balance = balance
        // The odds file of the live game: BIG at 1.98, SMALL at [smallOdds] (9000 at most), ODD and EVEN at 1.95, [minMoney] to 5000 a bet
        server.timeline.odds = mapOf(
            "playComList" to listOf(mapOf("id" to 1, "gameId" to 1, "gameCode" to "live1", "plays" to "BS#BIG", "odds" to 1.98, "maxReward" to 9000.0),
                mapOf("id" to 2, "gameId" to 1, "gameCode" to "live1", "plays" to "BS#SMALL", "odds" to smallOdds, "maxReward" to 9000.0),
                mapOf("id" to 3, "gameId" to 1, "gameCode" to "live1", "plays" to "OE#ODD,OE#EVEN", "odds" to 1.95, "maxReward" to 9000.0)),
            "playQuotaComList" to listOf(mapOf("id" to 1, "gameId" to 1, "gameCode" to "live1", "plays" to "BS#BIG,BS#SMALL,OE#ODD,OE#EVEN",
                "minMoney" to minMoney, "maxMoney" to 5000.0, "maxTurnMoney" to 20000.0)),
            "playQuotaComUserList" to emptyList<Any>(),
        )
        server.timeline.publish(oddsVersion = oddsVersion, thirdDictVersion = "3")
        main = startMainActivity(server, beforeMain = { UserDataManager.loginData = LoginOutput.Data(token = "live-token", testFlag = 0) })
        // The poll the main screen started (Robolectric runs no service itself) brings the balance and the odds file
        Robolectric.buildService(UserMessageService::class.java).create().startCommand(0, 1)
        waitUntil("odds and balance") {
            PlayManager.mOddsAndQuotaData?.playComList?.any { it?.gameCode == "live1" && it.plays == "BS#SMALL" && it.odds == smallOdds } == true && UserDataManager.getMoney() > 0.0 &&
                PlayManager.mOddsAndQuotaData?.playQuotaComList?.any { it.gameCode == "live1" && it.minMoney == minMoney } == true
        }
        GameConfigManager.lastGameCode = "live1"
        val app = main!!.get()
        // The lottery tab's opener (NavPage.Main.LotteryGame, BaseActivity.goToPage) starts the live page
        app.navigate(NavPage.Main.LotteryGame())
        main!!.newIntent(shadowOf(app).nextStartedActivity)
        val activity = Robolectric.buildActivity(LiveGameActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { live = it }.get()
        val fragments = activity.supportFragmentManager.fragments
        return Triple(activity, fragments.filterIsInstance<PlayFragment>().single(), fragments.filterIsInstance<BottomBetFragment>().single())
    }

    /** The play list's options (BIG, SMALL) as shown, once both are listed. */
    private fun PlayFragment.listedOptions(): () -> List<TextView> {
        val list = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val options = { list.children.flatMap { RectangleItemBinding.bind(it).rvContent.children }.map { it as TextView }.toList() }
        waitUntil("options listed") { options().size == 2 }
        return options
    }

    /** The bar's bet pressed in the page's open period (the stand-in's one-minute periods close 5 s before the minute ends). */
    private fun betInOpenPeriod(activity: LiveGameActivity, bar: BottomBetFragment) {
        waitFor { System.currentTimeMillis() % 60_000 < 45_000 }
        val topInfo = ViewModelProvider(activity, AppViewModelFactory.getInstance())[TopInfoViewModel::class.java]
        topInfo.fetchGameTime()
        waitUntil("period") { topInfo.gameTime != null }
        bar.requireView().findViewById<TextView>(R.id.btnBet).performClick()
    }

    @Test
    fun aPickedOptionIsBetFromTheBetBar() {
        val (activity, play, bar) = openLivePage(oddsVersion = "8", balance = 128.01, minMoney = 2.35)
        val topInfo = ViewModelProvider(activity, AppViewModelFactory.getInstance())[TopInfoViewModel::class.java]
        // The page loads its game's period itself
        waitUntil("the page's period") { topInfo.gameTime?.t?.turnNum != null }
        val options = play.listedOptions()
        assertEquals("BIG\n1.98", options()[0].text.toString())

        options()[0].performClick()
        val multiple = bar.requireView().findViewById<EditText>(R.id.etBetMultiple)
        waitUntil("multiple set") { multiple.text.toString() == "1" }
        // A multiple past the maximum is cut to 999999999, and the multiple written is kept
        multiple.setText("1234567890")
        waitUntil("multiple clamped") { multiple.text.toString() == "999999999" }
        assertEquals("999999999", SystemSettingsManager.betMultiple)
        multiple.setText("3")
        val total = bar.requireView().findViewById<TextView>(R.id.tvTotalBetMoney)
        waitUntil("total counted: ${total.text}") { total.text.toString().startsWith("7.05") }
        // The balance after the bet, to the cent (as doubles 120.959999…)
        val preview = bar.requireView().findViewById<TextView>(R.id.tvBalance)
        waitUntil("balance preview: ${preview.text}") { preview.text.toString() == "120.96" }

        betInOpenPeriod(activity, bar)
        waitUntil("dialog") { (activity.supportFragmentManager.findFragmentByTag("LiveBetDialog") as? LiveBetDialog)?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("LiveBetDialog") as LiveBetDialog
        assertEquals("3", dialog.requireView().findViewById<TextView>(R.id.tvBetCount).text.toString())
        // one bet's stake, whole as the dialog keeps it
        assertEquals("2", dialog.requireView().findViewById<TextView>(R.id.tvStake).text.toString())
        assertEquals(topInfo.gameTime?.t?.turnNum, dialog.requireView().findViewById<TextView>(R.id.tvSubTitle).text.toString())
        // The picked option's odds, and what the bet wins at them (1.98 x 2.35 x 3)
        assertEquals("1.98", dialog.requireView().findViewById<TextView>(R.id.tvOdds).text.toString())
        assertEquals("13.95", dialog.requireView().findViewById<TextView>(R.id.tvWinnable).text.toString())
        // The pick is listed in the dialog (BetHistoryAdapter)
        val bets = dialog.requireView().findViewById<RecyclerView>(R.id.rvBetList)
        waitUntil("pick listed") { bets.adapter?.itemCount == 1 }
        // Each figure stands beside its label, and the pick reads on one line
        val labels = listOf(R.id.tvBetCount, R.id.tvStake, R.id.tvOdds, R.id.tvWinnable).map { dialog.requireView().findViewById<TextView>(it) }
            .map { value -> ((value.parent as LinearLayout).getChildAt(0) as TextView).also { assertEquals(it.top, value.top); assertTrue(it.right <= value.left) }.text.toString() }
        assertEquals(listOf("Multiple", "Stake", "Odds", "Winnable amount"), labels)
        val pick = { bets.getChildAt(0)?.findViewById<TextView>(R.id.tvBet)?.text.toString() }
        waitUntil("the pick on one line: ${pick()}") { pick() == "BIG" }
        // The top payout of the pick (LiveMaxRewardDialog)
        dialog.requireView().findViewById<android.view.View>(R.id.llMaximumPayout).performClick()
        waitUntil("top payout") { (activity.supportFragmentManager.findFragmentByTag("LiveMaxRewardDialog") as? LiveMaxRewardDialog)?.view != null }
        val payout = activity.supportFragmentManager.findFragmentByTag("LiveMaxRewardDialog") as LiveMaxRewardDialog
        val rows = payout.requireView().findViewById<android.widget.LinearLayout>(R.id.rewardContainer)
        waitUntil("payout listed") { rows.childCount == 1 }
        assertEquals("9000.0", (rows.getChildAt(0) as TextView).text.toString())
        payout.requireView().findViewById<android.view.View>(R.id.closeButton).performClick()

        // Confirmed by a touch on the dialog's Confirm, which shows with its words beside Cancel
        assertEquals(emptyList<String>(), overlappingTexts(dialog.requireDialog().window!!.decorView))
        touch(dialog.requireView().findViewById<TextView>(R.id.btnConfirm))

        waitUntil("bet taken; requests: ${server.requestLog}") { server.bet.bets.isNotEmpty() }
        assertEquals(120.96, server.users["demo"]!!.balance, 0.001)
        assertEquals(topInfo.gameTime?.t?.turnNum, server.bet.bets.single().turnNum)
        // The draw is shown with the bet's figures, and the pick is cleared for the next bet
        waitUntil("result shown") { activity.supportFragmentManager.findFragmentByTag(ResultDialog::class.java.name) != null }
        waitUntil("pick cleared") { !options()[0].isSelected }
        assertFalse(dialog.isAdded)

        // A second bet: its dialog stays open until confirmed, and the bet is taken too
        waitFor { System.currentTimeMillis() % 60_000 < 45_000 }
        topInfo.fetchGameTime()
        waitUntil("period") { topInfo.gameTime?.t?.turnNum == "${System.currentTimeMillis() / 60_000}" }
        options()[1].performClick()
        // The placed bet set the multiple back to 1
        waitUntil("counted again: ${total.text}") { total.text.toString().startsWith("2.35") }
        bar.requireView().findViewById<TextView>(R.id.btnBet).performClick()
        fun second() = (activity.supportFragmentManager.findFragmentByTag("LiveBetDialog") as? LiveBetDialog)?.takeIf { it !== dialog }
        waitUntil("second dialog") { second()?.view != null }
        second()!!.requireView().findViewById<TextView>(R.id.btnConfirm).performClick()
        waitUntil("second bet taken; requests: ${server.requestLog}") { server.bet.bets.size == 2 }
        assertEquals(118.61, server.users["demo"]!!.balance, 0.001)
    }

    @Test
    fun aLineIsSentAtItsOwnOptionsOdds() {
        val (activity, play, bar) = openLivePage(oddsVersion = "16", smallOdds = 2.07)
        val options = play.listedOptions()
        options()[1].performClick()
        betInOpenPeriod(activity, bar)
        waitUntil("dialog") { (activity.supportFragmentManager.findFragmentByTag("LiveBetDialog") as? LiveBetDialog)?.view != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("LiveBetDialog") as LiveBetDialog).requireView()
        assertEquals("2.07", dialog.findViewById<TextView>(R.id.tvOdds).text.toString())
        dialog.findViewById<TextView>(R.id.btnConfirm).performClick()
        // SMALL goes out at its own odds, not BIG's
        waitUntil("bet taken; requests: ${server.requestLog}") { server.bet.bets.isNotEmpty() }
        assertEquals("SMALL", server.bet.bets.single().lines.single()["betInfo"])
        assertEquals("2.07", server.bet.bets.single().lines.single()["odds"])
    }

    @Test
    fun theSecondPlaysTabTakesABetOnThatPlay() {
        val (activity, play, bar) = openLivePage(oddsVersion = "17")
        val tabs = activity.findViewById<RecyclerView>(R.id.rvPlayTab)
        waitUntil("tabs listed") { tabs.childCount == 2 }
        assertEquals(listOf("Big / Small", "Odd / Even"), tabs.children.map { (it as TextView).text.toString() }.toList())
        touch(tabs.getChildAt(1))
        val options = play.listedOptions()
        waitUntil("the second play listed: ${options().map { it.text }}") { options()[0].text.toString() == "ODD\n1.95" }
        touch(options()[0])
        waitUntil("pick counted") { bar.requireView().findViewById<TextView>(R.id.tvTotalBetMoney).text.toString().startsWith("10") }

        betInOpenPeriod(activity, bar)
        waitUntil("dialog") { (activity.supportFragmentManager.findFragmentByTag("LiveBetDialog") as? LiveBetDialog)?.view != null }
        (activity.supportFragmentManager.findFragmentByTag("LiveBetDialog") as LiveBetDialog).requireView().findViewById<TextView>(R.id.btnConfirm).performClick()
        waitUntil("bet taken; requests: ${server.requestLog}") { server.bet.bets.isNotEmpty() }
        assertEquals(listOf("OE" to "ODD"), server.bet.bets.single().lines.map { it["playCate"] to it["betInfo"] })
    }

    @Test
    fun theEditedMultipleIsBet() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            android.os.Bundle().apply { putString(AppContextHolder.META_COUNTRY_CODE, "cn") }
        AppContextHolder.init(app)
        val (activity, play, bar) = openLivePage(oddsVersion = "9")
        val options = play.listedOptions()
        options()[1].performClick()
        // The bar counts the pick on a worker thread: the multiple is edited once that count is shown, not before
        waitUntil("pick counted") { bar.requireView().findViewById<TextView>(R.id.tvBetCount).text.contains(" 1 ") }
        bar.requireView().findViewById<EditText>(R.id.etBetMultiple).setText("2")
        waitUntil("total counted") { bar.requireView().findViewById<TextView>(R.id.tvTotalBetMoney).text.toString().startsWith("20") }

        betInOpenPeriod(activity, bar)
        val tag = EditableBetDialog::class.java.simpleName
        waitUntil("bets listed") {
            (activity.supportFragmentManager.findFragmentByTag(tag) as? EditableBetDialog)?.view
                ?.findViewById<LinearLayout>(R.id.llEditableBetList)?.childCount == 1
        }
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as EditableBetDialog
        // The one bet (SMALL, multiple 2) is raised to 3 before confirming
        val row = dialog.requireView().findViewById<LinearLayout>(R.id.llEditableBetList).getChildAt(0) as LinearLayout
        (row.getChildAt(1) as EditText).setText("3")
        dialog.requireView().findViewById<TextView>(R.id.btnEditableBetConfirm).performClick()

        waitUntil("bet taken; requests: ${server.requestLog}") { server.bet.bets.isNotEmpty() }
        assertEquals(30.0, server.bet.bets.single().total, 0.001)
        assertEquals(970.0, server.users["demo"]!!.balance, 0.001)
        waitUntil("closed") { !dialog.isAdded }
    }

    @Test
    fun theOfflineNoticeShowsThePeriodsClosedSpanAndLeavesThePage() {
        val (activity, _, _) = openLivePage(oddsVersion = "10")
        val topInfo = ViewModelProvider(activity, AppViewModelFactory.getInstance())[TopInfoViewModel::class.java]
        topInfo.fetchGameTime()
        waitUntil("period") { topInfo.gameTime != null }
        val period = topInfo.gameTime!!.t!!

        val notice = LiveOfflineDialogFragment.create()
        notice.show(activity.supportFragmentManager, "LiveOfflineDialogFragment")
        waitUntil("notice shown") { notice.view != null }
        // The closed span of the period the page loaded (the stand-in's last 5 s of the minute)
        val closeTime = notice.requireView().findViewById<TextView>(R.id.tvCloseTime).text.toString()
        assertTrue(closeTime, closeTime.startsWith("${TimeUtil.formatTime(period.closeStartTime)} - ${TimeUtil.formatTime(period.closeEndTime)} (GMT+"))

        notice.requireView().findViewById<android.view.View>(R.id.btnClose).performClick()
        waitUntil("notice closed") { !notice.isAdded }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theBarsClearDropsThePick() {
        val (_, play, bar) = openLivePage(oddsVersion = "11")
        val options = play.listedOptions()
        options()[0].performClick()
        val total = bar.requireView().findViewById<TextView>(R.id.tvTotalBetMoney)
        waitUntil("total counted: ${total.text}") { total.text.toString().startsWith("10") }

        bar.requireView().findViewById<android.view.View>(R.id.btnClear).performClick()
        waitUntil("pick dropped") { !options()[0].isSelected }
        waitUntil("total cleared: ${total.text}") { total.text.toString().startsWith("0") }
        // Outside cn the multiple stays for the next pick
        assertEquals("1", bar.requireView().findViewById<EditText>(R.id.etBetMultiple).text.toString())
    }

    @Test
    fun aVisitorsBetGoesToTheLogin() {
        val (activity, _, bar) = openLivePage(oddsVersion = "12")
        UserDataManager.loginData = null

        bar.requireView().findViewById<TextView>(R.id.btnBet).performClick()
        // The main activity routes to the login page; no bet is sent
        val started = shadowOf(activity).nextStartedActivity
        assertTrue(started!!.getSerializableExtra("page_type") is NavPage.Auth.Login)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("LiveBetDialog") == null)
        assertTrue(server.bet.bets.isEmpty())
    }

    @Test
    fun aRefusedBetClosesTheDialogWithTheServersMessage() {
        val (activity, play, bar) = openLivePage(oddsVersion = "13")
        val errors = mutableListOf<String>()
        activity.lifecycleScope.launch { ViewModelProvider(activity)[MainViewModel::class.java].errorMessageFlow.collect { errors += it } }
        val options = play.listedOptions()
        options()[0].performClick()
        waitUntil("total counted") { bar.requireView().findViewById<TextView>(R.id.tvTotalBetMoney).text.toString().startsWith("10") }
        waitFor { System.currentTimeMillis() % 60_000 < 45_000 }
        val topInfo = ViewModelProvider(activity, AppViewModelFactory.getInstance())[TopInfoViewModel::class.java]
        topInfo.fetchGameTime()
        waitUntil("period") { topInfo.gameTime != null }
        // The balance the app knows covers the bet; the server's does not
        server.users["demo"]!!.balance = 5.0

        bar.requireView().findViewById<TextView>(R.id.btnBet).performClick()
        waitUntil("dialog") { (activity.supportFragmentManager.findFragmentByTag("LiveBetDialog") as? LiveBetDialog)?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("LiveBetDialog") as LiveBetDialog
        dialog.requireView().findViewById<TextView>(R.id.btnConfirm).performClick()

        waitUntil("refused: $errors") { errors == listOf("balance not enough") }
        waitUntil("closed") { !dialog.isAdded }
        assertTrue(server.bet.bets.isEmpty())
        assertEquals(5.0, server.users["demo"]!!.balance, 0.001)
    }

    @Test
    fun aBetPastThePlaysMaximumIsRefusedBeforeTheDialog() {
        val (activity, play, bar) = openLivePage(oddsVersion = "14", balance = 10_000.0)
        val options = play.listedOptions()
        options()[0].performClick()
        // 600 x 10 = 6000: within the balance, past the play's 5000
        bar.requireView().findViewById<EditText>(R.id.etBetMultiple).setText("600")
        val total = bar.requireView().findViewById<TextView>(R.id.tvTotalBetMoney)
        waitUntil("total counted: ${total.text}") { total.text.toString().replace(",", "").startsWith("6000") }

        bar.requireView().findViewById<TextView>(R.id.btnBet).performClick()
        var message: RichMessageDialog? = null
        waitUntil("refused") { message = ShadowDialog.getLatestDialog() as? RichMessageDialog; message?.isShowing == true }
        assertTrue(message!!.message, message!!.message!!.startsWith(activity.getString(R.string.max_bet_amount) + " 5"))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("LiveBetDialog") == null)
        assertTrue(server.bet.bets.isEmpty())
    }

    @Test
    fun theJackpotHistoryListsTheCurrentGamesWinners() {
        val (activity, _, _) = openLivePage(oddsVersion = "15")
        // Live game 1 had a jackpot winner; another game had one too. The next poll (10 s later) brings them
        server.timeline.jackpotWinners["1"] = listOf(mapOf("userName" to "lucky1", "turnNum" to "2024001", "winMoney" to 8800.0, "isJackpot" to "1"))
        server.timeline.jackpotWinners["2"] = listOf(mapOf("userName" to "other", "turnNum" to "7", "winMoney" to 10.0, "isJackpot" to "1"))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))

        val list = activity.findViewById<RecyclerView>(R.id.rvJackpot)
        waitUntil("winners listed; requests: ${server.requestLog}") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("lucky1"), (list.adapter as JackpotWinnerAdapter).currentList.map { it.userName })
    }

    @Test
    fun theIgnoreOddsChangesToggleShowsEachState() {
        val (activity, play, bar) = openLivePage(oddsVersion = "17")
        // The play's odds may change (enableVariableOdds), which the bet dialog offers to ignore; the next poll brings it
        @Suppress("UNCHECKED_CAST")
        val plays = server.timeline.odds["playComList"] as List<Map<String, Any?>>
        server.timeline.odds += "playComList" to plays.map { it + mapOf("play" to "BS#", "enableVariableOdds" to "1") }
        server.timeline.publish(oddsVersion = "18", thirdDictVersion = "3")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
        waitUntil("variable odds") { PlayManager.mOddsAndQuotaData?.playComList?.any { it?.enableVariableOdds == "1" } == true }
        play.listedOptions()()[0].performClick()
        betInOpenPeriod(activity, bar)
        waitUntil("dialog") { (activity.supportFragmentManager.findFragmentByTag("LiveBetDialog") as? LiveBetDialog)?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("LiveBetDialog") as LiveBetDialog
        val toggle = dialog.requireView().findViewById<ImageView>(R.id.ivIgnoreVariableOdds)
        waitUntil("the toggle shows") { toggle.isShown }
        // The toggle's words stand beside it, clear of the others, and the dialog names the play's category
        val words = dialog.requireView().findViewById<TextView>(R.id.tvIgnoreVariableOdds)
        assertEquals(listOf("Ignore odds changes", "Sum"), listOf(words, dialog.requireView().findViewById<TextView>(R.id.tvGameName)).map { it.text.toString() })
        assertTrue(words.left >= toggle.right && words.top <= toggle.top && words.bottom >= toggle.bottom)
        assertEquals(emptyList<String>(), overlappingTexts(dialog.requireDialog().window!!.decorView))
        // Off, then on by a touch: each state is drawn, and drawn apart
        val off = drawnMiddle(toggle)
        touch(toggle)
        assertTrue(toggle.isSelected)
        assertNotEquals(off, drawnMiddle(toggle))
    }
}
