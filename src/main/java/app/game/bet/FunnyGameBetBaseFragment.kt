package app.game.bet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.bet.BetViewModel
import app.coroutines.collectCatching
import app.lottery.AppViewModelFactory
import app.registry.AppClassRegistry
import app.settings.SoundSettings
import app.sound.SoundPlayer
import app.viewmodel.ViewModelFactory
import app.widget.ChipSelector
import app.widget.VolumeView
import kotlinx.coroutines.launch
import lottery.isSoundGame
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet.Bet
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet.BetAddRequest
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaDataPlayCom
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.NavFunnyGameActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.enum_.FunnySkinStyleType
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.view.ExtendableMenuButton
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.view.FunnyCountDownView
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.view.bet_svga.BetSvgaView
import ui.minigame.MiniGameLobbyDialog

/**
 * The bet page of a funny game (GameConfigManager.lastGameCode, hosted by NavFunnyGameActivity):
 * the period and its countdown (GameFunnyProcessVM's game time; at zero the next period is fetched
 * through the bet steps EnableUpdateSuspend -> RefreshViewSuspend -> RefreshTimeSuspend), the last
 * draw, the balance, the player's chips (loaded, selected in [chipSelector], cleared by rebuilding the
 * page), the bet (the selected chips' total on one of the game's plays, ValreRaViewModel's odds, placed
 * with BetViewModel), the road map and the extendable menu (lobby, records, sound panel). The page's layout is the
 * subclass's: it hands over its views and lays them out in the init hooks.
 */
abstract class FunnyGameBetBaseFragment<VB : ViewBinding> : Fragment() {

    abstract val viewBinding: VB
    abstract val countDownTimerView: FunnyCountDownView
    abstract val titleBarView: TextView
    abstract val banLayout: View
    abstract val banTextView: TextView
    abstract val turnNumberView: TextView
    abstract val balanceView: TextView
    abstract val winAmountView: TextView
    abstract val bottomPanelView: View
    abstract val topPanelView: View
    abstract val menuPanelView: View
    abstract val rewardView: View
    abstract val betImageView: ImageView
    abstract val betBottomBar: ViewGroup
    abstract val betView: TextView
    abstract val resultView: TextView
    abstract val chipAnimView: ImageView
    abstract val menuButton: ExtendableMenuButton

    /** The hooks onViewCreated runs, in this order. */
    abstract fun initTimerViews()
    abstract fun VB.bindViewBinding()
    abstract fun setupListeners()
    abstract fun initBetListeners()
    abstract fun initResultViews()

    val gameInfo by lazy { GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode) }
    val gameId: Long? get() = gameInfo?.gameId

    /** The page's colour style: the app skin's (SystemSettingsManager), blue when none matches. */
    val skinStyle: FunnySkinStyleType by lazy {
        FunnySkinStyleType.values().firstOrNull { it.name.equals(SystemSettingsManager.getSkinStyle(), true) }
            ?: FunnySkinStyleType.BLUE
    }

    /** The screen width in pixels: the page's sizes are fractions of it (design width 750). */
    val themeColor: Int get() = resources.displayMetrics.widthPixels

    val chipSelector by lazy { ChipSelector(requireContext()) }
    var betSvgaView: BetSvgaView? = null

    /** The game's sounds, for the sound games only (isSoundGame), at the saved settings. */
    var soundPlayer: SoundPlayer? = null

    val funnyGameViewModel by lazy { FragmentViewModelProvider(this, ViewModelFactory())(this) }
    val processVM2 by lazy { OwnerViewModelProvider(this, AppViewModelFactory.getInstance())(this) }
    val quotaViewModel by lazy { DelegateViewModelProvider(this, AppViewModelFactory.getInstance())(this) }
    val betViewModel by lazy { ViewModelProvider(this, AppViewModelFactory.getInstance())[BetViewModel::class.java] }

    /** The game's plays with their odds. */
    var plays: List<OddsAndQuotaDataPlayCom> = emptyList()

    /** The period shown; ShowCountdownSuspend keeps it. */
    var gameTime: GameTimeOutput? = null

    /** Set when the countdown ended; the next refreshTime fetches the new period once. */
    var isBetTimeOver = false

    /** Bets are open: the game is not suspended and the period's countdown runs. */
    val isBetEnabled: Boolean get() = gameInfo?.ban != 1 && countDownTimerView.isCounting()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isSoundGame()) {
            soundPlayer = SoundPlayer(requireContext()).apply {
                setEffectsEnabled(SoundSettings.isEffectsEnabled())
                setEffectVolume(SoundSettings.getEffectVolume())
                setMusicEnabled(SoundSettings.isMusicEnabled())
                setMusicVolume(SoundSettings.getMusicVolume())
            }
        }
        initTimerViews()
        viewBinding.bindViewBinding()
        setupListeners()
        initBetListeners()
        initResultViews()
        titleBarView.text = gameInfo?.name
        menuButton.styleType = skinStyle
        banLayout.visibility = if (gameInfo?.ban == 1) View.VISIBLE else View.GONE

        val owner = viewLifecycleOwner
        processVM2.gameTimeFlow.collectCatching(owner) { ShowCountdownSuspend(it, this).invoke() }
        processVM2.resultFlow.collectCatching(owner) { resultView.text = it?.t?.openNum.orEmpty() }
        processVM2.lotteryFlow.collectCatching(owner) { error ->
            if (error != null) {
                banTextView.text = error.msg
                banLayout.visibility = View.VISIBLE
            }
        }
        funnyGameViewModel.chipsFlow.collectCatching(owner) { chipSelector.setChips(it) }
        funnyGameViewModel.selectedChipsFlow.collectCatching(owner) { chips ->
            betView.text = chips.sumOf { it.toString().toDoubleOrNull() ?: 0.0 }.let { "%.0f".format(it) }
        }
        // The balance the app keeps (a bet reloads it), after the page's own load
        UserDataManager.userBalanceFlow.collectCatching(owner) { if (it is RepoApiResult.Success) balanceView.text = "%.2f".format(it.data) }
        UserDataManager.userMoney.collectCatching(owner) {}
        quotaViewModel.oddsFlow.collectCatching(owner) { odds ->
            plays = odds?.playComList.orEmpty().filter { it.gameId == gameId }
        }
        quotaViewModel.checkLoginAndLoad()

        owner.lifecycleScope.launch { LoadChipsSuspend(0, this@FunnyGameBetBaseFragment).invoke() }
        owner.lifecycleScope.launch { LoadCollectionSuspend(LOAD_DELAY, this@FunnyGameBetBaseFragment).invoke() }
        processVM2.getGameTime()
        processVM2.fetchLastLottery(true)
    }

    override fun onDestroyView() {
        soundPlayer?.release()
        soundPlayer = null
        betSvgaView = null
        super.onDestroyView()
    }

    /** The title bar leaves the game. */
    fun setupTitleBarListener() {
        titleBarView.setOnClickListener { requireActivity().finish() }
    }

    /** The menu button opens and closes the menu; the masks around it show while it is open. */
    fun setupMenuListener() {
        menuButton.setOnClickListener { menuButton.toggle() }
        menuButton.listener = object : ExtendableMenuButton.ExtendableMenuListener {
            override fun onLobbyClick() {
                closeMenu()
                MiniGameLobbyDialog().show(childFragmentManager, "mini_game_lobby")
            }

            override fun onRuleClick() {
                closeMenu()
                AlertDialog.Builder(requireContext()).setTitle(gameInfo?.name).setItems(playLabels(), null).show()
            }

            override fun onBetHistoryClick() = open(AppClassRegistry.bettingRecordActivityClass)

            override fun onUnsettleClick() = open(AppClassRegistry.bettingRecordActivityClass)

            override fun onLotteryHistoryClick() = open(AppClassRegistry.lotteryResultActivityClass)

            override fun onSoundEffectClick() {
                closeMenu()
                val panel = VolumeView(requireContext()).apply { listener = SeekBarListener(this@FunnyGameBetBaseFragment) }
                AlertDialog.Builder(requireContext()).setView(panel).show()
            }

            override fun onExpanded() = setMasks(View.VISIBLE)

            override fun onCollapsed() = setMasks(View.GONE)
        }
    }

    private fun open(page: Class<*>) {
        closeMenu()
        startActivity(Intent(requireContext(), page))
    }

    private fun setMasks(visibility: Int) {
        topPanelView.visibility = visibility
        menuPanelView.visibility = visibility
        bottomPanelView.visibility = visibility
    }

    fun closeMenu() {
        menuButton.collapse()
    }

    /** Loads the game's road map (the past results) and lists it. */
    fun showRoadMap() {
        viewLifecycleOwner.lifecycleScope.launch {
            LoadListSuspend(0, this@FunnyGameBetBaseFragment).invoke()
            val rows = (funnyGameViewModel.roadMapFlow.value?.t as? List<*>).orEmpty().map { it.toString() }
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.funny_game_road_map)
                .setItems(rows.toTypedArray(), null)
                .show()
        }
    }

    /** At zero the betting closes and the next period is fetched. */
    fun setupCountDownListener() {
        countDownTimerView.countDownListener = {
            betSvgaView?.playClose()
            viewLifecycleOwner.lifecycleScope.launch {
                EnableUpdateSuspend(this@FunnyGameBetBaseFragment).invoke()
                RefreshViewSuspend(this@FunnyGameBetBaseFragment).invoke()
            }
            processVM2.fetchLastLottery(false)
        }
    }

    /** A taken bet is announced (with its sound); a refused one is told. */
    fun setupSvgaListener() {
        betViewModel.betResultLiveData().observe(viewLifecycleOwner) {
            betSvgaView?.playSend()
        }
        betViewModel.errorLiveData().observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it.data?.msg, Toast.LENGTH_SHORT).show()
        }
    }

    /** The game's plays as the rule list and the bet choice show them: category, play, odds. */
    private fun playLabels(): Array<String> =
        plays.map { "${it.comCateName.orEmpty()} ${it.plays.orEmpty()} x${it.odds ?: ""}".trim() }.toTypedArray()

    /** While bets are open, offers the game's plays; the one chosen takes the selected chips' total. */
    fun placeBet() {
        val total = funnyGameViewModel.selectedChipsFlow.value.sumOf { it.toString().toDoubleOrNull() ?: 0.0 }
        if (!isBetEnabled || total <= 0.0 || plays.isEmpty()) return
        AlertDialog.Builder(requireContext())
            .setItems(playLabels()) { _, which ->
                val play = plays[which]
                val bet = Bet(play.play ?: play.plays, play.comCateName, play.plays, 1L, 1, total, play.odds?.toString())
                betViewModel.submitBet(BetAddRequest(gameId, gameTime?.t?.turnNum, listOf(bet)))
            }
            .show()
    }

    /** The chips go into the bottom bar; a selection reaches the view model; the clear button clears it. */
    fun setupChipListeners() {
        chipSelector.setOnSelectedListener(SelectorChipListener(this))
        if (chipSelector.parent == null) betBottomBar.addView(chipSelector)
        betView.setOnClickListener { placeBet() }
        betImageView.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { ClearBetSuspend(this@FunnyGameBetBaseFragment).invoke() }
        }
    }

    /** Puts the bet announcement over [container]. */
    fun addBetSvgaView(container: ViewGroup) {
        betSvgaView = BetSvgaView(requireContext()).also {
            container.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    fun setTurnDate(turnNum: String?) {
        turnNumberView.text = getString(R.string.funny_game_turn, turnNum.orEmpty())
    }

    /** Rebuilds the page for the game (the host makes a new one), which drops the bet in progress. */
    fun refreshGame() {
        (activity as? NavFunnyGameActivity)?.refreshGame()
    }

    suspend fun refreshTime() {
        RefreshTimeSuspend(this).invoke()
    }

    companion object {
        /** The latest winners load a moment after the page. */
        const val LOAD_DELAY = 500L
    }
}
