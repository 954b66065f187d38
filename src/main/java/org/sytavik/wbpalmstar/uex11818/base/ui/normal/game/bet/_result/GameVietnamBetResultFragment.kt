/*
 * Shows a lottery draw result: every result the page view model emits goes to showResult, which
 * stores the game id, turn, result strings and type, fills the recycler's adapter, and restyles
 * the buttons. Each result string is split into prefix and two-character suffix pairs, and the
 * suffixes are grouped by first digit for the adapter. When isGameResult holds and the type is
 * GAME_RESULT, a main-thread handler counts down, starts the adapter's draw, and stops it 5300 ms
 * later, moving btnStatus from START to STOP to UNABLE. resetState puts btnStatus back to START
 * and refills the countdown, and closing calls listener.onDismissed.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet._result

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.BaseFragment
import base.CreateMethod
import databinding.ViewVietnamBetLotteryResultBinding
import delegate.viewBinding
import delegate.viewModels
import app.coroutines.getColorOrNull
import ext.launchAndCollectLatestWithLifecycle
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import app.viewmodel.ViewModelFactory
import androidx.appcompat.graphics.drawable.StateListDrawableCompat
import org.sytavik.wbpalmstar.uex11818.base.R
import app.util.ClickTracker
import app.util.ToastUtils
import util.dpToPx
import vm.GameVietnamBetPageViewModel

import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager

class GameVietnamBetResultFragment : BaseFragment() {

    /**
     * Null or any value other than 159 makes isGameResult false, which hides the start button and
     * skips the countdown.
     */
    private var gameId: Long? = -1L
    private var currentTurn: String = ""
    /**
     * Each entry holds comma-separated items, and parseBetResults cuts every item into a prefix
     * and its last two characters.
     */
    private var betResultList: List<String> = ArrayList()
    val adapter: VietnamBetResultAdapter by lazy {
        // The adapter receives the value resultCallback has when the adapter is first created, so
        // a resultCallback assigned later does not reach it.
        VietnamBetResultAdapter().apply { setOnLotteryStateChanged(resultCallback) }
    }
    private var resultType: VietnamBetResultDialog.ResultType =
        VietnamBetResultDialog.ResultType.GAME_RESULT
    /**
     * Guards onStartBet and onCloseRequested. onStartBet moves it to STOP, stopBet to UNABLE, and
     * resetState back to START.
     */
    private var btnStatus: BetResultBtnStatus = BetResultBtnStatus.BET_RESULT_START
    /**
     * The handler post-decrements this value on each tick, and resetState and showResult both set
     * it back to 5.
     */
    private var countdownSeconds = 5
    /**
     * This private preferences file holds only the "key_memory" flag behind the memory toggle.
     */
    private val preferences: SharedPreferences by lazy {
        requireContext().getSharedPreferences("GameVietnamBetResultFg", Context.MODE_PRIVATE)
    }

    private val betPageViewModel by viewModels<GameVietnamBetPageViewModel>(ViewModelFactory())
    private val binding: ViewVietnamBetLotteryResultBinding by viewBinding(createMethod = CreateMethod.INFLATE)

    /**
     * Uses the main looper, so handleMessage may touch views. What 1 is a countdown tick and 2
     * ends the draw, and every reset or close path removes both so a stale message cannot act on
     * new data.
     */
    private val uiHandler: Handler = object: Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // countdown tick before the draw starts by itself
                1 -> {
                    // Once the view is gone the binding cannot be used, and returning without
                    // rescheduling ends the countdown.
                    if (!isAdded || view == null) return
                    // Starting at 5, the ticks at 1 to 5 seconds show 4s, 3s, 2s, 1s and 0s. At
                    // the sixth tick 0 > 0 fails, the count drops to -1, and the draw starts.
                    if (countdownSeconds-- > 0){
                        binding.betLotteryResultStart.text =
                            getString(R.string.bet_result_start) + " (" + countdownSeconds + "s)"
                        sendEmptyMessageDelayed(1,1000L)
                    } else {
                        // onStartBet removes any tick still queued and acts only if btnStatus is
                        // still START.
                        onStartBet()
                    }
                }
                // the draw has run long enough
                2 -> {
                    // Disables the start button and moves btnStatus to UNABLE, so a later close
                    // shows no toast.
                    stopBet()
                }
            }
        }
    }
    /**
     * Both callbacks do nothing until a caller assigns its own listener. onReady comes from
     * setupRecycler and onDismissed from onCloseRequested.
     */
    var listener: BetListener = object : BetListener {
        override fun onReady() {

        }

        override fun onDismissed() {

        }
    }

    /**
     * resetState calls this with false when the adapter's draw has not stopped.
     */
    var resultCallback: (Boolean)-> Unit = {

    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.tvTurnNum.text = currentTurn
        binding.betLotteryResultStart.text = getString(R.string.bet_result_start) + " (" + countdownSeconds + "s)"
        binding.betLotteryResultStart.visibility =
            if (isGameResult() && resultType == VietnamBetResultDialog.ResultType.GAME_RESULT) {
                View.VISIBLE
            } else {
                View.GONE
            }
        if (binding.betLotteryResultStart.visibility != View.VISIBLE) {
            binding.betLotteryResultClose.text = getString(R.string.bet_result_confirm)
            binding.betLotteryResultClose.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                //圆角
                cornerRadius = 8.dpToPx<Float>()
                gradientType = GradientDrawable.LINEAR_GRADIENT
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                // When getColorOrNull yields null, the fallback 0 is a fully transparent ARGB
                // color.
                colors = intArrayOf(
                    binding.betLotteryResultClose.context.getColorOrNull(
                        "vietnam_bet_result_button_start_${SystemSettingsManager.getSkinStyle().lowercase()}"
                    ) ?: 0,
                    binding.betLotteryResultClose.context.getColorOrNull(
                        "vietnam_bet_result_button_end_${SystemSettingsManager.getSkinStyle().lowercase()}"
                    ) ?: 0
                )
            }
        }
    }

    /**
     * Example: the entry "12345,6789" gives SplitResult("123","45") and SplitResult("67","89"), in
     * the order they appear.
     */
    private fun parseBetResults(): List<SplitResult> {
        val flattenedList = mutableListOf<SplitResult>()
        for (element in betResultList) {
            val parts = element.split(",")
            for (item in parts) {
                // Each item needs at least two characters, or substring throws
                // StringIndexOutOfBoundsException.
                val firstPart = item.substring(0, item.length - 2)
                val secondPart = item.substring(item.length - 2, item.length)
                flattenedList.add(SplitResult(firstPart, secondPart))
            }
        }
        return flattenedList
    }

    /**
     * Runs on every showResult. setOnClickListener replaces the earlier listener, so clicks do not
     * stack.
     */
    private fun bindClickListeners() {
        binding.ivLotteryLive.setOnClickListener {
            ClickTracker.track(it)
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // Any failure to open the URL, such as no app to handle it, is caught and only
                // logged.
                intent.data = Uri.parse(AppConfigManager.appConfig.lotteryLiveUrl)
                startActivity(intent)
            } catch (e: Exception) {
                Log.e("GameVietnamBetResultFg", "当前手机未安装浏览器")
            }
        }
        binding.betLotteryResultClose.setOnClickListener {
            ClickTracker.track(it)
            onCloseRequested()
        }
        binding.betLotteryResultStart.setOnClickListener {
            ClickTracker.track(it)
            onStartBet()
        }
        binding.layoutMemory.setOnClickListener {
            ClickTracker.track(it)
            // Flips the selected state and saves it at once, and applySkin and bindLayout read it
            // back.
            it.isSelected = !it.isSelected
            preferences.edit().putBoolean("key_memory", it.isSelected).apply()
        }
    }

    /**
     * Called once per view from onViewCreated. The collection is tied to viewLifecycleOwner, so it
     * follows the view's lifecycle.
     */
    private fun observeBetResults() {
        betPageViewModel.resultFlow.launchAndCollectLatestWithLifecycle(viewLifecycleOwner) {
            showResult(
                gameId = it.gameId,
                currentTurn = it.currentTurn,
                betResultList = it.betResultList,
                resultType = it.resultType,
                isShow = it.isShow,
            )
        }
    }

    // Groups the suffix numbers by their first digit, one comma separated entry per digit 0..9
    private fun buildTurnNumbers(): List<String> {
        val flattenedList = parseBetResults()
        val turnNumberList = mutableListOf<String>()
        // Example: suffixes "45", "47" and "03" give "5,7" at index 4 and "3" at index 0, with ""
        // everywhere else.
        for (batch in 0..9) {
            var turnResults = ""
            for (element in flattenedList) {
                // rightText always has two characters from parseBetResults, so lastTwoNum holds
                // the single second character.
                val firstNum = element.rightText.substring(0, 1)
                val lastTwoNum = element.rightText.substring(1)
                if (firstNum == batch.toString()) {
                    turnResults =
                        if (turnResults.isEmpty()) turnResults + lastTwoNum else "$turnResults,$lastTwoNum"
                }
            }
            // An empty string is added for a digit with no matches, so the list always has ten
            // entries and each index equals its digit.
            turnNumberList.add(turnResults)
        }
        return turnNumberList
    }

    @SuppressLint("SetTextI18n")
    override fun applySkin(skinStyle: String) {
        super.applySkin(skinStyle)
        binding.clContent.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            //圆角
            cornerRadius = 16.dpToPx<Float>()
            gradientType = GradientDrawable.LINEAR_GRADIENT
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            colors = intArrayOf(
                binding.clContent.context.getColorOrNull(
                    "vietnam_bet_result_root_bg_start_${skinStyle.lowercase()}"
                ) ?: 0,
                binding.clContent.context.getColorOrNull(
                    "vietnam_bet_result_root_bg_center_${skinStyle.lowercase()}"
                ) ?: 0,
                binding.clContent.context.getColorOrNull(
                    "vietnam_bet_result_root_bg_end_${skinStyle.lowercase()}"
                ) ?: 0
            )
        }
        binding.viewTitleBg.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            //圆角
            cornerRadius = 16.dpToPx<Float>()
            gradientType = GradientDrawable.LINEAR_GRADIENT
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            colors = intArrayOf(
                binding.viewTitleBg.context.getColorOrNull(
                    "vietnam_bet_result_title_bg_start_${skinStyle.lowercase()}"
                ) ?: 0,
                binding.viewTitleBg.context.getColorOrNull(
                    "vietnam_bet_result_title_bg_end_${skinStyle.lowercase()}"
                ) ?: 0
            )
        }
        binding.viewTurnNumBg.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            //圆角
            cornerRadius = 16.dpToPx<Float>()
            setColor(
                binding.viewTurnNumBg.context.getColorOrNull(
                    "vietnam_bet_result_turn_num_bg_${skinStyle.lowercase()}"
                ) ?: 0
            )
        }
        // Unlike the color names, this name uses the skin style without lowercasing.
        binding.tvTurnNum.setTextColorByName("skinAccent${skinStyle}")
        binding.viewHeaderBottomBg.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // GradientDrawable takes two radii per corner in the order top-left, top-right,
            // bottom-right, bottom-left, so only the bottom corners here are rounded by 12dp.
            cornerRadii = floatArrayOf(
                0.dpToPx<Float>(),
                0.dpToPx<Float>(),
                0.dpToPx<Float>(),
                0.dpToPx<Float>(),
                12.dpToPx<Float>(),
                12.dpToPx<Float>(),
                12.dpToPx<Float>(),
                12.dpToPx<Float>(),
            )
            setColor(
                binding.viewHeaderBottomBg.context.getColorOrNull(
                    "white"
                ) ?: 0
            )
        }
        binding.viewDashLine.background = GradientDrawable().apply {
            shape = GradientDrawable.LINE
            // The stroke is 0.4dp wide in #999999, drawn as 8dp dashes with 16dp gaps.
            setStroke(
                0.4.dpToPx<Int>(),
                ColorStateList(
                    arrayOf(intArrayOf(0)),
                    intArrayOf(Color.parseColor("#999999"))
                ),
                8.dpToPx<Float>(),
                16.dpToPx<Float>(),
            )
        }
        binding.viewContentTopBg.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The same corner order as above rounds only the top corners, by 12dp.
            cornerRadii = floatArrayOf(
                12.dpToPx<Float>(),
                12.dpToPx<Float>(),
                12.dpToPx<Float>(),
                12.dpToPx<Float>(),
                0.dpToPx<Float>(),
                0.dpToPx<Float>(),
                0.dpToPx<Float>(),
                0.dpToPx<Float>()
            )
            setColor(Color.WHITE)
        }
        if (binding.betLotteryResultStart.visibility == View.VISIBLE) {
            binding.betLotteryResultClose.text = getString(R.string.bet_result_close)
            binding.betLotteryResultClose.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                //圆角
                cornerRadius = 8.dpToPx<Float>()
                gradientType = GradientDrawable.LINEAR_GRADIENT
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                colors = intArrayOf(
                    binding.betLotteryResultClose.context.getColorOrNull(
                        "vietnam_bet_result_close_button_start_${skinStyle.lowercase()}"
                    ) ?: 0,
                    binding.betLotteryResultClose.context.getColorOrNull(
                        "vietnam_bet_result_close_button_end_${skinStyle.lowercase()}"
                    ) ?: 0
                )
            }
        } else {
            binding.betLotteryResultClose.text = getString(R.string.bet_result_confirm)
            binding.betLotteryResultClose.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                //圆角
                cornerRadius = 8.dpToPx<Float>()
                gradientType = GradientDrawable.LINEAR_GRADIENT
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                colors = intArrayOf(
                    binding.betLotteryResultClose.context.getColorOrNull(
                        "vietnam_bet_result_button_start_${skinStyle.lowercase()}"
                    ) ?: 0,
                    binding.betLotteryResultClose.context.getColorOrNull(
                        "vietnam_bet_result_button_end_${skinStyle.lowercase()}"
                    ) ?: 0
                )
            }
        }
        // The disabled state shows a fixed drawable and the enabled state shows the skin gradient,
        // and updateStartButton switches between them by setting isEnabled.
        binding.betLotteryResultStart.background = StateListDrawableCompat().apply {
            addState(
                intArrayOf(-android.R.attr.state_enabled),
                ContextCompat.getDrawable(
                    binding.betLotteryResultStart.context,
                    R.drawable.bg_bet_result_start_disabled
                )
            )
            addState(
                intArrayOf(android.R.attr.state_enabled),
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    //圆角
                    cornerRadius = 8.dpToPx<Float>()
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    colors = intArrayOf(
                        binding.betLotteryResultStart.context.getColorOrNull(
                            "vietnam_bet_result_button_start_${skinStyle.lowercase()}"
                        ) ?: 0,
                        binding.betLotteryResultStart.context.getColorOrNull(
                            "vietnam_bet_result_button_end_${skinStyle.lowercase()}"
                        ) ?: 0
                    )
                }
            )
        }
        binding.layoutMemory.isSelected = preferences.getBoolean("key_memory", false)
    }

    /**
     * Sizes are given in dp and converted to pixels. Text sizes use COMPLEX_UNIT_PX, so they do
     * not follow the system font scale.
     */
    fun ViewVietnamBetLotteryResultBinding.bindLayout() {
        clContent.setMargins(left = 15.dpToPx<Int>(), right = 15.dpToPx<Int>())
        ivLotteryLive.setSize(160.dpToPx<Int>(), 24.dpToPx<Int>())
        ivLotteryLive.setMargins(top = 3.dpToPx<Int>())
        viewTitleBg.setSize(height = 49.dpToPx<Int>())
        viewTitleBg.setMargins(left = 3.dpToPx<Int>(), top = 3.dpToPx<Int>(), right = 3.dpToPx<Int>())
        tvTitle.setSize(height = 25.dpToPx<Int>())
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.dpToPx<Float>())
        viewTurnNumBg.setSize(height = 14.dpToPx<Int>())
        viewTurnNumBg.setMargins(left = 4.dpToPx<Int>(), right = 4.dpToPx<Int>())
        viewHeaderBottomBg.setSize(height = 19.dpToPx<Int>())
        viewHeaderBottomBg.setMargins(left = 3.dpToPx<Int>(), top = 5.dpToPx<Int>(), right = 3.dpToPx<Int>())
        tvTurnNum.setMargins(left = 10.dpToPx<Int>(), right = 10.dpToPx<Int>())
        tvTurnNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpToPx<Float>())
        tvTurnNum.setTextColorByName("skinAccent${SystemSettingsManager.getSkinStyle()}")
        viewDashLine.setSize(height = 1.dpToPx<Int>())
        viewDashLine.setMargins(left = 10.dpToPx<Int>(), right = 10.dpToPx<Int>())
        ivTitleDecor.setSize(height = 20.dpToPx<Int>())
        ivTitleDecor.setMargins(top = (-5).dpToPx<Int>(), bottom = 8.dpToPx<Int>())
        cardResult.radius = 8.dpToPx<Float>()
        cardResult.setMargins(left = 4.dpToPx<Int>(), top = 6.dpToPx<Int>(), right = 4.dpToPx<Int>())
        betLotteryResultClose.setSize(150.dpToPx<Int>(), 34.dpToPx<Int>())
        betLotteryResultClose.setMargins(bottom = 8.dpToPx<Int>())
        betLotteryResultClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.dpToPx<Float>())
        betLotteryResultStart.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.dpToPx<Float>())
        betLotteryResultStart.setMargins(left = 10.dpToPx<Int>())
        layoutMemory.setMargins(top = 5.dpToPx<Int>())
        val memoryPadding = 5.dpToPx<Int>()
        layoutMemory.setPadding(memoryPadding, memoryPadding, memoryPadding, memoryPadding)
        layoutMemory.isSelected = preferences.getBoolean("key_memory", false)
        ivMemoryCheck.setSize(16.dpToPx<Int>(), 16.dpToPx<Int>())
        ivMemoryCheck.setMargins(right = 4.dpToPx<Int>())
        // Picks the check drawable from the image view's own selected state.
        ivMemoryCheck.setImageDrawable(StateListDrawable().apply {
            addState(
                intArrayOf(-android.R.attr.state_selected),
                AppCompatResources.getDrawable(ivMemoryCheck.context, R.drawable.ic_check_unselected)
            )
            addState(
                intArrayOf(android.R.attr.state_selected),
                AppCompatResources.getDrawable(ivMemoryCheck.context, R.drawable.ic_check_selected)
            )
        })
        tvMemory.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.dpToPx<Float>())
    }

    /**
     * Pending ticks and the scheduled stop are removed before the reset, so neither runs after the
     * dialog closes.
     */
    fun onCloseRequested() {
        uiHandler.removeMessages(1)
        uiHandler.removeMessages(2)
        // The toast shows only in the countdown case and only while btnStatus is START or STOP,
        // that is, before stopBet has run.
        if (isGameResult()
            && resultType == VietnamBetResultDialog.ResultType.GAME_RESULT
            && btnStatus != BetResultBtnStatus.BET_RESULT_UNABLE
        ) {
            ToastUtils.showCenteredToastFor(
                context, resources.getString(R.string.bet_result_close_tips), 5
            )
        }
        resetState()
        listener.onDismissed()
    }

    @SuppressLint("SetTextI18n")
    fun onStartBet() {
        if (isAdded) {
            uiHandler.removeMessages(1)
            if (btnStatus == BetResultBtnStatus.BET_RESULT_START){
                adapter.startLottery()
                binding.betLotteryResultStart.text = resources.getString(R.string.bet_result_start)
                btnStatus = BetResultBtnStatus.BET_RESULT_STOP
                updateStartButton(true)
                // Removing before sending leaves exactly one stop pending.
                uiHandler.removeMessages(2)
                uiHandler.sendEmptyMessageDelayed(2, 5300)
            }
        }
    }

    /**
     * Runs from message 2 and leaves the button disabled until resetState enables it again.
     */
    fun stopBet() {
        if (isAdded) {
            uiHandler.removeMessages(1)
            uiHandler.removeMessages(1)
            adapter.stopLottery()
            updateStartButton(true)
            btnStatus = BetResultBtnStatus.BET_RESULT_UNABLE
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateStartButton(isStoped: Boolean) {
        if (isAdded) {
            val context = context ?: return
            if (isStoped) {
                binding.betLotteryResultStart.isEnabled = false
                binding.betLotteryResultStart.setTextColor(ContextCompat.getColor(context, R.color.text_disabled))
            } else {
                binding.betLotteryResultStart.isEnabled = true
                binding.betLotteryResultStart.setTextColor(ContextCompat.getColor(context, R.color.text_enabled))
            }
        }
    }

    /**
     * The binding delegate inflates the layout, so the inflater and container are not used here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    /**
     * Layout sizing runs before collection starts, so the first showResult works on sized views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bindLayout()
        observeBetResults()
    }

    fun setupRecycler(isShow: Boolean) {
        parseBetResults()
        binding.rvResult.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val resultAdapter = this@GameVietnamBetResultFragment.adapter
            // buildTurnNumbers reads betResultList, so the fields must be assigned before this
            // call, as showResult does.
            resultAdapter.setData(betResultList, resultType, buildTurnNumbers(), gameId)
            adapter = resultAdapter
            if (itemDecorationCount == 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {})
            }
            if (isShow) {
                // The listener removes itself after its first call, so onReady is posted at most
                // once per call, and not at all if the list has no size at that moment.
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (binding.rvResult.measuredWidth > 0 && binding.rvResult.measuredHeight > 0) {
                            Log.d("GameVietnamBetResultFg", "onGlobalLayout: ready")
                            Handler(Looper.getMainLooper()).postDelayed({
                                this@GameVietnamBetResultFragment.listener.onReady()
                            }, 300L)
                        } else {
                            Log.d("GameVietnamBetResultFg", "onGlobalLayout: not ready")
                        }
                        binding.rvResult.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            }
        }
    }

    /**
     * Returns true only when gameId is 159. Both null and the -1 default give false.
     */
    fun isGameResult(): Boolean {
        gameId?.let {
            if (it == 159L) return true
        }
        return false
    }

    fun onShowChanged(isShow: Boolean) {
    }

    /**
     * Restores START, re-enables the start button and refills the countdown. It tells
     * resultCallback false only if the adapter's draw was still running.
     */
    fun resetState() {
        Log.d("GameVietnamBetResultFg", "onGameVietnamBetResultResetEvent: ")
        if (!adapter.isLotteryStopped()) {
            resultCallback.invoke(false)
        }
        adapter.reset()
        btnStatus =
            BetResultBtnStatus.BET_RESULT_START
        updateStartButton(false)
        countdownSeconds = 5
    }

    /**
     * The order matters: messages are cleared first, then the fields are stored, then the recycler
     * and views are built, and the countdown is armed last.
     */
    private fun showResult(
        gameId: Long?,
        currentTurn: String,
        betResultList: List<String>,
        resultType: VietnamBetResultDialog.ResultType,
        isShow: Boolean,
    ) {
        uiHandler.removeMessages(1)
        uiHandler.removeMessages(2)
        // A result that arrives mid-draw or after it ends resets the adapter and button before the
        // new data is shown.
        if (btnStatus != BetResultBtnStatus.BET_RESULT_START) resetState()
        countdownSeconds = 5
        this.gameId = gameId
        this.currentTurn = currentTurn
        this.betResultList = betResultList
        this.resultType = resultType
        setupRecycler(isShow)
        initView()
        bindClickListeners()
        if (isGameResult() && this@GameVietnamBetResultFragment.resultType == VietnamBetResultDialog.ResultType.GAME_RESULT) {
            // The first tick comes 1 s later, so with the count at 5 the draw starts about 6 s
            // after the result is shown.
            uiHandler.sendEmptyMessageDelayed(1, 1000L)
        }
    }

    /**
     * 内部类，用于存储每个拆分后的项。
     * @property leftText 前缀的number值
     * @property rightText 后缀的number值
     */
    class SplitResult(
        val leftText: String,
        val rightText: String,
    ) {

        /**
         * Two results are equal when both texts match. This mirrors what a data class would
         * generate.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SplitResult) return false

            if (leftText != other.leftText) return false
            if (rightText != other.rightText) return false

            return true
        }

        /**
         * Combines the same two fields as equals with the usual 31 multiplier, so equal results
         * hash alike.
         */
        override fun hashCode(): Int {
            var result = leftText.hashCode()
            result = 31 * result + rightText.hashCode()
            return result
        }

        override fun toString(): String {
            return "SplitResult(leftText=$leftText, rightText=$rightText)"
        }
    }

    /**
     * onStartBet moves the button from START to STOP, stopBet moves it to UNABLE, and resetState
     * returns it to START.
     */
    enum class BetResultBtnStatus {
        /**
         * 开始
         */
        BET_RESULT_START,

        /**
         * 关闭
         */
        BET_RESULT_STOP,

        /**
         * 不关闭不开始
         */
        BET_RESULT_UNABLE
    }

    /**
     * onReady fires about 300 ms after a shown list first lays out with a non-zero size, and
     * onDismissed fires after every close.
     */
    interface BetListener {
        fun onReady()

        fun onDismissed()
    }

    companion object

}
