package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.coroutines.collectIn
import app.game.GameAnalysisViewModel
import app.gardelix.GameVietnamBetFunFragment
import app.lottery.AppContainer
import app.lottery.AppViewModelFactory
import app.lottery.GameConfigViewModel
import app.lottery.GameTimeViewModel
import app.registry.AppClassRegistry
import app.ui.topinfo.TopInfoFragment
import app.util.NumberFormats
import app.util.ToastUtils
import app.viewmodel.ViewModelFactory
import base.ui.activity.GameActivity
import org.sytavik.wbpalmstar.uex11818.base.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GardeLixManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet.Bet
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet.BetAddRequest
import org.sytavik.wbpalmstar.uex11818.databinding.FragmentGameVietnamClassicBetBottomBinding
import util.KeyboardUtils
import util.NavigationUtils
import viewmodel.GameBetViewModel

/**
 * The lottery game page (NavPage.Main.LotteryGame for a game that is neither a funny game nor an
 * Obsanor game): the top info with the period and its countdown (TopInfoFragment), the game's plays
 * (AppClassRegistry.gameFunnyABetPageFragmentClass) and the bet bar under them: the multiple of each
 * pick's stake, the picks' total and the balance, clear, the first pick's most per bet and bet. The
 * parts share the activity's view models (GameConfigViewModel, GameBetViewModel, GameAnalysisViewModel).
 */
class GameVietnamBetPageActivity : GameActivity() {

    private val gameConfigViewModel by lazy { ViewModelProvider(this)[GameConfigViewModel::class.java] }
    private val gameBetViewModel by lazy { ViewModelProvider(this, AppViewModelFactory.getInstance())[GameBetViewModel::class.java] }
    private val gameTimeViewModel by lazy { ViewModelProvider(this, AppContainer.getInstance())[GameTimeViewModel::class.java] }
    /** Places the bets (a VietnamBetViewModel), shared with the page's fragments (GameViewModelFactory). */
    private val betViewModel by lazy { ViewModelProvider(this, ViewModelFactory())[GameAnalysisViewModel::class.java] }

    private lateinit var betBar: FragmentGameVietnamClassicBetBottomBinding

    private val playsPage: GameVietnamBetFunFragment?
        get() = supportFragmentManager.findFragmentById(R.id.betPageContainer) as? GameVietnamBetFunFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // TopInfoFragment reads the page's game config; set before its view is made (also after a re-creation).
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? TopInfoFragment<*>)?.gameConfigViewModel = gameConfigViewModel
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_vietnam_bet_page)
        betBar = FragmentGameVietnamClassicBetBottomBinding.bind(findViewById(R.id.betBar))
        if (savedInstanceState == null) {
            val plays = supportFragmentManager.fragmentFactory.instantiate(
                classLoader, AppClassRegistry.gameFunnyABetPageFragmentClass.name
            )
            supportFragmentManager.beginTransaction()
                .replace(R.id.topInfoContainer, TopInfoFragment<GameConfigViewModel>())
                .replace(R.id.betPageContainer, plays)
                .commitNow()
        }
        bindBetBar()
    }

    private fun bindBetBar() = with(betBar) {
        etBetMultiple.setText("1")
        etBetMultiple.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = showTotal()
        })
        btnClear.setOnClickListener { playsPage?.clearBetInfo() }
        btnBet.setOnClickListener { placeBet() }
        btnChase.setOnClickListener { showQuota() }
        // A touch on the plays closes the input; a cleared selection puts the multiple back to 1.
        gameBetViewModel.touchFlow.collectIn(this@GameVietnamBetPageActivity) {
            KeyboardUtils.hideKeyboard(etBetMultiple)
            showTotal()
        }
        gameBetViewModel.resetFlag.collectIn(this@GameVietnamBetPageActivity) { reset ->
            if (reset) {
                etBetMultiple.setText("1")
                gameBetViewModel.setResetFlag(false)
            }
        }
        root.post { gameBetViewModel.setPanelHeight(root.height) }
        betViewModel.successLiveData.observe(this@GameVietnamBetPageActivity) { event ->
            event ?: return@observe
            ToastUtils.show(this@GameVietnamBetPageActivity, getString(R.string.bet_success))
            playsPage?.clearBetInfo()
            // The balance after the bet, from the server
            UserDataManager.userMoney.onEach { showTotal() }.catch { }.launchIn(lifecycleScope)
        }
        betViewModel.errorLiveData.observe(this@GameVietnamBetPageActivity) { event ->
            val error = event?.data ?: return@observe
            ToastUtils.show(this@GameVietnamBetPageActivity, error.msg?.takeIf { it.isNotEmpty() } ?: getString(R.string.bet_failed))
        }
    }

    private fun multiple(): Int = betBar.etBetMultiple.text.toString().trim().toIntOrNull() ?: 0

    /** One bet of [multiple] times the play's smallest stake for each play picked. */
    private fun bets(): List<Bet> = GardeLixManager.funBetMap.values.map { item ->
        Bet(item.playName, item.rootPlayName, item.playName, 1, multiple(),
            item.quota?.minMoney ?: GardeLixManager.minMoneyEachStroke, item.odd?.userOdds?.toString())
    }

    private fun showTotal() {
        val total = bets().sumOf { it.betMoney.toBigDecimal() }
        betBar.tvBetCount.text = GardeLixManager.funBetMap.size.toString()
        betBar.tvTotalBetMoney.text = NumberFormats.formatAmount(total)
        betBar.tvBalance.text = NumberFormats.formatAmount(UserDataManager.getMoney().toBigDecimal() - total)
    }

    /** The most one bet of the first pick may stake (its quota), as the live bet bar tells it. */
    private fun showQuota() {
        val pick = GardeLixManager.funBetMap.values.firstOrNull() ?: return
        showMessageDialog(getString(R.string.tips), getString(R.string.max_bet_amount) + " " +
            NumberFormats.formatAmount(pick.quota?.maxMoney ?: 0.0) + " " + AppConfigManager.currency, null as android.view.View.OnClickListener?)
    }

    private fun placeBet() {
        KeyboardUtils.hideKeyboard(betBar.btnBet)
        if (!LoginManager.isLogin()) {
            ToastUtils.show(this, getString(R.string.please_login))
            GameConfigManager.lockLastGameCode = true
            NavigationUtils.toLogin(this)
            return
        }
        if (GardeLixManager.funBetMap.isEmpty() || multiple() <= 0) {
            showMessageDialog(getString(R.string.tips), getString(R.string.please_select_bet), null as android.view.View.OnClickListener?)
            return
        }
        showTotal()
        val game = GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)
        betViewModel.betApi(BetAddRequest(game?.gameId, gameTimeViewModel.turnNum.value, bets()), game?.code)
    }

    // A tap on a play changes the picks (its click runs after the touch ends): the bar's figures follow.
    override fun dispatchTouchEvent(ev: android.view.MotionEvent): Boolean = super.dispatchTouchEvent(ev).also {
        if (ev.action == android.view.MotionEvent.ACTION_UP && ::betBar.isInitialized) betBar.root.post { showTotal() }
    }

    override fun onResume() {
        super.onResume()
        gameTimeViewModel.checkGameAndLoad()
        gameTimeViewModel.startTimer()
        showTotal()
    }

    override fun onPause() {
        super.onPause()
        gameTimeViewModel.stopTimer()
    }
}
