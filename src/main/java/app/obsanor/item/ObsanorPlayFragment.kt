/*
 * Builds and runs a betting panel fragment. It styles its views in code, builds a list of
 * per-sub-play adapters from the game config, and keeps hot/cold overlays, bet totals, odds, a
 * countdown bar and an unsettled-order list in step with two view models. initView sets up views,
 * listeners and flow collectors before it asks gameConfigViewModel to load the play config, so the
 * collectors are in place before data arrives. Hot/cold state lives in the selection flags of
 * layoutHotCold and the three turn options and in topInfoViewModel.hotColdTurns. Changes to that
 * state push values from hotColdFlow into each SubPlayAdapter's hotColdState.
 */
package app.obsanor.item

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import display.applyFontWeight
import app.util.display.dp
import app.coroutines.collectWithLifecycle
import ext.coroutineExceptionHandler
import ext.launchInView
import app.util.loadImage
import app.coroutines.loadSelectorImage
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.updateMargins
import app.coroutines.updateSize
import base.BaseBindingFragment
import viewbinding.ViewBindingMode
import delegate.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.databinding.FragmentObsanorPlayBinding
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.PlayItemShapeType
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.AppViewModelStore
import app.lottery.GameConfigViewModel
import lottery.TopInfoViewModel
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.appViewModels
import stats.colorHotColdValues
import stats.numberHotColdValues
import app.bet.unsettled.UnsettleAdapter
import app.util.ClickTracker
import app.util.formatDecimal
import util.formatMoney
import java.math.RoundingMode

/**
 * VM is the concrete game config view model type that the host assigns to gameConfigViewModel.
 */
class ObsanorPlayFragment<VM : GameConfigViewModel> : BaseBindingFragment<FragmentObsanorPlayBinding>() {

    /**
     * Supplies the timer, hot/cold map, bet count and amount, game time, draw state and unsettled
     * orders that this fragment reads.
     */
    private val topInfoViewModel: TopInfoViewModel by appViewModels(AppViewModelStore.instance())
    override val binding: FragmentObsanorPlayBinding by viewBinding(mode = ViewBindingMode.INFLATE)

    /**
     * Must be assigned before the view is created, because initView observes its flows and calls
     * loadPlayConfig; a lateinit read before that throws.
     */
    lateinit var gameConfigViewModel: VM

    /**
     * Invoked only through notifyPlayItemClicked; it must be assigned before any play item click
     * reaches that method.
     */
    lateinit var onPlayItemClicked: suspend () -> Unit

    /**
     * Holds the running countdown coroutine so startCountdown can cancel it before starting
     * another, which keeps one bar animation at a time.
     */
    private var timerJob: Job? = null

    override fun FragmentObsanorPlayBinding.initView() {
        setupViews()
        bindListeners()
        observeViewModels()
        observeDrawState()
        observeUnsettledOrders()
        // Runs last so the playDataFlow collector already exists when the loaded config arrives.
        gameConfigViewModel.loadPlayConfig()
    }

    fun FragmentObsanorPlayBinding.setupViews() {
        root.apply {
            val padding = 12.dp<Int>()
            setPadding(padding, padding, padding, padding)
            updateMargins(top = 6.dp<Int>())
            // Only the top corners are rounded.
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadii = floatArrayOf(
                    12.dp<Float>(), 12.dp<Float>(), 12.dp<Float>(), 12.dp<Float>(),
                    0.dp<Float>(), 0.dp<Float>(), 0.dp<Float>(), 0.dp<Float>()
                )
                setColor(Color.WHITE)
            }
        }

        layoutHotCold.apply {
            setSize(48.dp<Int>(), 24.dp<Int>())
            // The background is built inside the launched block, so the radius uses the height
            // read when the block runs; half of a 24dp height gives a 12dp radius and fully
            // rounded ends.
            launchInView(Dispatchers.Main) {
                layoutHotCold.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = layoutHotCold.height / 2f
                    setColor(Color.parseColor("#F6F8FB"))
                }
            }
        }

        ivHotColdIcon.apply {
            setSize(20.dp<Int>(), 20.dp<Int>())
            updateMargins(left = 2.dp<Int>())
            loadSelectorImage(
                OnlineResourceManager.staticObsanor("ic_hot_cold_selected"),
                OnlineResourceManager.staticObsanor("ic_hot_cold_default")
            )
        }

        ivHotColdCheck.apply {
            setSize(20.dp<Int>(), 20.dp<Int>())
            updateMargins(right = 2.dp<Int>())
            loadImage(OnlineResourceManager.staticObsanor("ic_hot_cold_selected_mark"))
        }

        tvHotCold.apply {
            applyFontWeight(500)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
        }
        tvHotColdTurnNarrow.apply {
            styleTurnOption()
            // The labels 20, 50 and 100 must match the turn counts passed to setTurnOptionClick in
            // bindListeners.
            text = "20"
        }
        tvHotColdTurnMedium.apply {
            styleTurnOption()
            text = "50"
        }
        tvHotColdTurnWide.apply {
            styleTurnOption()
            text = "100"
        }

        btnLuckyPick.apply {
            updateSize(height = 24.dp<Int>())
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 6.dp<Float>()
                setStroke(0.6.dp<Int>(), Color.parseColor("#E6E8EB"))
                setColor(Color.parseColor("#FAFCFF"))
            }
        }

        ivLuckyPick.apply {
            setSize(20.dp<Int>(), 20.dp<Int>())
            updateMargins(left = 4.dp<Int>())
            loadImage(OnlineResourceManager.staticObsanor("ic_lucky_pick"))
        }

        tvLuckyPick.apply {
            updateMargins(left = 4.dp<Int>(), right = 8.dp<Int>())
            applyFontWeight(500)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
        }

        recyclerBetting.apply {
            updateMargins(top = 16.dp<Int>())
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The guard stops repeated setup from stacking decorations; the empty decoration
            // overrides nothing, so it adds no offsets.
            if (itemDecorationCount == 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {})
            }
        }

        tvOdds.apply {
            applyFontWeight(400)
            updateMargins(top = 6.dp<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
        }

        tvProgressLabel.apply {
            updateMargins(left = 4.dp<Int>(), top = 24.dp<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
        }

        probabilityBarView.apply {
            updateSize(height = 6.dp<Int>())
            updateMargins(top = 4.dp<Int>())
            val track = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 12.dp<Float>()
                setColor(Color.parseColor("#EFEFEF"))
            }
            val progressShape = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 12.dp<Float>()
                setColor(Color.parseColor("#5A81FA"))
            }
            // ProgressBar drives this layer's level from 0 to 10000, and with a width scale of 1.0
            // the drawn width follows the level from the start edge; for example, level 5000 gives
            // half the width. A height scale of -1 leaves the height unscaled.
            val progressClip = ScaleDrawable(progressShape, Gravity.START, 1.0f, -1.0f)
            // Insets the blue fill by 1dp on each side so a rim of the grey track shows around it.
            val progressInset = InsetDrawable(progressClip, 1.dp<Int>(), 1.dp<Int>(), 1.dp<Int>(), 1.dp<Int>())
            val secondaryShape = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 12.dp<Float>()
                setColor(Color.parseColor("#FFA000"))
            }
            val layers = arrayOf<Drawable>(track, progressInset, ScaleDrawable(secondaryShape, Gravity.START, 1.0f, -1.0f))
            // The ids let ProgressBar find the background, progress and secondary layers in the
            // LayerDrawable.
            progressDrawable = LayerDrawable(layers).apply {
                setId(0, android.R.id.background)
                setId(1, android.R.id.progress)
                setId(2, android.R.id.secondaryProgress)
            }
            min = 0
            // The 0 to 10000 range matches the scaling in startCountdown, where progress is the
            // remaining share of the period times 10000.
            max = 10000
            secondaryProgress = 0
        }

        layoutBetInfo.apply {
            updateSize(height = 40.dp<Int>())
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 6.dp<Float>()
                setStroke(0.6.dp<Int>(), Color.parseColor("#E6E8EB"))
                setColor(Color.parseColor("#F6F8FB"))
            }
        }

        viewGreenBall.apply {
            setSize(12.dp<Int>(), 12.dp<Int>())
            updateMargins(left = 12.dp<Int>())
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setStroke(4.dp<Int>(), Color.parseColor("#333CC878"))
                setColor(Color.parseColor("#3CC878"))
            }
        }

        tvBetCount.apply {
            updateMargins(left = 4.dp<Int>())
            applyFontWeight(500)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
            // Initial text uses the same format as the betCountFlow collector, so it shows before
            // the first emission.
            text = "0 " + getString(R.string.bets)
        }

        tvBetAmount.apply {
            updateMargins(right = 12.dp<Int>())
            applyFontWeight(500)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
            // Placeholder amount in the same format the betAmountFlow collector writes later.
            text = AppConfigManager.currencySign + " " + "0".formatMoney()
        }

        btnJoinBet.apply {
            setSize(68.dp<Int>(), 36.dp<Int>())
            setPadding(8.dp<Int>(), 0, 0, 0)
            // Text autosizes from 1px up to 12dp in 1px steps so the label fits the fixed 68dp by
            // 36dp button.
            setAutoSizeTextTypeUniformWithConfiguration(1, 12.dp<Int>(), 1, TypedValue.COMPLEX_UNIT_PX)
        }

        tvMyRecord.apply {
            updateSize(width = 58.dp<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
        }

        tvLatestResult.apply {
            updateSize(width = 120.dp<Int>())
            setPadding(0, 0, 12.dp<Int>(), 0)
            setAutoSizeTextTypeUniformWithConfiguration(1, 12.dp<Int>(), 1, TypedValue.COMPLEX_UNIT_PX)
        }

        recyclerOrder.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = UnsettleAdapter()
            (layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintMinHeight = 193.dp<Int>()
            // With no item animator, submitList updates from updateClearState appear at once.
            itemAnimator = null
        }

        ivEmptyRecord.apply {
            setSize(220.dp<Int>(), 160.dp<Int>())
            loadImage(OnlineResourceManager.staticObsanor("ic_bet_record_empty"))
            setMargins(0, 20.dp<Int>(), 0, 0)
        }

        tvToggleRecord.apply {
            setSize(262.dp<Int>(), 36.dp<Int>())
            applyFontWeight(400)
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 6.dp<Float>()
                colors = intArrayOf(Color.parseColor("#FCFDFF"), Color.parseColor("#FAFBFF"))
                setStroke(0.6.dp<Int>(), Color.parseColor("#E6E8EB"))
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
            // Clicking flips the selection flag, which setRecordExpanded turns into the expand or
            // collapse label. It then reloads the order list from the current unsettledOrdersFlow
            // value.
            setOnClickListener { view ->
                ClickTracker.onClick(view)
                setRecordExpanded(!tvToggleRecord.isSelected)
                updateClearState(false)
            }
        }
    }

    /**
     * Styles one turn option as a pill: blue with white text when selected, transparent with grey
     * text otherwise. The radius is half the height read inside the launched block.
     */
    private fun TextView.styleTurnOption() {
        setSize(48.dp<Int>(), 24.dp<Int>())
        updateMargins(left = 8.dp<Int>())
        applyFontWeight(500)
        launchInView(Dispatchers.Main) {
            val radius = this@styleTurnOption.height / 2f
            this@styleTurnOption.background = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_selected), GradientDrawable().apply {
                    cornerRadius = radius
                    setColor(Color.parseColor("#5A81FA"))
                })
                addState(intArrayOf(), GradientDrawable().apply {
                    cornerRadius = radius
                    setColor(Color.TRANSPARENT)
                })
            }
        }
        // ColorStateList takes the first matching state set, so the not-selected entry yields grey
        // and the selected entry yields white.
        setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_selected), intArrayOf(android.R.attr.state_selected)),
                intArrayOf(Color.parseColor("#8C8C8C"), Color.WHITE)
            )
        )
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
    }

    fun FragmentObsanorPlayBinding.bindListeners() {
        layoutHotCold.setOnClickListener { view ->
            ClickTracker.onClick(view)
            // Flipping the flag shows the check mark and the three turn options when hot/cold is
            // on, and only the plain label when it is off.
            view.isSelected = !view.isSelected
            ivHotColdCheck.visibility = if (view.isSelected) View.VISIBLE else View.GONE
            tvHotCold.visibility = if (!view.isSelected) View.VISIBLE else View.GONE
            tvHotColdTurnNarrow.visibility = if (view.isSelected) View.VISIBLE else View.GONE
            tvHotColdTurnMedium.visibility = if (view.isSelected) View.VISIBLE else View.GONE
            tvHotColdTurnWide.visibility = if (view.isSelected) View.VISIBLE else View.GONE
            // Turning hot/cold off passes null, which clears hotColdState on every SubPlayAdapter;
            // turning it on pushes the current hotColdFlow map.
            lifecycleScope.launch(Dispatchers.Default + coroutineExceptionHandler) {
                updatePlayItemValues(if (view.isSelected) topInfoViewModel.hotColdFlow.value else null)
            }
        }
        tvHotColdTurnNarrow.setTurnOptionClick(20)
        tvHotColdTurnMedium.setTurnOptionClick(50)
        tvHotColdTurnWide.setTurnOptionClick(100)
        btnLuckyPick.setOnClickListener { view ->
            ClickTracker.onClick(view)
            gameConfigViewModel.luckyPick()
        }
        // Sets only the selection flags for the default state of hot/cold on with 20 turns; the
        // visibilities of the check mark and turn options are left as they are here.
        layoutHotCold.isSelected = true
        tvHotColdTurnNarrow.isSelected = true
    }

    /**
     * A click stores the turn count in hotColdTurns, deselects all three options, selects the
     * clicked one, and recomputes the overlays from the hotColdFlow value present at that moment.
     */
    private fun TextView.setTurnOptionClick(turns: Int) {
        setOnClickListener { view ->
            ClickTracker.onClick(view)
            topInfoViewModel.hotColdTurns.value = turns
            // The extension receiver is a TextView, so the sibling options are reached through the
            // binding property.
            val currentBinding = binding
            currentBinding.tvHotColdTurnNarrow.isSelected = false
            currentBinding.tvHotColdTurnMedium.isSelected = false
            currentBinding.tvHotColdTurnWide.isSelected = false
            view.isSelected = true
            lifecycleScope.launch(Dispatchers.Default + coroutineExceptionHandler) {
                updatePlayItemValues(topInfoViewModel.hotColdFlow.value)
            }
        }
    }

    fun FragmentObsanorPlayBinding.observeViewModels() {
        gameConfigViewModel.gameChangedFlow.collectWithLifecycle(viewLifecycleOwner) {
            // Dropping the adapter hides the previous game's items; the list stays empty until
            // buildPlayItemList attaches a new ConcatAdapter.
            recyclerBetting.adapter = null
        }

        gameConfigViewModel.playDataFlow.collectWithLifecycle(viewLifecycleOwner) {
            // Emissions arriving before the config state reports isLoaded are ignored. Otherwise
            // the list is rebuilt and the timer is restarted by stopping and then starting it.
            if (gameConfigViewModel.configState.value?.isLoaded == true) {
                buildPlayItemList()
                topInfoViewModel.stopTimer()
                topInfoViewModel.startTimer()
            }
        }

        gameConfigViewModel.hotColdResetFlow.collectWithLifecycle(viewLifecycleOwner) {
            resetBetTypeViews()
        }

        // Collected on Default and applied only while hot/cold is selected, so overlays cleared by
        // switching it off stay cleared.
        topInfoViewModel.hotColdFlow.collectWithLifecycle(viewLifecycleOwner, Dispatchers.Default) { map ->
            if (layoutHotCold.isSelected) {
                updatePlayItemValues(map)
            }
        }

        topInfoViewModel.betCountFlow.collectWithLifecycle(viewLifecycleOwner, Dispatchers.Default) { count ->
            withContext(Dispatchers.Main) {
                // The collector runs on Default, so the text is set inside a switch to Main.
                tvBetCount.text = "$count " + getString(R.string.bets)
            }
        }

        topInfoViewModel.betAmountFlow.collectWithLifecycle(viewLifecycleOwner, Dispatchers.Default) { amount ->
            withContext(Dispatchers.Main) {
                tvBetAmount.text = AppConfigManager.currencySign + " " + amount.formatMoney()
            }
        }

        topInfoViewModel.gameTimeState.collectWithLifecycle(viewLifecycleOwner) { state ->
            if (state is TopInfoViewModel.GameTimeState.Success) {
                // remaining is openTime minus the current time plus diffTime, and the period is
                // openTime minus lastOpenTime. For example, openTime 60000 ms ahead with diffTime
                // 0 and lastOpenTime 120000 ms before openTime starts the bar at 60000 * 10000 /
                // 120000 = 5000, which is half full.
                topInfoViewModel.gameTimeOutput?.t?.let { time ->
                    val remaining = time.openTime?.let { it - System.currentTimeMillis() + UserDataManager.diffTime }
                    // A null lastOpenTime returns null from the outer let, which skips this call
                    // and reaches the elvis branch that clears the bar.
                    startCountdown(remaining, time.openTime?.minus(time.lastOpenTime ?: return@let null))
                } ?: startCountdown(null, null)
            } else {
                startCountdown(null, null)
            }
        }

        PlayManager.valreRaChangedFlow.collectWithLifecycle(viewLifecycleOwner) {
            // Reads the odds the same way buildPlayItemList does, from the first item of the
            // second sub-play at index 0, with "0" as the fallback. It then redraws the items.
            val betEndTime = topInfoViewModel.gameTimeOutput?.t?.betEndTime ?: 0L
            val odd = gameConfigViewModel.gamePlayData?.subPlays?.getOrNull(1)?.playItems?.getOrNull(0)
                ?.getOdd(0, betEndTime) ?: "0"
            // The odds are rounded half-up to three decimals and followed by "X".
            tvOdds.text = odd.formatDecimal(3, false, RoundingMode.HALF_UP) + "X"
            recyclerBetting.adapter?.notifyDataSetChanged()
        }
    }

    fun FragmentObsanorPlayBinding.observeDrawState() {
        topInfoViewModel.drawState.collectWithLifecycle(viewLifecycleOwner, Dispatchers.Default) { state ->
            if (state == TopInfoViewModel.DrawState.Drawing) {
                topInfoViewModel.stopTimer()
                updateClearState(true)
                delay(5000L)
                topInfoViewModel.startTimer()
            }
        }
    }

    fun FragmentObsanorPlayBinding.observeUnsettledOrders() {
        topInfoViewModel.unsettledOrdersFlow.collectWithLifecycle(viewLifecycleOwner, Dispatchers.Default) {
            updateClearState(false)
        }
    }

    /**
     * currentTime is the milliseconds left and targetTime is the full period. If either is null or
     * not positive, no job starts and the bar is set to 0.
     */
    fun FragmentObsanorPlayBinding.startCountdown(currentTime: Long?, targetTime: Long?, offsetMillis: Long = 16L) {
        timerJob?.cancel()
        if (currentTime != null && targetTime != null && currentTime > 0L && targetTime > 0L) {
            timerJob = lifecycleScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
                // The deadline uses elapsedRealtime, so changes to the wall clock during the
                // countdown do not shift it.
                val endAt = SystemClock.elapsedRealtime() + currentTime
                while (isActive) {
                    // Clamping at zero lets the last frame draw an empty bar before the loop
                    // breaks.
                    val remaining = (endAt - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
                    withContext(Dispatchers.Main) {
                        // The Long arithmetic runs before toInt; for example, 15000 ms left of
                        // 60000 gives 15000 * 10000 / 60000 = 2500.
                        probabilityBarView.progress = (remaining * 10000 / targetTime).toInt()
                    }
                    if (remaining == 0L) break
                    // offsetMillis sets the redraw interval, which is 16 ms by default.
                    delay(offsetMillis)
                }
            }
            // Returns early so the code that zeroes the bar runs only on invalid input.
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            probabilityBarView.progress = 0
        }
    }

    /**
     * Builds one SubPlayAdapter per sub-play whose first item has a RECTANGLE_COLOR or
     * RECTANGLE_NUMBER shape; other sub-plays are dropped by mapIndexedNotNull. The adapters are
     * combined into a ConcatAdapter with isolated view types and stable ids so their types and ids
     * do not clash. The work runs on Default, and only the attach step runs on Main.
     */
    fun FragmentObsanorPlayBinding.buildPlayItemList() {
        lifecycleScope.launch(Dispatchers.Default + coroutineExceptionHandler) {
            // Waits until the play configuration is available.
            while (gameConfigViewModel.gamePlayData?.subPlays?.size == null) {
                delay(200L)
            }
            // Stays empty when no sub-play exists at index 1, which leaves just "X" in tvOdds.
            var odds = ""
            val config = ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(true)
                .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS)
                .build()
            val adapters = gameConfigViewModel.gamePlayData?.let { data ->
                data.subPlays.mapIndexedNotNull { index, subPlay ->
                    if (index == 1) {
                        val betEndTime = topInfoViewModel.gameTimeOutput?.t?.betEndTime ?: 0L
                        val odd = subPlay.playItems.getOrNull(0)?.getOdd(0, betEndTime) ?: "0"
                        odds = odd.formatDecimal(3, false, RoundingMode.HALF_UP)
                    }
                    val fragment = this@ObsanorPlayFragment
                    // Both shapes currently build the same adapter; they differ only in the
                    // hot/cold values that updatePlayItemValues assigns.
                    val adapter = when (subPlay.playItems.firstOrNull()?.shape) {
                        PlayItemShapeType.RECTANGLE_COLOR ->
                            SubPlayAdapter(fragment, subPlay, PlayItemSelectHandler(fragment), PlayItemClickHandler(fragment))
                        PlayItemShapeType.RECTANGLE_NUMBER ->
                            SubPlayAdapter(fragment, subPlay, PlayItemSelectHandler(fragment), PlayItemClickHandler(fragment))
                        else -> null
                    }
                    adapter?.apply {
                        setScopeProvider { fragment.lifecycleScope }
                        // ISOLATED_STABLE_IDS requires each child adapter to report stable ids,
                        // and this is set before the adapter joins the ConcatAdapter.
                        setHasStableIds(true)
                        setItems(subPlay.playItems)
                    }
                    adapter
                }
            } ?: emptyList()
            val concatAdapter = ConcatAdapter(config, adapters)
            withContext(Dispatchers.Main) {
                recyclerBetting.adapter = concatAdapter
                tvOdds.text = odds + "X"
            }
        }
    }

    /**
     * Sets each SubPlayAdapter's hotColdState from the map, using the colour or number conversion
     * chosen by the first item's shape. A null or empty map clears the state, and adapters of
     * other types are skipped.
     */
    private suspend fun updatePlayItemValues(map: Map<String, Int>?) {
        val concatAdapter = binding.recyclerBetting.adapter as? ConcatAdapter
        concatAdapter?.adapters?.forEach { adapter ->
            if (!map.isNullOrEmpty()) {
                when ((adapter as? SubPlayAdapter)?.subPlay?.playItems?.firstOrNull()?.shape) {
                    PlayItemShapeType.RECTANGLE_COLOR ->
                        (adapter as? SubPlayAdapter)?.hotColdState?.value = colorHotColdValues(map)
                    PlayItemShapeType.RECTANGLE_NUMBER ->
                        (adapter as? SubPlayAdapter)?.hotColdState?.value = numberHotColdValues(map)
                    else -> Unit
                }
            } else {
                (adapter as? SubPlayAdapter)?.hotColdState?.value = null
            }
        }
    }

    /**
     * Forwards a play item click to the host's callback; it throws if onPlayItemClicked was never
     * assigned.
     */
    suspend fun notifyPlayItemClicked() {
        onPlayItemClicked()
    }

    /**
     * With true, the order list is emptied and the empty-record image is shown. With false, the
     * current unsettledOrdersFlow value is submitted, and the image shows only when that list is
     * empty.
     */
    fun FragmentObsanorPlayBinding.updateClearState(isClear: Boolean) {
        lifecycleScope.launch(Dispatchers.Default + coroutineExceptionHandler) {
            val orders = if (isClear) emptyList() else topInfoViewModel.unsettledOrdersFlow.value
            withContext(Dispatchers.Main) {
                (recyclerOrder.adapter as? UnsettleAdapter)?.submitList(orders)
                ivEmptyRecord.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Restores the default hot/cold state of on with the 20-turn option selected, stores 20 in
     * hotColdTurns, and recomputes the overlays to match.
     */
    fun FragmentObsanorPlayBinding.resetBetTypeViews() {
        layoutHotCold.isSelected = true
        ivHotColdCheck.visibility = View.VISIBLE
        tvHotCold.visibility = View.GONE
        tvHotColdTurnNarrow.apply {
            visibility = View.VISIBLE
            isSelected = true
        }
        tvHotColdTurnMedium.apply {
            visibility = View.VISIBLE
            isSelected = false
        }
        tvHotColdTurnWide.apply {
            visibility = View.VISIBLE
            isSelected = false
        }
        topInfoViewModel.hotColdTurns.value = 20
        lifecycleScope.launch(Dispatchers.Default + coroutineExceptionHandler) {
            updatePlayItemValues(topInfoViewModel.hotColdFlow.value)
        }
    }

    /**
     * The selection flag drives the label, so true shows the collapse text and false shows the
     * expand text.
     */
    fun FragmentObsanorPlayBinding.setRecordExpanded(result: Boolean) {
        tvToggleRecord.apply {
            isSelected = result
            setText(if (isSelected) R.string.collapse else R.string.expand)
        }
    }

    /**
     * The timer runs only while the fragment is resumed; onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        topInfoViewModel.stopTimer()
    }

    override fun onResume() {
        super.onResume()
        topInfoViewModel.startTimer()
    }
}
