/*
 * Shows a full-screen dialog with the draw results of one lottery turn. configure stores the game
 * id, turn label, raw result strings and result type, and these must be set before the view is
 * created because onViewCreated reads them. The dialog then colors the turn label for the skin,
 * splits every entry into its last two digits, groups those endings into ten rows by first digit,
 * and hands the rows to the shared adapter. After that it wires the click handlers and applies
 * dp-scaled sizes and skin-named colors. The "remember" checkbox state is read from and written to
 * one private SharedPreferences key.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet._result

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.password.BaseDialog
import viewbinding.ViewBindingMode
import compat.DrawableUtils
import app.util.display.TypefaceUtils
import app.coroutines.getColorOrNull
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import app.coroutines.updateMargins
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.databinding.DialogVietnamBetLotteryResultBinding
import res.DrawableRes
import app.util.ClickTracker
import viewbinding.vbMode
import java.util.ArrayList
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Converts a dp value to pixels with the display scale. Positive results below one pixel
 * are raised to one before rounding to an integer type.
 */
private inline fun <reified T : Number> Int.dp(): T {
    // Scales by the display factor; e.g. with a scale of 2.75, 15.dp<Int>() gives 41.25 and rounds
    // to 41, while (-5).dp<Int>() gives -13.75 and rounds to -14.
    val value = this * TypefaceUtils.scale
    return when (T::class) {
        Float::class -> value as T
        Double::class -> value.toDouble() as T
        // Only values strictly between 0 and 1 are raised to one pixel, so a hairline size never
        // rounds to 0; zero and negative values pass through and round normally.
        Int::class -> (if (value > 0f && value < 1f) 1f else value).roundToInt() as T
        Long::class -> (if (value > 0f && value < 1f) 1f else value).roundToLong() as T
        else -> throw IllegalStateException("Type not supported")
    }
}

/** Same as [Int.dp], computed in double precision. */
private inline fun <reified T : Number> Double.dp(): T {
    // Needed for fractional dp such as 0.4, which the Int version cannot take; with a scale of 2,
    // 0.4 gives 0.8, which is raised to 1 pixel.
    val value = TypefaceUtils.scale * this
    return when (T::class) {
        Float::class -> value.toFloat() as T
        Double::class -> value as T
        Int::class -> (if (value > 0.0 && value < 1.0) 1.0 else value).roundToInt() as T
        Long::class -> (if (value > 0.0 && value < 1.0) 1.0 else value).roundToLong() as T
        else -> throw IllegalStateException("Type not supported")
    }
}

open class VietnamBetResultDialog : BaseDialog() {
    /**
     * Passed straight to the adapter; stays nullable because configure accepts a null id.
     */
    @JvmField
    var gameId: Long? = -1L

    @JvmField
    var currentTurn: String = ""

    /**
     * Each element holds comma-separated entries, and each entry needs at least two characters
     * (see parseBetEntries).
     */
    @JvmField
    var betResultList: List<String> = ArrayList()

    @JvmField
    var resultType: ResultType = ResultType.GAME_RESULT

    /**
     * Lazy because requireContext only works once the dialog is attached; the first use is in
     * applyStyles, after the view exists.
     */
    private val prefs: SharedPreferences by lazy {
        requireContext().getSharedPreferences("GameVietnamBetResultFg", Context.MODE_PRIVATE)
    }

    /**
     * One adapter instance is kept and re-bound in setupRecyclerView instead of being replaced.
     */
    @JvmField
    var adapter = VietnamBetResultAdapter()

    val binding: DialogVietnamBetLotteryResultBinding by vbMode(ViewBindingMode.INFLATE)

    data class SplitResult(var leftText: String, var rightText: String)

    enum class ResultType { GAME_RESULT, RECORD_RESULT }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before binding.root is returned, so the inflated binding is ready when
        // onViewCreated uses it.
        initLayout()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window over the whole screen; the rounded vRootBg card inside gives the
        // visible dialog shape.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setDimAmount(0.6f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the skin accent is set first, then the list is bound, and then
        // listeners and the turn text are set. applyStyles runs last and sets the same accent
        // color on tvTurnNum again.
        onSkinChanged(SystemSettingsManager.getSkinStyle())
        setupRecyclerView()
        initView()
        binding.applyStyles()
    }

    /** Applies sizes, spacing and the skin dependent backgrounds of the dialog views. */
    fun DialogVietnamBetLotteryResultBinding.applyStyles() {
        val skin = SystemSettingsManager.getSkinStyle().lowercase()
        vRootBg.apply {
            updateMargins(left = 15.dp<Int>(), right = 15.dp<Int>())
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 16.dp<Float>()
                gradientType = GradientDrawable.LINEAR_GRADIENT
                orientation = GradientDrawable.Orientation.TOP_BOTTOM
                colors = intArrayOf(
                    context.getColorOrNull("vietnam_bet_result_root_bg_start_$skin") ?: 0,
                    context.getColorOrNull("vietnam_bet_result_root_bg_center_$skin") ?: 0,
                    context.getColorOrNull("vietnam_bet_result_root_bg_end_$skin") ?: 0
                )
            }
        }
        ivLive.run {
            setSize(160.dp<Int>(), 24.dp<Int>())
            updateMargins(top = 3.dp<Int>())
        }
        vTitleBg.apply {
            setSize(height = 49.dp<Int>())
            updateMargins(left = 3.dp<Int>(), top = 3.dp<Int>(), right = 3.dp<Int>())
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 16.dp<Float>()
                gradientType = GradientDrawable.LINEAR_GRADIENT
                orientation = GradientDrawable.Orientation.TOP_BOTTOM
                colors =
                    intArrayOf(
                        context.getColorOrNull("vietnam_bet_result_title_bg_start_$skin") ?: 0,
                        context.getColorOrNull("vietnam_bet_result_title_bg_end_$skin") ?: 0
                    )
            }
        }
        tvTitle.run {
            setSize(height = 25.dp<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.dp<Float>())
        }
        vTurnNumBg.run {
            setSize(height = 14.dp<Int>())
            updateMargins(left = 4.dp<Int>(), right = 4.dp<Int>())
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 16.dp<Float>()
                setColor(context.getColorOrNull("vietnam_bet_result_turn_num_bg_$skin") ?: 0)
            }
        }
        vHeaderBg.run {
            setSize(height = 19.dp<Int>())
            updateMargins(left = 3.dp<Int>(), top = 5.dp<Int>(), right = 3.dp<Int>())
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // The radii come in x/y pairs clockwise from top-left, so only the bottom corners
                // are rounded here; vListBg below rounds only the top corners.
                cornerRadii = floatArrayOf(
                    0.dp<Float>(),
                    0.dp<Float>(),
                    0.dp<Float>(),
                    0.dp<Float>(),
                    12.dp<Float>(),
                    12.dp<Float>(),
                    12.dp<Float>(),
                    12.dp<Float>()
                )
                setColor(context.getColorOrNull("white") ?: 0)
            }
        }
        tvTurnNum.run {
            updateMargins(left = 10.dp<Int>(), right = 10.dp<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
            setTextColorByName("skinAccent${SystemSettingsManager.getSkinStyle()}")
        }
        vDivider.run {
            setSize(height = 1.dp<Int>())
            updateMargins(left = 10.dp<Int>(), right = 10.dp<Int>())
            background = GradientDrawable().apply {
                shape = GradientDrawable.LINE
                val lineWidth = 0.4.dp<Int>()
                val lineColor = ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(Color.parseColor("#999999")))
                // A dashed line with 8dp dashes and 16dp gaps, in a single gray color for every
                // state.
                setStroke(lineWidth, lineColor, 8.dp<Float>(), 16.dp<Float>())
            }
        }
        ivDecoration.run {
            setSize(height = 20.dp<Int>())
            // The negative top margin pulls the decoration up by 5dp over the view above it; the
            // dp helper does not clamp negative values.
            updateMargins(top = (-5).dp<Int>(), bottom = 8.dp<Int>())
        }
        vListBg.run {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadii = floatArrayOf(
                    12.dp<Float>(),
                    12.dp<Float>(),
                    12.dp<Float>(),
                    12.dp<Float>(),
                    0.dp<Float>(),
                    0.dp<Float>(),
                    0.dp<Float>(),
                    0.dp<Float>()
                )
                setColor(Color.WHITE)
            }
        }
        cvResult.run {
            setRadius(8.dp<Float>())
            updateMargins(left = 4.dp<Int>(), top = 6.dp<Int>(), right = 4.dp<Int>())
        }
        tvConfirm.run {
            setSize(150.dp<Int>(), 34.dp<Int>())
            updateMargins(bottom = 8.dp<Int>())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.dp<Float>())
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 8.dp<Float>()
                gradientType = GradientDrawable.LINEAR_GRADIENT
                orientation = GradientDrawable.Orientation.RIGHT_LEFT
                colors = intArrayOf(
                    context.getColorOrNull(
                        "vietnam_bet_result_button_start_${SystemSettingsManager.getSkinStyle().lowercase()}"
                    ) ?: 0,
                    context.getColorOrNull(
                        "vietnam_bet_result_button_end_${
                            SystemSettingsManager.getSkinStyle().lowercase()
                        }"
                    ) ?: 0
                )
            }
        }
        layoutMemory.run {
            updateMargins(top = 5.dp<Int>())
            val padding = 5.dp<Int>()
            setPadding(padding, padding, padding, padding)
            // Restores the checkbox from the same key that onMemoryCheckClick writes; it defaults
            // to unchecked on first launch.
            isSelected = prefs.getBoolean("key_memory", false)
        }
        ivMemory.run {
            setSize(16.dp<Int>(), 16.dp<Int>())
            updateMargins(right = 4.dp<Int>())
            // The check image switches between the normal and selected drawables according to
            // ivMemory's selected state.
            setImageDrawable(StateListDrawable().apply {
                addState(
                    intArrayOf(-android.R.attr.state_selected),
                    DrawableUtils.getDrawable(context, DrawableRes.checkNormal)
                )
                addState(
                    intArrayOf(android.R.attr.state_selected),
                    DrawableUtils.getDrawable(context, DrawableRes.checkSelected)
                )
            })
        }
        tvMemory.run {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.dp<Float>())
        }
    }

    /** Splits every comma separated entry into its head and its last two digits. */
    fun parseBetEntries(): List<SplitResult> {
        val res = ArrayList<SplitResult>()
        val betResultSize = betResultList.size
        for (i in 0..<betResultSize) {
            val betResults = betResultList[i].split(",")
            for (betResult in betResults) {
                val headStr: String = betResult.substring(0, betResult.length - 2)
                val endStr: String =
                    betResult.substring(betResult.length - 2, betResult.length)
                res.add(SplitResult(headStr, endStr))
            }
        }
        return res
    }

    open fun setupRecyclerView() {
        parseBetEntries()
        binding.rvResult.run {
            this.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            this.adapter = this@VietnamBetResultDialog.adapter.apply {
                // The adapter gets the raw strings as well as the ten digit rows, so it can choose
                // between them by resultType.
                bind(betResultList, resultType, buildDigitRows(), gameId)
            }
            // The guard stops a second call on the same RecyclerView from stacking another
            // decoration.
            if (itemDecorationCount == 0)
                this.addItemDecoration(BetResultItemDecoration())
        }
    }

    /**
     * Returns this dialog for chaining; it takes effect only if called before the view is created,
     * since the fields are read in onViewCreated.
     */
    fun configure(
        gameId: Long?, currentTurn: String, betResultList: List<String>, type: ResultType
    ) = apply {
        this.gameId = gameId
        this.currentTurn = currentTurn
        this.betResultList = betResultList
        this.resultType = type
    }

    /**
     * Also called directly from onViewCreated with the current skin, so the turn label is colored
     * even before any skin change happens.
     */
    override fun onSkinChanged(skinStyle: String) {
        super.onSkinChanged(skinStyle)
        binding.tvTurnNum.run {
            setTextColorByName("skinAccent$skinStyle")
        }
    }

    /** Groups the two-digit endings by their first digit, one comma separated row per digit 0-9. */
    fun buildDigitRows(): MutableList<String> {
        val splitList = parseBetEntries()

        val res = ArrayList<String>()

        for (i in 0..9) {
            var row = ""
            for (i1 in splitList.indices) {
                // rightText is always two characters from parseBetEntries, so these substrings
                // give its first and second digit.
                val head = splitList[i1].rightText.substring(0, 1)
                val end = splitList[i1].rightText.substring(1)
                if (head == i.toString()) {
                    // The first match is added without a leading comma; later matches are joined
                    // with one.
                    if (row.length == 0) {
                        row += end
                    } else {
                        row = "$row,$end"
                    }
                }
            }
            res.add(row)
        }
        return res
    }

    private fun initView(): Unit = binding.run {
        tvTurnNum.text = currentTurn
        // Clicks on these child views are handled by their own listeners; a tap on the bare root
        // falls through to onCloseClick.
        ivLive.setOnClickListener(this@VietnamBetResultDialog::openLiveUrl)
        tvConfirm.setOnClickListener(this@VietnamBetResultDialog::onDismissClick)
        layoutMemory.setOnClickListener(this@VietnamBetResultDialog::onMemoryCheckClick)
        root.setOnClickListener(this@VietnamBetResultDialog::onCloseClick)
    }

    /**
     * Opens the configured live URL in whatever app handles ACTION_VIEW; if none is found or the
     * launch fails, the exception is only logged and the dialog stays open.
     */
    private fun openLiveUrl(view: View) {
        ClickTracker.trackClick(view)
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(AppConfigManager.appConfig.lotteryLiveUrl))
            startActivity(intent)
        } catch (e: Exception) {
            Log.e("GameVietnamBetResultFg", "当前手机未安装浏览器")
        }
    }

    /**
     * Records the click, then closes the dialog; onCloseClick behaves the same way for taps on the
     * root.
     */
    private fun onDismissClick(view: View) = ClickTracker.trackClick(view).also { dismiss() }

    /**
     * Toggles the row's own selected state and saves it asynchronously with apply, so the next
     * dialog restores it in applyStyles.
     */
    private fun onMemoryCheckClick(view: View) {
        ClickTracker.trackClick(view)
        view.isSelected = !view.isSelected
        prefs.edit().putBoolean("key_memory", view.isSelected).apply()
    }

    private fun onCloseClick(view: View) = ClickTracker.trackClick(view).also { dismiss() }

    companion object
}
