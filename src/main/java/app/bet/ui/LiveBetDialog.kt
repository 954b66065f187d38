/*
 * Shows a full-screen confirmation dialog for a live bet and submits it. The caller passes in the
 * bet figures through the setters before the dialog is shown, and setupView reads them once into
 * the views. Confirming builds a BetAddRequest in the background and hands it to betViewModel. The
 * result comes back through its success and error LiveData: success reports, refreshes and
 * dismisses, while error code 2826 sets oddsChanged, recomputes the winnable amount and keeps the
 * dialog open so the bet can be confirmed again with that flag. The ignore-variable-odds toggle is
 * stored in SharedPreferences and restored each time the dialog opens.
 */
package app.bet.ui

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.core.content.edit
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingDialogFragment
import app.coroutines.DispatcherHolder
import app.coroutines.ViewLayoutUtils
import app.coroutines.collectIn
import app.coroutines.getDrawableOrNull
import app.coroutines.getStringOrNull
import app.drawable.StateDrawable
import app.property.activityViewModel
import res.DrawableRes
import res.StringRes
import app.util.ClickTracker
import app.util.ToastUtils
import app.util.display.scaled
import app.util.formatNumber
import viewbinding.ViewBindingMode
import delegate.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GardeLixManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet.BetAddRequest
import app.betting.vm.VietnamBetViewModel
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.vm.QuotaViewModel
import app.lottery.AppViewModelFactory
import app.lottery.MainViewModel
import lottery.TopInfoViewModel
import org.sytavik.wbpalmstar.uex11818.databinding.DialogLiveBetBinding
import org.sytavik.wbpalmstar.uex11818.viewModel.LiveGameViewModel
import app.livegame.bet.LiveJackpotViewModel

/**
 * 直播投注确认弹窗，以全屏 dialog 形式展示。
 */
class LiveBetDialog : BaseBindingDialogFragment<DialogLiveBetBinding>() {

    // 跨 Fragment 共享的 ViewModel（Activity 作用域）
    private val mainViewModel by activityViewModel<MainViewModel>()
    private val liveGameViewModel by activityViewModel<LiveGameViewModel>()
    private val topInfoViewModel by activityViewModel<TopInfoViewModel>(AppViewModelFactory.getInstance())
    private val jackpotViewModel by activityViewModel<LiveJackpotViewModel>(AppViewModelFactory.getInstance())
    val betViewModel by activityViewModel<VietnamBetViewModel>(AppViewModelFactory.getInstance())
    private val quotaViewModel by activityViewModel<QuotaViewModel>(AppViewModelFactory.getInstance())

    override val binding: DialogLiveBetBinding by viewBinding<DialogLiveBetBinding>(null, false, ViewBindingMode.INFLATE)

    // 由调用方设置的投注参数
    /** 注数 */
    var betCount: Int = 0
    /** 单注金额 */
    var stake: Long = 0L
    /** 当前赔率 */
    var oddsValue: Double = 0.0
    /** 可赢金额 */
    var winnableMoney: Double = 0.0
    /** 投注栏给出的注数 */
    private var betsInTotal: Long = 0L

    // The live bet bar (BottomBetFragment) hands over its figures: the multiple is what the bets go
    // out with (betCount above), the stake is one bet's unit (the total over the bets and the multiple).
    fun setBetMultiple(multiple: Int) {
        betCount = multiple
    }

    /**
     * Stores the number of bets so setTotalBetMoney can divide by it, so this call has to come
     * before setTotalBetMoney.
     */
    fun setBetCount(count: Long) {
        betsInTotal = count
    }

    fun setTotalBetMoney(total: Double) {
        // Reads betsInTotal and betCount, so both setters must run first. For example, 3 bets at
        // multiple 2 with a total of 650 gives 6 units and a stake of 108, because toLong
        // truncates. If either value is 0, the whole total becomes the stake.
        val units = betsInTotal * betCount
        stake = if (units > 0) (total / units).toLong() else total.toLong()
    }

    /**
     * The var winnableMoney already produces a JVM setter named setWinnableMoney(double), so this
     * function is renamed on the JVM to avoid a clashing signature.
     */
    @JvmName("putWinnableMoney")
    fun setWinnableMoney(money: Double) {
        winnableMoney = money
    }

    /** 是否赔率已变 */
    private var oddsChanged: Boolean = false

    // 忽略变赔开关的本地存储
    private val sharedPreferences: SharedPreferences by lazy {
        // Lazy and backed by requireContext, so it must first be read while the fragment is
        // attached; bindViews does this when it restores the toggle.
        requireContext().getSharedPreferences("VariableOdds", Context.MODE_PRIVATE)
    }

    private fun updateWinnableMoney() {
        // Works off the main thread. The winnable amount is non-zero only when every odd of the
        // current play is equal, and it passes oddsChanged so a figure computed after a 2826 error
        // reflects the new odds.
        lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.get()) {
            val betEndTime = topInfoViewModel.gameTime?.t?.betEndTime ?: 0L
            winnableMoney = if (liveGameViewModel.currentPlay?.isAllOddsEqual(betEndTime) == true) {
                liveGameViewModel.currentPlay?.getSingleWinnableMoney(betCount, betEndTime, oddsChanged)?.toDouble() ?: 0.0
            } else {
                0.0
            }
            withContext(Dispatchers.Main) {
                // Jackpot plays show a string resource named by the unique id instead of a numeric
                // amount.
                binding.tvWinnable.text = if (liveGameViewModel.currentUniqueId.contains("_jm_jackpot")) {
                    requireContext().getStringOrNull(liveGameViewModel.currentUniqueId)
                } else {
                    winnableMoney.formatNumber()
                }
            }
        }
        // Runs on the calling thread right after the coroutine is launched, so the odds reload
        // does not wait for the winnable figure.
        val gameId = GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)?.gameId
        val turnNum = topInfoViewModel.gameTime?.t?.turnNum ?: ""
        quotaViewModel.loadTurnOdds(gameId, turnNum)
    }

    private fun updateSubTitle() {
        // The subtitle depends only on whether turn data exists, so it is hidden until a turn is
        // known and is updated again each time a Turn state arrives.
        val turnNum =
            topInfoViewModel.gameTime?.t
        binding.tvSubTitle.apply {
            if (turnNum != null) {
                isVisible = true
                text = turnNum.turnNum
            } else {
                isGone = true
            }
        }
    }

    private fun submitBet() {
        lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.get()) {
            // If no bet end time is known, 0 is passed to the play's bet data builder.
            val betEndTime = topInfoViewModel.gameTime?.t?.betEndTime ?: 0L
            // Build bet request
            val betReq = BetAddRequest(
                gameId = liveGameViewModel.currentGame?.gameId,
                turnNum = topInfoViewModel.gameTime?.t?.turnNum,
                betDataList = liveGameViewModel.currentPlay?.createBetDataList(betCount, betEndTime, oddsChanged),
                binding.ivIgnoreVariableOdds.isSelected
            )
            // Only starts the request; the outcome arrives through successLiveData or
            // errorLiveData, which clear the loading state set in onBetClick.
            betViewModel.placeBet(betReq, oddsValue.toString())
        }
    }

    private fun observeViewModels() {
        topInfoViewModel.turnInfoFlow.collectIn(viewLifecycleOwner) {
            if (it is TopInfoViewModel.TurnInfoState.Turn) {
                updateSubTitle()
            }
        }
        betViewModel.successLiveData.observe(this) { event ->
            event.data ?: return@observe
            // The bet is reported only while the live game is enabled; the other success steps run
            // either way.
            if (liveGameViewModel.isEnabled) {
                topInfoViewModel.reportBet(
                    liveGameViewModel.currentGame?.gameId.toString(),
                    oddsValue.toString(),
                    winnableMoney.toString()
                )
            }
            refreshVariableOddsTurn()
            mainViewModel.setLoading(false)
            ToastUtils.showIconToast(
                context,
                getString(StringRes.bet_success),
                null
            )
            // Refresh
            jackpotViewModel.refresh()
            liveGameViewModel.refreshDisplay()
            dismiss()
        }
        betViewModel.errorLiveData.observe(this) { event ->
            event.data?.let {
                when (it.code) {
                    // An odds change keeps the dialog open. Setting oddsChanged makes the next
                    // submitBet and updateWinnableMoney pass the changed-odds flag to the play, so
                    // pressing confirm again resends the bet with it.
                    2826 -> {
                        // Odds has changed
                        oddsChanged = true
                        mainViewModel.setLoading(false)
                        ToastUtils.showIconToast(
                            requireContext(),
                            getString(StringRes.odds_changed),
                            DrawableRes.ic_odds_changed
                        )
                        updateWinnableMoney()
                    }
                    else -> {
                        // Any other error shows the server message, or the generic failure text
                        // when the message is null or empty, and then closes the dialog.
                        mainViewModel.setLoading(false)
                        mainViewModel.showError(
                            if (!it.msg.isNullOrEmpty()) {
                                it.msg ?: ""
                            } else {
                                getString(StringRes.bet_failed)
                            }
                        )
                        dismiss()
                    }
                }
            }
        }
        // 赔率变更后刷新可赢
        PlayManager.valreRaChangedFlow.collectIn(viewLifecycleOwner) {
            updateWinnableMoney()
        }
    }

    // ========== UI ==========

    fun bindViews(binding: DialogLiveBetBinding) {
        binding.tvTitle.text = liveGameViewModel.currentGame?.name
        // A blank unique id hides the game name; otherwise the name is the string resource looked
        // up by that id.
        if (liveGameViewModel.currentUniqueId.isBlank()) {
            binding.tvGameName.isGone = true
        } else {
            binding.tvGameName.isVisible = true
            binding.tvGameName.text = requireContext().getStringOrNull(liveGameViewModel.currentUniqueId)
        }
        // The size is given in raw pixels, so the scaled value is applied without any further sp
        // conversion.
        binding.tvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        ViewLayoutUtils.setMargins(
            binding.llBetInfo,
            top = 10.scaled<Int>(),
            bottom = 20.scaled<Int>()
        )
        ViewLayoutUtils.setSize(
            binding.ivIgnoreVariableOdds,
            12.scaled<Int>(),
            12.scaled<Int>()
        )
        // 忽略变赔
        binding.ivIgnoreVariableOdds.apply {
            // The selected state picks the skin-suffixed icon and the unselected state picks the
            // idle icon, so toggling isSelected is all that is needed to swap the image.
            setImageDrawable(
                StateDrawable().apply {
                    addState(
                        intArrayOf(android.R.attr.state_selected),
                        context.getDrawableOrNull("ic_bet_ignore_variable_odds".addSkinColorSuffix())
                    )
                    addState(
                        intArrayOf(-android.R.attr.state_selected),
                        context.getDrawableOrNull("ic_bet_ignore_variable_odds_idle")
                    )
                }
            )
            // Restores the stored choice, which is off by default.
            isSelected = sharedPreferences.getBoolean("is_ignore", false)
            setOnClickListener(::onIgnoreToggle)
        }
        ViewLayoutUtils.setMargins(binding.tvIgnoreVariableOdds, left = 4.scaled<Int>())
        binding.tvIgnoreVariableOdds.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        binding.groupBetVariableOdds.apply {
            // Visible only when the first config entry for the last game code whose play string
            // matches a sub-play of the current play, written as "playCateCode#playCode" (for
            // example, category A and code B match "A#B"), has enableVariableOdds equal to "1". A
            // null anywhere along this chain hides the row.
            visibility =
                if (PlayManager.mOddsAndQuotaData?.playComList?.let { comList ->
                        comList.filter { com -> com.gameCode == GameConfigManager.lastGameCode }
                            .find { com ->
                                liveGameViewModel.currentPlay?.subPlays?.any { subPlay ->
                                    com.play?.let { it == "${subPlay.playCateCode}#${subPlay.playCode}" } == true
                                } == true
                            }?.enableVariableOdds
                    } == "1") View.VISIBLE else View.GONE
        }
        updateSubTitle()
        // The caller-set figures are copied once here, so setting them after the dialog is set up
        // does not update these views.
        binding.tvBetCount.text = betCount.toString()
        binding.tvStake.text = stake.toString()
        binding.tvOdds.text = oddsValue.formatNumber()
        // 可赢金额为 0 且不是奖池玩法时隐藏「可赢」行
        binding.llWinnableList.isVisible = winnableMoney != 0.0 || liveGameViewModel.currentUniqueId.contains("_jm_jackpot")
        binding.tvWinnable.text = if (liveGameViewModel.currentUniqueId.contains("_jm_jackpot")) {
            requireContext().getStringOrNull(liveGameViewModel.currentUniqueId)
        } else {
            winnableMoney.formatNumber()
        }
        binding.tvStakeCurrency.text = AppConfigManager.currency
        binding.tvWinnableCurrency.text = AppConfigManager.currency
        // The adapter flag is true only when the game category is "obsanor".
        binding.rvBetList.adapter = BetHistoryAdapter(liveGameViewModel.currentGame?.cateCode == "obsanor")
        binding.rvBetList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Gives a 12-unit scaled gap above every row except the first.
                outRect.top = if (parent.getChildAdapterPosition(view) == 0) 0 else 12.scaled<Int>()
            }
        })
        lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.get()) {
            // The max-payout entry is shown only when the play has a non-empty max reward list,
            // and that list is computed off the main thread.
            val list = liveGameViewModel.currentPlay?.getDisplayMaxRewardFormatList()
            withContext(Dispatchers.Main + DispatcherHolder.get()) {
                binding.llMaximumPayout.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * 用当前玩法的展示内容填充注单列表，空白的玩法名改用玩法分类名称。
     */
    private fun bindDisplayFormats() {
        lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.get()) {
            // If the play has no format list, nothing is set and the adapter keeps its initial
            // state.
            val formats = liveGameViewModel.currentPlay?.getDisplayFormatList() ?: return@launch
            val data = formats
                    .filter { it.second.isNotEmpty() }
                    .map { it.first.ifBlank {
                            // For a blank name, uses the string resource of the play category
                            // whose unique id equals the current unique id. When no category
                            // matches, getStringOrNull gets null, and orEmpty turns the result
                            // into an empty string.
                            requireContext().getStringOrNull(
                                liveGameViewModel.gameConfig?.playCates?.firstOrNull { playCate -> playCate.uniqueId == liveGameViewModel.currentUniqueId }?.uniqueId
                            ).orEmpty()
                        } to it.second }
            withContext(Dispatchers.Main + DispatcherHolder.get()) {
                ((binding.rvBetList.adapter) as? BetHistoryAdapter)?.setData(data)
            }
        }
    }

    fun bindClickListeners(binding: DialogLiveBetBinding) {
        binding.btnConfirm.setOnClickListener(::onBetClick)
        binding.ivClose.setOnClickListener(::onCloseClick)
        binding.btnCancel.setOnClickListener(::onCancelClick)
        binding.llMaximumPayout.setOnClickListener(::showRulesFragment)
    }

    /**
     * The order matters: bindViews sets up the adapter and reads the figures, observers are
     * attached next, and bindDisplayFormats fills the list last.
     */
    override fun setupView(binding: DialogLiveBetBinding) {
        // 点遮罩不关闭（避免误触）
        dialog?.setCanceledOnTouchOutside(false)

        bindViews(binding)
        bindClickListeners(binding)
        observeViewModels()
        bindDisplayFormats()
    }

    // ========== 事件 ==========

    private fun onBetClick(v: View) {
        ClickTracker.track(v)
        // Loading stays on until one of the betViewModel observers clears it.
        mainViewModel.setLoading(true)
        submitBet()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun showRulesFragment(v: View) {
        // Reuses an existing rules dialog found by tag and shows it only if it is not already
        // visible; otherwise a new one is created through its no-arg constructor, with no
        // arguments, and shown under the same tag.
        val tag = LiveMaxRewardDialog::class.java.simpleName
        val fm = parentFragmentManager
        (fm.findFragmentByTag(tag) as? LiveMaxRewardDialog)?.let { rulesDialog ->
            if (!rulesDialog.isVisible) {
                rulesDialog.show(fm, tag)
            }
        } ?: run {
            LiveMaxRewardDialog::class.java.getConstructor().newInstance().apply {
                arguments = null
            }.show(fm, tag)
        }
    }

    private fun onIgnoreToggle(v: View) {
        ClickTracker.track(v)
        // Only updates the view state and preferences; submitBet reads the view, and the stored
        // value sets the starting state the next time the dialog opens.
        v.isSelected = !v.isSelected
        sharedPreferences.edit {
            putBoolean("is_ignore", v.isSelected)
        }
    }

    fun refreshVariableOddsTurn() {
        // Checks whether any config entry for the last game code enables variable odds, without
        // limiting the check to the current play as the visibility check in bindViews does.
        val variableOdds = PlayManager.mOddsAndQuotaData?.playComList?.filter { com -> com.gameCode == GameConfigManager.lastGameCode }?.any { com -> com.enableVariableOdds == "1" } == true
        if (variableOdds) {
            val gameId = GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)?.gameId
            // Uses the turn number from GardeLixManager, or an empty string when it has none.
            quotaViewModel.loadTurnOdds(gameId, GardeLixManager.turnNumber.orEmpty())
        }
    }

    // ========== dialog window ==========

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Uses the application panel window type so the dialog window is a panel attached to the
        // app window.
        dialog.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, when the dialog window exists, so the window fills the screen rather
        // than keeping its default size.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // Dims what lies behind the dialog to 60 percent.
        dialog?.window?.setDimAmount(0.6f)
    }
}
