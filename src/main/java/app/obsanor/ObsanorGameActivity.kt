package app.obsanor

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.lottery2.ObsanorResultRecordFragment
import app.lottery.AppViewModelFactory
import app.lottery.GameConfigViewModel
import app.obsanor.item.ObsanorPlayFragment
import app.obsanor.probability.ObsanorProbabilityFragment
import app.ui.topinfo.TopInfoFragment
import base.ui.activity.GameActivity
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import lottery.TopInfoViewModel
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.AppViewModelStore
import org.sytavik.wbpalmstar.uex11818.ui.game.live.bet.BottomBetFragment
import org.sytavik.wbpalmstar.uex11818.viewModel.LiveGameViewModel

/**
 * The Obsanor game page (AppClassRegistry.obsanorGameActivity) of GameConfigManager.lastGameCode:
 * the top info with the period and its countdown, the plays (game_config/obsanor.json), the result
 * record and the probability of the last draws, and the bet bar. The parts share the page's game
 * configuration (LiveGameViewModel) and its top info; the play page reads the app-wide top info.
 */
class ObsanorGameActivity : GameActivity() {

    private val gameViewModel by lazy { ViewModelProvider(this)[LiveGameViewModel::class.java] }
    private val topInfoViewModel by lazy { ViewModelProvider(this, AppViewModelFactory.getInstance())[TopInfoViewModel::class.java] }
    private val playTopInfoViewModel by lazy { ViewModelProvider(AppViewModelStore.instance())[TopInfoViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The parts read the page's game configuration; re-created parts get it again.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            when (fragment) {
                is TopInfoFragment<*> -> fragment.gameConfigViewModel = gameViewModel
                is ObsanorResultRecordFragment<*> -> fragment.gameConfigViewModel = gameViewModel
                is ObsanorPlayFragment<*> -> (fragment as ObsanorPlayFragment<GameConfigViewModel>).apply {
                    gameConfigViewModel = gameViewModel
                    onPlayItemClicked = { onPicked() }
                }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_obsanor_game)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.obsanorTopInfo, TopInfoFragment<GameConfigViewModel>())
                .add(R.id.obsanorPlay, ObsanorPlayFragment<GameConfigViewModel>())
                .add(R.id.obsanorResultRecord, ObsanorResultRecordFragment<GameConfigViewModel>())
                .add(R.id.obsanorProbability, ObsanorProbabilityFragment())
                .add(R.id.obsanorBetBar, BottomBetFragment())
                .commit()
        }
        gameViewModel.loadGameConfig()
        // Each new draw adds to the last draws the result record, the probability and the hot/cold figures count
        for (topInfo in listOf(topInfoViewModel, playTopInfoViewModel)) lifecycleScope.launch {
            topInfo.turnStateFlow.filterIsInstance<TopInfoViewModel.TurnState.Lottery>().collect { topInfo.fetchLotteries(100, true) }
        }
        // Options picked or cleared by the configuration (lucky pick, a bet placed): counted again for the bet bar
        lifecycleScope.launch { gameViewModel.displayRefreshFlow().collect { onPicked() } }
        // A bet placed: the play page loads the period's bets again
        lifecycleScope.launch { gameViewModel.getStateFlow().collect { playTopInfoViewModel.fetchGameTime() } }
    }

    /** An option picked on the play page: the play's bets are counted again for the bet bar. */
    private suspend fun onPicked() {
        gameViewModel.getCurrentPlay()?.apply {
            updateBetInfo()
            updateDisplayInfo(false)
            updateBetCount()
        }
        gameViewModel.notifyBetUpdated()
    }

    override fun onResume() {
        super.onResume()
        topInfoViewModel.startTimer()
    }

    override fun onPause() {
        super.onPause()
        topInfoViewModel.stopTimer()
    }
}
