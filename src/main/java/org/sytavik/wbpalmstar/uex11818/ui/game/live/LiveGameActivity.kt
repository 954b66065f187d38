package org.sytavik.wbpalmstar.uex11818.ui.game.live

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.collectWithLifecycle
import app.livegame.LiveGamePlayTabAdapter
import app.livegame.bet.LiveBetViewModel
import app.lottery.AppViewModelFactory
import base.ui.activity.GameActivity
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.ui.game.live.bet.BottomBetFragment
import org.sytavik.wbpalmstar.uex11818.ui.game.live.jackpot.NewLiveJackpotHistoryFragment
import org.sytavik.wbpalmstar.uex11818.ui.game.live.play.PlayFragment
import viewmodel.TopInfoViewModel

/**
 * The live play page of the last game (GameConfigManager.lastGameCode): the plays of the chosen category as
 * tabs (LiveGamePlayTabAdapter), the play list (PlayFragment) of the chosen play, the bet bar
 * (BottomBetFragment) and the jackpot history, which share this screen's view models;
 * the period they bet on is this screen's TopInfoViewModel, kept counting down while it is shown.
 */
class LiveGameActivity : GameActivity() {

    private val topInfoViewModel by lazy {
        ViewModelProvider(this, AppViewModelFactory.getInstance())[TopInfoViewModel::class.java]
    }

    private val liveBetViewModel by lazy { ViewModelProvider(this)[LiveBetViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_game)
        // A touched tab is the play the list shows and the bar bets (selectPlay).
        val playTabAdapter = LiveGamePlayTabAdapter { _, _, play -> liveBetViewModel.selectPlay(play) }
        findViewById<RecyclerView>(R.id.rvPlayTab).adapter = playTabAdapter
        liveBetViewModel.getGameConfigFlow().collectWithLifecycle(this) { playTabAdapter.setData(liveBetViewModel.currentPlayCate?.plays) }
        // After a re-creation the fragment manager brings the parts back itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.flPlay, PlayFragment())
                .add(R.id.flBottomBet, BottomBetFragment())
                .add(R.id.flJackpotHistory, NewLiveJackpotHistoryFragment())
                .commitNow()
        }
    }

    override fun onResume() {
        super.onResume()
        topInfoViewModel.startTimer()
    }

    override fun onPause() {
        topInfoViewModel.stopTimer()
        super.onPause()
    }
}
