/*
 * Drives the bottom bet bar of a live game: a multiple input field, a chip row, clear, bet and
 * max-amount buttons, and a rich-text bet count. Input changes go through updateBet, which checks
 * and clamps the multiple on a background dispatcher. It rewrites the field on the main thread and
 * then recomputes betCount, totalBetMoney and winnableMoney in updateBetAmounts. Those fields,
 * together with isBetReady, are the state that the bet button reads when it validates login,
 * selection, balance and quota. It then opens an EditableBetDialog in region "cn" or a
 * LiveBetDialog elsewhere. Flows for balance, play, bet state, game config and draw results feed
 * back into the same recompute, reset and result-dialog paths.
 */
package org.sytavik.wbpalmstar.uex11818.ui.game.live.bet

import android.graphics.Rect
import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.ui.activity.BaseActivity2
import app.registry.AppContextHolder
import app.coroutines.CoroutineLauncher
import app.coroutines.DispatcherHolder
import delegate.inflateViewBinding
import delegate.lazyViewModels
import app.bet.ui.EditableBetDialog
import app.bet.ui.LiveBetDialog
import app.base.BaseSkinFragment
import app.res.ColorResources
import res.DrawableRes
import res.StringRes
import result.ResultDialog
import app.util.DensityHelper
import util.KeyboardUtils
import util.NavigationUtils
import app.util.NumberFormats
import app.util.ToastUtils
import app.lottery.AppViewModelFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData
import lottery.TopInfoViewModel
import org.sytavik.wbpalmstar.uex11818.databinding.FragmentGameVietnamClassicBetBottomBinding
import org.sytavik.wbpalmstar.uex11818.viewModel.LiveGameViewModel

/**
 * 底部下注基类 Fragment
 *
 * 监听投注倍数输入框，负责投注输入校验与下注金额文本的刷新。
 */
class BottomBetFragment : BaseSkinFragment<FragmentGameVietnamClassicBetBottomBinding>(), TextWatcher {

    companion object {
        /**
         * MAX_INPUT_LENGTH is the digit count of MAX_BET_MULTIPLE, so any field longer than nine
         * characters cannot hold a valid multiple.
         */
        private const val MAX_BET_MULTIPLE = 999999999
        private const val MAX_INPUT_LENGTH = 9
    }

    // 已投注次数
    private var betCount = 0L

    // 已投注金额
    private var totalBetMoney = 0.0

    // 预估赢取
    private var winnableMoney = 0.0

    /**
     * Set from the clamped multiple in betInputCheck and cleared by resetBetInput. onBetClicked
     * refuses to proceed while it is false.
     */
    private var isBetReady = false
    /**
     * Kept so that a new draw result is not shown while a previous result dialog is still visible.
     */
    private var resultDialog: ResultDialog? = null

    private val liveGameViewModel by lazyViewModels<LiveGameViewModel>()
    private val topInfoViewModel by lazyViewModels<TopInfoViewModel>(AppViewModelFactory.getInstance())

    override val binding by inflateViewBinding<FragmentGameVietnamClassicBetBottomBinding>()


    override fun FragmentGameVietnamClassicBetBottomBinding.onBindView() {
        // With features hidden, the whole bar is gone and no listeners or collectors are set up.
        if (AppConfigManager.isFeaturesHiding()) {
            binding.root.visibility = View.GONE
            return
        }

        bindBetInput()
        bindRecyclerView()
        // observeViewModels runs after the input and the chip row exist, because its collectors
        // call resetBetInput and updateBetAmounts, and these use both.
        observeViewModels(this)
        updateBetLayout()
    }

    private fun FragmentGameVietnamClassicBetBottomBinding.bindBetInput() {
        val editText = etBetMultiple

        // In "cn" the last stored multiple is restored. An empty stored value means the field was
        // cleared, so it is forced to 0 with isClean. A non-numeric value also gives 0. Other
        // regions always start at 1.
        if (AppContextHolder.getRegion() == "cn") {
            val raw = SystemSettingsManager.betMultiple
            val liveMultiple = if (raw == "") 0 else raw?.toIntOrNull() ?: 0
            updateBet(this, liveMultiple, true, raw == "")
        } else {
            updateBet(this, 1)
        }
        // Because the first updateBet is forced, its betInputCheck also registers this fragment as
        // the field's TextWatcher.
        editText.setOnFocusChangeListener { _, hasFocus -> onBetFocusChanged(editText, this, hasFocus) }
    }

    private fun onBetFocusChanged(
        editText: EditText,
        binding: FragmentGameVietnamClassicBetBottomBinding,
        hasFocus: Boolean
    ) {
        // On losing focus, a zero or unparsable multiple is reset to 0 in "cn" or 1 elsewhere.
        // Otherwise leading zeros are removed, so "007" becomes "7".
        if (!hasFocus) {
            val cleaned = editText.text.toString().trim().replace(",", "")
            if (getBetMultiple() == 0) {
                if (AppContextHolder.getRegion() == "cn") {
                    updateBet(binding, 0)
                } else {
                    updateBet(binding, 1)
                }
            } else if (cleaned.startsWith("0")) {
                editText.setText(cleaned.trimStart('0').formatBetMultiple())
            }
        }
    }

    private fun FragmentGameVietnamClassicBetBottomBinding.bindRecyclerView() {
        val betChip = rvBetChips

        // Item offsets depend on the RecyclerView width, so decorations are recomputed once before
        // the first draw, when the width is known.
        betChip.doOnPreDraw {
            betChip.invalidateItemDecorations()
        }
        betChip.layoutManager = LinearLayoutManager(betChip.context, RecyclerView.HORIZONTAL, false)
        betChip.itemAnimator = null
        // The guard keeps a second onBindView from stacking another spacing decoration.
        if (betChip.itemDecorationCount == 0)
            betChip.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // 将剩余宽度平均分配到各筹码之间
                    val itemCount = state.itemCount
                    val itemWidth = view.layoutParams?.width ?: 0
                    val position = parent.getChildAdapterPosition(view)
                    // Only items before the last get a right gap. For example, a width of 1000
                    // with no padding and 5 items of 180 leaves 100, giving a 25px gap after
                    // positions 0 to 3. Negative space clamps to 0.
                    if (itemCount > 1 && itemWidth > 0 && position in 0 until itemCount - 1) {
                        val freeSpace =
                            betChip.width - betChip.paddingStart - betChip.paddingEnd - itemWidth * itemCount
                        outRect.right = (freeSpace / (itemCount - 1)).coerceAtLeast(0)
                    }
                }
            })

        btnClear.setOnClickListener { onClearClicked(this, it) }
        btnBet.setOnClickListener { onBetClicked(this, it) }
        binding.btnChase.setOnClickListener { onOddsClicked(it) }
    }

    private fun onClearClicked(binding: FragmentGameVietnamClassicBetBottomBinding, view: View) {
        KeyboardUtils.hideKeyboard(view)
        liveGameViewModel.clearSelectedItems()
        liveGameViewModel.refreshBetState()
        // Only "cn" zeroes the multiple and clears the chip selection here. Other regions keep the
        // current multiple.
        if (AppContextHolder.getRegion() == "cn") {
            updateBet(binding, 0, isClean = true)
            (binding.rvBetChips.adapter as? BetChipsAdapter)?.setSelectedPosition(-1)
        }
    }

    private fun onBetClicked(binding: FragmentGameVietnamClassicBetBottomBinding, view: View) {
        KeyboardUtils.hideKeyboard(view)
        // The checks run in this order, and each one stops the bet: login, a positive multiple,
        // balance covering totalBetMoney, the play quota, and a non-blank field.
        if (!LoginManager.isLogin()) {
            ToastUtils.show(context, activity?.resources?.getString(StringRes.please_login))
            // Set before navigating to login, as a flag for GameConfigManager.
            GameConfigManager.lockLastGameCode = true
            NavigationUtils.toLogin(context)
            return
        }
        if (!isBetReady) {
            (activity as? BaseActivity2)?.showMessageDialog(
                getString(StringRes.tips),
                getString(StringRes.please_select_bet),
                null
            )
            return
        }
        if (UserDataManager.getMoney() - totalBetMoney < 0.0) {
            (activity as? BaseActivity2)?.showMessageDialog(
                getString(StringRes.tips),
                getString(StringRes.insufficient_balance),
                null
            )
            return
        }
        val subPlay = liveGameViewModel.getCurrentPlay()?.subPlays?.getOrNull(0) ?: return
        val lastGameCode = GameConfigManager.lastGameCode
        val playCateCode = subPlay.playCateCode
        // A blank playCode falls back to the first content of the first play item when the quota
        // is looked up.
        val playCode = if (subPlay.playCode.isBlank()) {
            subPlay.playItems.firstOrNull()?.contents?.firstOrNull()
        } else {
            subPlay.playCode
        }
        val maxMoney = PlayManager.getPlayQuotaComDataByGameCode(lastGameCode, playCateCode, playCode)?.maxMoney
        // A missing quota counts as 0, so any positive total is refused. With maxMoney 5000.0, a
        // total of 6000.0 opens the max-amount dialog.
        if (totalBetMoney > (maxMoney?.toInt() ?: 0)) {
            (activity as? BaseActivity2)?.showMessageDialog(
                getString(StringRes.tips),
                getString(StringRes.max_bet_amount) + " " + NumberFormats.formatAmount(maxMoney ?: 0.0) + " " +
                        AppConfigManager.currency,
                null
            )
            return
        }
        // Shows a toast and stops when the field is empty.
        if (binding.etBetMultiple.text.isBlank()) {
            ToastUtils.show(context, "\u8bf7\u8f93\u5165\u6295\u6ce8\u91d1\u989d")
            return
        }
        // In "cn" the items are built asynchronously by the view model, and the dialog is shown
        // and filled inside the callback. Its betItems are replaced each time, because the dialog
        // instance may be reused.
        if (AppContextHolder.getRegion() == "cn") {
            liveGameViewModel.buildBetItems(
                getBetMultiple(),
                topInfoViewModel.getGameTime()?.t?.betEndTime ?: 0L
            ) { list ->
                val dialog = showDialogByTag<EditableBetDialog>()
                // Providers are passed instead of values, so the dialog can read variable-odds and
                // turn state when it needs them.
                dialog.setVariableOddsProvider { isVariableOddsEnabled() }
                dialog.setTurnNumProvider { topInfoViewModel.getGameTime()?.t?.turnNum }
                dialog.setOnBetSuccess { liveGameViewModel.refreshBetState() }
                dialog.setUniqueId(liveGameViewModel.getCurrentPlayCate()?.uniqueId)
                dialog.setBetCount(betCount)
                dialog.setTotalBetMoney(totalBetMoney)
                dialog.betItems.clear()
                dialog.betItems.addAll(list)
            }
        } else {
            // Other regions pass the already computed multiple, count, total and winnable figures
            // straight to a reused or new LiveBetDialog.
            val dialog = showDialogByTag<LiveBetDialog>()
            dialog.setBetMultiple(getBetMultiple())
            dialog.setBetCount(betCount)
            dialog.setTotalBetMoney(totalBetMoney)
            dialog.setWinnableMoney(winnableMoney)
            // The odds of the picked option (the first picked, as the winnable figure takes it)
            dialog.oddsValue = liveGameViewModel.getCurrentPlay()?.subPlays?.flatMap { it.playItems }
                ?.firstOrNull { it.selectedContentSet.isNotEmpty() }
                ?.let { it.getOdd(it.contents.indexOf(it.selectedContentSet.first()), topInfoViewModel.getGameTime()?.t?.betEndTime ?: 0L) }
                ?.toDoubleOrNull() ?: 0.0
        }
    }

    // 已存在同名弹窗时复用，否则新建后显示
    private inline fun <reified T : DialogFragment> showDialogByTag(): T {
        // The simple class name is the tag, so at most one dialog of each type is shown through
        // this path at a time.
        val tag = T::class.java.simpleName
        val fragmentManager = parentFragmentManager
        val existing = fragmentManager.findFragmentByTag(tag) as? T
        if (existing != null) {
            // A dialog that is found but hidden is shown again, and the existing instance is
            // returned with its earlier state.
            if (!existing.isVisible) existing.show(fragmentManager, tag)
            return existing
        }
        // A new dialog is created through its public no-argument constructor, which the dialog
        // type must have.
        return T::class.java.getConstructor().newInstance().apply {
            arguments = null
            show(fragmentManager, tag)
        }
    }

    private fun isVariableOddsEnabled(): Boolean {
        // Picks the first quota entry of the current game whose play string contains
        // "playCateCode#playCode" for any sub-play of the current play. Variable odds are on only
        // when that entry's flag is "1".
        val playCom = PlayManager.mOddsAndQuotaData?.playComList
            ?.filter { it.gameCode == GameConfigManager.lastGameCode }
            ?.firstOrNull { com ->
                liveGameViewModel.getCurrentPlay()?.subPlays?.any { subPlay ->
                    com.play?.contains("${subPlay.playCateCode}#${subPlay.playCode}") == true
                } == true
            }
        return playCom?.enableVariableOdds == "1"
    }

    private fun onOddsClicked(view: View) {
        val subPlay = liveGameViewModel.getCurrentPlay()?.subPlays?.getOrNull(0) ?: return
        val playCode = if (subPlay.playCode.isBlank()) {
            subPlay.playItems.firstOrNull()?.contents?.firstOrNull()
        } else {
            subPlay.playCode
        }
        // The quota lookup runs off the main thread, and only the dialog is shown back on Main.
        lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.getDispatcher()) {
            val maxMoney = PlayManager.getPlayQuotaComDataByGameCode(
                GameConfigManager.lastGameCode,
                subPlay.playCateCode,
                playCode
            )?.maxMoney
            withContext(Dispatchers.Main + DispatcherHolder.getDispatcher()) {
                (view.context as? BaseActivity2)?.showMessageDialog(
                    getString(StringRes.tips),
                    getString(StringRes.max_bet_amount) + " " + NumberFormats.formatAmount(maxMoney ?: 0.0) + " " +
                            AppConfigManager.currency,
                    null
                )
            }
        }
    }

    private fun observeViewModels(binding: FragmentGameVietnamClassicBetBottomBinding) {
        // ── 用户余额变化 ─────────────────────────────────────────────────────────
        CoroutineLauncher.collectFlow(
            UserDataManager.userBalanceFlow,
            viewLifecycleOwner
        ) {
            when (it) {
                is RepoApiResult.Success -> {
                    // On a successful balance update, amounts are recomputed off the main thread.
                    // Other results are ignored.
                    lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.getDispatcher()) {
                        binding.updateBetAmounts()
                    }
                }

                else -> {}
            }
        }

        CoroutineLauncher.collectFlow(
            liveGameViewModel.getGameConfigFlow(),
            viewLifecycleOwner
        ) {
            if (it == null) return@collectFlow
            // The layout is recomputed only when the first sub-play of the first play category has
            // the code "JP".
            val playCateCode = liveGameViewModel.getGameConfig()?.playCates
                ?.getOrNull(0)?.plays?.getOrNull(0)?.subPlays?.getOrNull(0)?.playCateCode
            if (playCateCode == "JP")
                updateBetLayout()
        }

        // ── 玩法变化 ─────────────────────────────────────────────────────────
        CoroutineLauncher.collectFlow(liveGameViewModel.getPlayFlow(), viewLifecycleOwner) {
            lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.getDispatcher()) { binding.updateBetAmounts() }
        }

        // ── 投注状态变化 ─────────────────────────────────────────────────────────
        CoroutineLauncher.collectFlow(liveGameViewModel.getStateFlow(), viewLifecycleOwner) {
            // Each bet-state emission clears the input and the chip selection.
            binding.resetBetInput()
        }

        // ── 开奖结果 ─────────────────────────────────────────────────────────
        CoroutineLauncher.collectFlow(topInfoViewModel.submitStateFlow, viewLifecycleOwner) { state ->
            when (state) {
                is TopInfoViewModel.SubmitState.Success -> {
                    // An arrival while a result dialog is visible is dropped, not queued.
                    if (resultDialog != null && resultDialog!!.isVisible) return@collectFlow
                    resultDialog = ResultDialog().apply {
                        val lotteryData = state.lotteryData
                        // detail is read as six comma-separated integers. For example,
                        // "1,2,3,4,5,6" fills one to six with 1 to 6.
                        val splitData = lotteryData?.detail?.split(",")
                        setResultData(
                            ResultDialog.Data(
                                state.totalCost,
                                state.totalWinnableMoney,
                                LastLotteryOutputData(
                                    id = lotteryData?.id,
                                    turnNum = lotteryData?.turnNum,
                                    openNum = lotteryData?.openNum,
                                    detail = lotteryData?.detail,
                                    openTime = lotteryData?.openTime,
                                    gameId = lotteryData?.gameId,
                                    status = lotteryData?.status,
                                    remark = lotteryData?.remark,
                                    one = splitData?.get(0)?.toInt(),
                                    two = splitData?.get(1)?.toInt(),
                                    three = splitData?.get(2)?.toInt(),
                                    four = splitData?.get(3)?.toInt(),
                                    five = splitData?.get(4)?.toInt(),
                                    six = splitData?.get(5)?.toInt()
                                )
                            )
                        )
                    }
                    resultDialog?.show(parentFragmentManager, ResultDialog::class.java.name)
                }

                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the bet-count text on resume from the last computed betCount.
        lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.getDispatcher()) { binding.refreshBetSummary() }
    }

    /**
     * Used for both display and betting, so it takes the typed text as it is. For example, "0,012"
     * becomes "12", which gives 12. Empty text or a value beyond the Int range gives 0.
     */
    fun getBetMultiple(): Int {
        val trim = binding.etBetMultiple.text.toString().trim()
        var removePrefix = trim.trimStart('0')
        removePrefix = removePrefix.replace(",", "")
        return removePrefix.toIntOrNull() ?: 0
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Typing is not forced, so the field is rewritten only when the typed text is out of
        // range. Even so, amounts are always recomputed.
        updateBet(binding, isForceUpdate = false)
    }

    private fun updateBet(
        binding: FragmentGameVietnamClassicBetBottomBinding,
        changed: Int = 0,
        isForceUpdate: Boolean = true,
        isClean: Boolean = false
    ) {
        // Every update is checked on a background dispatcher. Field writes are switched back to
        // Main inside betInputCheck.
        lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.getDispatcher()) {
            binding.betInputCheck(changed, isForceUpdate, isClean)
        }
    }

    private suspend fun FragmentGameVietnamClassicBetBottomBinding.betInputCheck(
        changed: Int,
        isForceUpdate: Boolean,
        isClean: Boolean
    ) {
        // 根据传入的倍数或输入框内容确定最终倍数
        val finalMultiple = when {
            // isClean wins over changed, and a positive changed wins over the field contents.
            // changed 0 means the field is read.
            isClean -> 0
            changed > 0 -> changed
            else -> getBetMultiple()
        }
        // Clamp to 0..999999999. For example, 1234567890 becomes 999999999.
        val multiple = finalMultiple.coerceIn(0, MAX_BET_MULTIPLE)

        // 需要时更新输入框显示
        withContext(Dispatchers.Main + DispatcherHolder.getDispatcher()) {
            // The field is rewritten when forced, when the multiple passes the maximum, or when
            // more than nine characters were typed.
            if (isForceUpdate || finalMultiple > MAX_BET_MULTIPLE || etBetMultiple.text.length > MAX_INPUT_LENGTH) {
                // The watcher is removed while setText runs, so the rewrite does not call
                // afterTextChanged and start another update. It is added back afterwards, and this
                // also registers it the first time.
                etBetMultiple.removeTextChangedListener(this@BottomBetFragment)
                etBetMultiple.setText(if (multiple == 0) "" else multiple.toString().formatBetMultiple())
                // Stores the multiple as plain digits (as bindBetInput reads it back), or empty
                // when cleared.
                SystemSettingsManager.setBetMultiple(if (multiple == 0) "" else multiple.toString())
                // Moves the cursor to the end after the rewrite.
                etBetMultiple.setSelection(etBetMultiple.text.length)
                etBetMultiple.addTextChangedListener(this@BottomBetFragment)
            }
        }

        // isBetReady and the amounts come from the clamped multiple, not from what was typed.
        // updateBetAmounts then reads the field again through getBetMultiple.
        isBetReady = multiple > 0
        updateBetAmounts()
    }

    /**
     * Only "cn" groups the digits for display. getBetMultiple strips the separators back out when
     * the field is read.
     */
    private fun String.formatBetMultiple(): String =
        if (AppContextHolder.getRegion() == "cn") NumberFormats.formatAmountText(this, 0) else this

    private fun FragmentGameVietnamClassicBetBottomBinding.resetBetInput() {
        val input: TextView = binding.etBetMultiple
        // The watcher is detached before the text is cleared. The forced updateBet that follows
        // attaches it again.
        input.removeTextChangedListener(this@BottomBetFragment)
        input.text = ""
        if (AppContextHolder.getRegion() == "cn") {
            updateBet(this, 0, isClean = true)
        } else {
            updateBet(this, 1)
        }
        (rvBetChips.adapter as? BetChipsAdapter)?.setSelectedPosition(
            if (AppContextHolder.getRegion() == "cn") -1 else 0
        )
        // Cleared at once so the bet button is blocked. The asynchronous betInputCheck started
        // above sets it again from its result.
        isBetReady = false
    }

    /**
     * 计算并更新“已投注金额”和“可用余额”显示
     */
    private suspend fun FragmentGameVietnamClassicBetBottomBinding.updateBetAmounts() {
        val betMultiple = getBetMultiple()
        val closeTime = topInfoViewModel.getGameTime()?.t?.betEndTime ?: 0L

        // These fields are written here, off the main thread, and read on Main by onBetClicked and
        // refreshBetSummary.
        betCount = (liveGameViewModel.getCurrentPlay()?.betCount ?: 0).toLong()

        // 如果可以取到当前玩法，则使用实时计算的金额，否则置 0
        totalBetMoney = liveGameViewModel.getCurrentPlay()?.getTotalBetMoney(betMultiple)?.toDouble() ?: 0.0

        // 预估赢取金额
        val allOddEqual = liveGameViewModel.getCurrentPlay()?.isAllOddsEqual(closeTime) ?: false
        // An estimate is shown only when all odds of the current play are equal at the close time.
        // Otherwise winnableMoney is 0.
        winnableMoney = if (allOddEqual) {
            liveGameViewModel.getCurrentPlay()?.getSingleWinnableMoney(betMultiple, closeTime)?.toDouble()
                ?: 0.0
        } else {
            0.0
        }

        withContext(Dispatchers.Main + DispatcherHolder.getDispatcher()) {
            refreshBetSummary()
            tvTotalBetMoney.text = NumberFormats.formatAmount(totalBetMoney)
            // The balance shown is the user's money minus the pending total, computed with
            // BigDecimal. With 100.0 and 30.0 it shows 70.0.
            tvBalance.text = NumberFormats.formatAmount(UserDataManager.getMoney().toBigDecimal() - totalBetMoney.toBigDecimal())
        }
    }

    /**
     * 构建注数这一段富文本并显示
     */
    private suspend fun FragmentGameVietnamClassicBetBottomBinding.refreshBetSummary() {
        // 1. 把 betCount 拆成显示文本：如果 >99，在前面加换行符
        val betCountStr = buildString {
            // Counts of 100 or more start on a new line, so 150 becomes "\n150".
            if (betCount >= 100) append("\n")
            append(betCount)
        }

        val builder = SpannableStringBuilder("")

        val prefix = context?.getString(StringRes.bet_count_prefix)
        val suffix = context?.getString(StringRes.bet_count_suffix)


        // The prefix and suffix use the label colour at 12dp, and the count between them is bold
        // at 14dp. Colour spans are set only when a context is present.
        SpannableStringBuilder("$prefix ").apply {
            context?.let { ctx ->
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(ctx, ColorResources.bet_summary_label)),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            setSpan(AbsoluteSizeSpan(DensityHelper.dpToPx(12)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.also { builder.append(it) }

        SpannableStringBuilder(betCountStr).apply {
            if (context != null) {
                // The count takes its colour from the total-money text, so both figures match.
                setSpan(ForegroundColorSpan(binding.tvTotalBetMoney.currentTextColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(DensityHelper.dpToPx(14)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.also { builder.append(it) }

        SpannableStringBuilder(" $suffix").apply {
            context?.let { ctx ->
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(ctx, ColorResources.bet_summary_label)),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            setSpan(AbsoluteSizeSpan(DensityHelper.dpToPx(12)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.also { builder.append(it) }

        // 在 Main 调度器中更新 UI
        withContext(Dispatchers.Main + DispatcherHolder.getDispatcher()) {
            tvBetCount.text = builder
        }
    }

    private fun updateBetLayout() {
        // The chase button is shown only for a chase game whose first sub-play is "JP". The bet
        // button then narrows from a 100:38 to a 76:38 ratio and switches backgrounds.
        val isChase = GameConfigManager.isChaseGame(liveGameViewModel.getCurrentGame()?.gameId?.toInt())
        val playCateCode =
            if (isChase) liveGameViewModel.getCurrentPlay()?.subPlays?.getOrNull(0)?.playCateCode else null
        if (isChase && playCateCode == "JP") {
            binding.btnChase.visibility = View.VISIBLE
            binding.btnBet.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply { dimensionRatio = "76:38" }
                setBackgroundResource(DrawableRes.bg_bet_short)
            }
        } else {
            binding.btnChase.visibility = View.GONE
            binding.btnBet.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply { dimensionRatio = "100:38" }
                setBackgroundResource(DrawableRes.bg_bet_long)
            }
        }
    }

    /**
     * 文本框添加复杂 Span
     */
    protected suspend fun FragmentGameVietnamClassicBetBottomBinding.setSpannableText(
        spannableBuilder: SpannableStringBuilder
    ) {
        // Spannable text must be set on the main thread, so callers on any dispatcher can use
        // this.
        withContext(Dispatchers.Main) {
            tvBetInfo.setText(spannableBuilder, TextView.BufferType.SPANNABLE)
        }
    }
}
