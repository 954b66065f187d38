package app.obsanor

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bet.ui.LiveBetDialog
import app.lottery.AppViewModelFactory
import app.lottery2.LotteryHistoryAdapter
import app.lottery2.ObsanorResultRecordFragment
import app.obsanor.probability.ObsanorProbabilityFragment
import app.registry.AppClassRegistry
import app.registry.AppContextHolder
import lottery.TopInfoViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record.TaldaTorV2Activity
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.AppViewModelStore
import standin.GameServerStandIn
import testing.logIn
import testing.startMainActivity
import testing.await
import testing.openHomeGame
import testing.waitFor
import testing.waitUntil
import testing.overlappingTexts
import testing.touch

/**
 * The Obsanor game page (the registry's obsanorGameActivity), opened by the home's card of an Obsanor
 * game through the lottery tab: the top info's period and countdown, the colour and number plays
 * (game_config/obsanor.json with the odds file's odds), a pick bet from the bet bar, the result record
 * and the probability of the stand-in's last draws; once its period closes, the bet settled in the bet records.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ObsanorGameActivityTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        AppViewModelStore.instance().viewModelStore.clear()
        UserMessageService.job?.cancel()
        UserDataManager.loginData = null
        GameConfigManager.navGameInfoData = null
        GameConfigManager.zenvoDexData = null
        // The odds file of version 21 is fetched again by the next test
        GameConfigManager.setOddsVersion("")
        PlayManager.setMOddsAndQuotaData(null)
        AppContextHolder.setServerUrls(null)
        server.stop()
    }

    /** The stand-in's Obsanor game 2 (beside lottery 1) with its odds file: colours at 2, numbers at 9, 10 to 5000 a bet. */
    private fun obsanorGame() {
        server.gameIds += 2
        server.start.obsanorGames += 2
        val plays = "COLOR#GREEN,COLOR#VIOLET,COLOR#RED," + (0..9).joinToString(",") { "NUMBER#$it" }
        server.timeline.odds = mapOf(
            "playComList" to listOf(mapOf("id" to 1, "gameId" to 2, "gameCode" to "obsanor2", "plays" to plays, "odds" to 9.0, "maxReward" to 9000.0)),
            "playQuotaComList" to listOf(mapOf("id" to 1, "gameId" to 2, "gameCode" to "obsanor2", "plays" to plays,
                "minMoney" to 10.0, "maxMoney" to 5000.0, "maxTurnMoney" to 20000.0)),
            "playQuotaComUserList" to emptyList<Any>(),
        )
        server.timeline.publish(oddsVersion = "21", thirdDictVersion = "3")
    }

    /** The poll brings the odds file (BaseActivity2 starts it on every screen). */
    private fun pollOdds() {
        Robolectric.buildService(UserMessageService::class.java).create().startCommand(0, 1)
        waitUntil("odds") { PlayManager.mOddsAndQuotaData?.playComList?.any { it?.gameCode == "obsanor2" } == true }
    }

    /** The registry's Obsanor page of the stand-in's Obsanor game, the odds file polled (the user "demo" logged in if [login]). */
    private fun openGamePage(login: Boolean = false): ObsanorGameActivity {
        obsanorGame()
        startMainActivity(server, beforeMain = { if (login) logIn(server, "obsanor-token") })
        pollOdds()
        if (login) waitUntil("balance") { UserDataManager.getMoney() > 0.0 }
        GameConfigManager.lastGameCode = "obsanor2"
        return Robolectric.buildActivity(ObsanorGameActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AppClassRegistry.obsanorGameActivity)).setup().get()
    }

    @Test
    fun theHomesObsanorGameOpensItsPageWhereAPickIsBet() {
        obsanorGame()
        val controller = startMainActivity(server, beforeMain = {
            server.tokens["obsanor-token"] = "demo"
            UserDataManager.loginData = LoginOutput.Data(token = "obsanor-token", testFlag = 0)
        })
        server.users["demo"]!!.balance = 1000.0
        pollOdds()
        val name = server.start.gameName(2)
        val opened = openHomeGame(controller, name)
        assertEquals("obsanor2", GameConfigManager.lastGameCode)
        assertEquals(ObsanorGameActivity::class.java.name, opened?.component?.className)
        // A period's first 20 seconds (a slow start must not reach its close), past its turn's first seconds
        repeat(3) { waitFor { System.currentTimeMillis() % 60_000 in 3_000..20_000 } }
        val pageController = Robolectric.buildActivity(ObsanorGameActivity::class.java, opened).setup()
        val page = pageController.get()
        val root = page.window.decorView

        // The top info: the game, the open period and the seconds left to bet in it
        val period = root.findViewById<TextView>(R.id.rewardValue)
        val countdown = root.findViewById<TextView>(R.id.topRewardValue)
        waitUntil("period") { period.text.isNotEmpty() && countdown.text.isNotEmpty() }
        assertEquals(name, root.findViewById<TextView>(R.id.gameNameText).text.toString())
        assertEquals("${System.currentTimeMillis() / 60_000}", period.text.toString())
        assertTrue(countdown.text.toString(), countdown.text.toString().toLong() in 1..55)
        // The top bar shows them in its one row, apart
        val bar = root.findViewById<View>(R.id.obsanorTopInfo)
        for (id in listOf(R.id.gameNameText, R.id.topRewardValue, R.id.rewardValue, R.id.statusIcon))
            assertTrue(android.graphics.Rect().let { root.findViewById<View>(id).getGlobalVisibleRect(it) && it.height() == root.findViewById<View>(id).height })
        assertEquals(emptyList<String>(), overlappingTexts(bar))
        waitUntil("countdown bar") { root.findViewById<ProgressBar>(R.id.probabilityBarView).progress > 0 }

        // The plays: a row of colours and a row of numbers at the odds file's odd; GREEN is picked and counted on the bet bar
        val plays = root.findViewById<RecyclerView>(R.id.recyclerBetting)
        waitUntil("plays") { (plays.adapter as? ConcatAdapter)?.itemCount == 2 }
        waitFor { root.findViewById<TextView>(R.id.tvOdds).text.toString() == "9X" }
        assertEquals("9X", root.findViewById<TextView>(R.id.tvOdds).text.toString())
        val colours = plays.findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView
        waitUntil("colours") { colours.childCount == 3 }
        colours.getChildAt(0).performClick()
        waitUntil("GREEN picked") { colours.getChildAt(0).isSelected }
        val bet = root.findViewById<TextView>(R.id.btnBet)
        waitUntil("bet counted: ${root.findViewById<TextView>(R.id.tvTotalBetMoney).text}") {
            root.findViewById<TextView>(R.id.tvTotalBetMoney).text.toString().startsWith("10")
        }
        bet.performClick()
        waitUntil("dialog") { (page.supportFragmentManager.findFragmentByTag("LiveBetDialog") as? LiveBetDialog)?.view != null }
        val dialog = page.supportFragmentManager.findFragmentByTag("LiveBetDialog") as LiveBetDialog
        assertEquals(emptyList<String>(), overlappingTexts(dialog.requireDialog().window!!.decorView))
        // The pick's chip: its letter drawn inside its oval, in the middle
        val chip = await({ "chip laid out" }) { (dialog.requireView().findViewById<RecyclerView>(R.id.rvBetList).getChildAt(0)
            ?.findViewById<RecyclerView>(R.id.rvChips)?.getChildAt(0) as? TextView)?.takeIf { it.layout != null && it.width > 0 } }
        val ink = android.graphics.Rect().also { chip.paint.getTextBounds(chip.text.toString(), 0, chip.text.length, it) }
            .apply { offset(chip.totalPaddingLeft + chip.layout.getLineLeft(0).toInt(), chip.totalPaddingTop + chip.layout.getLineBaseline(0)) }
        val (cx, cy) = chip.width / 2f to chip.height / 2f
        assertTrue("${chip.text} at $ink in ${chip.width} x ${chip.height}", listOf(ink.left to ink.top, ink.right to ink.top, ink.left to ink.bottom, ink.right to ink.bottom)
            .all { (x, y) -> (x - cx) * (x - cx) / (cx * cx) + (y - cy) * (y - cy) / (cy * cy) <= 1 } &&
            kotlin.math.abs(ink.exactCenterX() - cx) < chip.width / 8f && kotlin.math.abs(ink.exactCenterY() - cy) < chip.height / 8f)
        touch(dialog.requireView().findViewById<TextView>(R.id.btnConfirm))
        waitUntil("bet taken; requests: ${server.requestLog}") { server.bet.bets.isNotEmpty() }
        assertEquals("${System.currentTimeMillis() / 60_000}", server.bet.bets.single().turnNum)
        assertEquals(990.0, server.users["demo"]!!.balance, 0.001)
        // The play page lists the period's bets again, with this one
        waitUntil("bets shown") { root.findViewById<TextView>(R.id.tvBetCount).text.startsWith("1 ") }
        assertTrue(root.findViewById<TextView>(R.id.tvBetAmount).text.contains("10"))
        // The placed pick is cleared from the plays
        waitUntil("pick cleared") { !colours.getChildAt(0).isSelected }

        // The result record: the last 90 draws (one digit each), then the open period
        val record = page.supportFragmentManager.fragments.filterIsInstance<ObsanorResultRecordFragment<*>>().single()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("records") { (record.adapter?.itemCount ?: 0) == 91 }
        val rows = (record.adapter as LotteryHistoryAdapter).currentList
        assertEquals(period.text.toString(), rows.last().turnNum)
        assertEquals(server.betRecords.drawOf("2", rows[89].turnNum!!.toLong())["openNum"], rows[89].openNum)
        assertTrue(rows.dropLast(1).all { it.openNum!!.matches(Regex("\\d")) })
        pageController.pause().stop().destroy()

        // Once the period has closed the bet is settled by its draw (GREEN wins on an odd digit, at the odds 9):
        // the bet records page (the menu's opener) lists it among the settled bets with its payout
        val turn = server.bet.bets.single().turnNum!!.toLong()
        await({ "period closed" }, 65_000) { (System.currentTimeMillis() / 60_000 > turn).takeIf { it } }
        val payout = if (server.betRecords.drawOf("2", turn)["openNum"].toString().toInt() % 2 == 1) 90.0 else 0.0
        GameConfigManager.zenvoDexData = ZenvoDexOutput(gameCatList = listOf(ZenvoDexOutput.GameCategory(typeName = "Lottery", code = "CP")))
        GameConfigManager.navGameInfoData = NavGameInfoOutput(
            listOf(NavGameInfoOutput.GameCate(code = "obsanor", typeName = "Obsanor", games = listOf(NavGameInfoOutput.Game(gameId = 2, name = name))))
        )
        val records = Robolectric.buildActivity(TaldaTorV2Activity::class.java).setup()
        val list = records.get().findViewById<RecyclerView>(R.id.rvTaldaTor)
        waitFor { records.get().findViewById<TextView>(R.id.tvSpGame).text.isNotEmpty() }
        records.get().findViewById<View>(R.id.tvSearch).performClick()
        waitUntil("settled bet listed") { list.adapter?.itemCount == 2 }
        assertEquals(payout, server.betRecords.records.single().payout!!, 0.001)
        val win = records.get().findViewById<TextView>(R.id.tvBottomFourthText).text.toString()
        assertTrue(win, win.contains(if (payout > 0) "90" else "0") && (payout > 0 || !win.contains("90")))
        records.pause().stop().destroy()
        controller.pause().stop().destroy()
    }

    @Test
    fun aRefusedBetIsToldAndTwoPickedBetsInARowAreTaken() {
        val page = openGamePage(login = true)
        val root = page.window.decorView
        val plays = root.findViewById<RecyclerView>(R.id.recyclerBetting)
        waitUntil("plays") { (plays.adapter as? ConcatAdapter)?.itemCount == 2 && plays.findViewHolderForAdapterPosition(0) != null }
        val colours = plays.findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView
        waitUntil("colours") { colours.childCount == 3 }
        // An open period, a slow machine's bets well before its close
        repeat(3) { waitFor { System.currentTimeMillis() % 60_000 in 3_000..30_000 } }
        val topInfo = ViewModelProvider(page, AppViewModelFactory.getInstance())[TopInfoViewModel::class.java]
        topInfo.fetchGameTime()
        waitUntil("period") { topInfo.gameTime?.t?.turnNum == "${System.currentTimeMillis() / 60_000}" }
        val dialogs = mutableListOf<LiveBetDialog>()
        /** Bets from the bar and confirms in a dialog of its own, [shown] the dialog's text [id] before. */
        fun bet(shown: Map<Int, String> = emptyMap()) {
            root.findViewById<TextView>(R.id.btnBet).performClick()
            fun dialog() = (page.supportFragmentManager.findFragmentByTag("LiveBetDialog") as? LiveBetDialog)?.takeIf { it !in dialogs && it.view != null }
            waitUntil("dialog") { dialog() != null }
            dialogs += dialog()!!
            val view = dialogs.last().requireView()
            assertEquals(shown, shown.mapValues { view.findViewById<TextView>(it.key).text.toString() })
            view.findViewById<TextView>(R.id.btnConfirm).performClick()
        }
        val total = root.findViewById<TextView>(R.id.tvTotalBetMoney)

        // Nothing picked: the stand-in refuses the bet, and the page tells it
        bet()
        waitUntil("refusal told") { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastText)?.text?.toString() == "no bet" }
        waitUntil("closed") { !dialogs.last().isAdded }

        // GREEN, then RED: both taken, the dialog showing the picked option's odds and what it wins at them
        for ((n, colour) in listOf(0, 2).withIndex()) {
            colours.getChildAt(colour).performClick()
            waitUntil("counted: ${total.text}") { colours.getChildAt(colour).isSelected && total.text.toString().startsWith("10") }
            bet(mapOf(R.id.tvOdds to "9.00", R.id.tvWinnable to "90.00"))
            waitUntil("bet ${n + 1} taken; requests: ${server.requestLog}") { server.bet.bets.size == n + 1 }
            waitUntil("pick cleared") { !colours.getChildAt(colour).isSelected }
        }
        assertEquals(980.0, server.users["demo"]!!.balance, 0.001)
    }

    @Test
    fun theProbabilityTabsAndTheHotColdOptionsCountTheirNumberOfLastDraws() {
        waitFor { System.currentTimeMillis() % 60_000 < 45_000 }
        val page = openGamePage()
        val root = page.supportFragmentManager.fragments.filterIsInstance<ObsanorProbabilityFragment>().single().requireView()
        val topInfo = ViewModelProvider(page, AppViewModelFactory.getInstance())[TopInfoViewModel::class.java]
        waitUntil("draws") { topInfo.lotteryListFlow.value.size >= 100 }

        // The colours' counts: GREEN the odd numbers, VIOLET 0 and 5, RED the even ones, of the newest draws
        val draws = topInfo.lotteryListFlow.value.map { it.openNum!!.toInt() }
        fun counts(n: Int) = draws.take(n).let { d -> listOf(d.count { it % 2 != 0 }, d.count { it == 0 || it == 5 }, d.count { it % 2 == 0 }) }
        val result = root.findViewById<RecyclerView>(R.id.rvResult)
        fun shown() = (0 until result.childCount).map { result.getChildAt(it).findViewById<TextView>(R.id.tvCount).text.toString().toInt() }
        waitUntil("20 draws: ${shown()}") { shown() == counts(20) }
        root.findViewById<View>(R.id.tvTab100).performClick()
        waitUntil("100 draws: ${shown()}") { shown() == counts(100) }
        root.findViewById<View>(R.id.tvTab50).performClick()
        waitUntil("50 draws: ${shown()}") { shown() == counts(50) }
        assertTrue(root.findViewById<TextView>(R.id.tvTitle).text.contains("50"))

        // The play page's hot/cold figure of GREEN counts the last 20 draws, then the last 100 once that option is chosen
        val playTopInfo = ViewModelProvider(AppViewModelStore.instance())[TopInfoViewModel::class.java]
        waitUntil("play page's draws") { playTopInfo.lotteryListFlow.value.size >= 100 }
        val playDraws = playTopInfo.lotteryListFlow.value.map { it.openNum!!.toInt() }
        val playPage = page.supportFragmentManager.fragments.filterIsInstance<app.obsanor.item.ObsanorPlayFragment<*>>().single().requireView()
        val plays = playPage.findViewById<RecyclerView>(R.id.recyclerBetting)
        waitUntil("plays") { (plays.adapter as? ConcatAdapter)?.itemCount == 2 && plays.findViewHolderForAdapterPosition(0) != null }
        val colours = plays.findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView
        fun green() = colours.getChildAt(0)?.findViewById<TextView>(R.id.viewHotCold)?.text?.toString()
        waitUntil("GREEN of 20: ${green()}") { green() == "${playDraws.take(20).count { it % 2 != 0 }}" }
        playPage.findViewById<View>(R.id.tvHotColdTurnWide).performClick()
        waitUntil("GREEN of 100: ${green()}") { green() == "${playDraws.take(100).count { it % 2 != 0 }}" }
    }

    @Test
    fun theLuckyPickIsShownPickedAndCountedOnTheBetBar() {
        val root = openGamePage().window.decorView
        val plays = root.findViewById<RecyclerView>(R.id.recyclerBetting)
        waitUntil("plays") { (plays.adapter as? ConcatAdapter)?.itemCount == 2 && plays.findViewHolderForAdapterPosition(0) != null }
        // The play's options, its bar and its records lie apart, each control reachable
        assertEquals(emptyList<String>(), overlappingTexts(root.findViewById(R.id.obsanorPlay)))
        touch(root.findViewById<View>(R.id.tvLuckyPick))
        // A colour and a number, 10 each
        val total = root.findViewById<TextView>(R.id.tvTotalBetMoney)
        waitUntil("bet bar: ${total.text}") { total.text.toString().startsWith("20") }
        val colours = plays.findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView
        waitUntil("a colour shown picked") { (0 until colours.childCount).count { colours.getChildAt(it).isSelected } == 1 }
    }
}
