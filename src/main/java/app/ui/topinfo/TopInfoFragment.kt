/*
 * Builds and drives a game screen's header: it sizes every child view from design units scaled by
 * the screen factor, shows the current game's name from GameConfigManager, and mirrors view model
 * flows into the value texts. onCreateView runs four steps in a fixed order: layout, name binding,
 * config reload, then flow collection. gameConfigViewModel is lateinit and must be assigned before
 * onCreateView, because flow collection and the info icon's click handler both read it. Polling of
 * the lottery view model stops on pause and restarts on resume, and the view model is reset on
 * destroy.
 */
package app.ui.topinfo

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.ViewModelProvider
import org.sytavik.wbpalmstar.uex11818.base.R
import base.BaseBindingFragment
import app.binding.FragmentObsanorTopInfoBinding
import app.coroutines.collectIn
import app.coroutines.launchWithView
import app.coroutines.setLayoutHeight
import app.coroutines.setMargins
import app.coroutines.setSize
import delegate.ViewBindingProperty
import delegate.getValue
import app.lottery.AppViewModelFactory
import app.lottery.GameConfigViewModel
import app.lottery.LotteryViewModel
import app.util.display.applyTypefaceWeight
import display.screenScale
import app.util.trackClick
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import valrera.ValreRaViewModel
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager

/**
 * Header panel of a game screen: game name, info icon, value boxes and status badge.
 */
class TopInfoFragment<VM : GameConfigViewModel> : BaseBindingFragment<FragmentObsanorTopInfoBinding>() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException;
     * observeViewModels reads it during onCreateView.
     */
    lateinit var gameConfigViewModel: GameConfigViewModel

    /**
     * Built through the shared factory with this fragment as owner, so later lookups from this
     * fragment get the same instance.
     */
    private val topInfoViewModel: LotteryViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { ViewModelProvider(this@TopInfoFragment, factory)[LotteryViewModel::class.java] }
    }

    private val quotaViewModel: ValreRaViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { ViewModelProvider(this@TopInfoFragment, factory)[ValreRaViewModel::class.java] }
    }

    /**
     * Inflated with no parent and attachToParent false, so the root's height comes from
     * applyLayout rather than from a parent's layout params.
     */
    override val binding: FragmentObsanorTopInfoBinding by ViewBindingProperty {
        FragmentObsanorTopInfoBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Layout and text sizes are set before any flow delivers text, and the view model is reset by
     * reloadGameConfig before collection starts.
     */
    override fun FragmentObsanorTopInfoBinding.onCreateView() {
        // ── 1. Layout sizing ──────────────────────────────────────────────────
        applyLayout()

        // ── 2. Game name ──────────────────────────────────────────────────────
        bindGameName()

        // ── 3. Init view data ─────────────────────────────────────────────────
        reloadGameConfig()

        // ── 4. Observe ────────────────────────────────────────────────────────
        observeViewModels(this)
    }

    // ── 1. Layout ──────────────────────────────────────────────────────────────

    fun FragmentObsanorTopInfoBinding.applyLayout() {
        // Design height 45 times the screen factor, rounded: a factor of 1.5 gives 67.5, which
        // rounds to 68 px.
        root.setLayoutHeight(45f.scaled<Int>())

        // Divider
        divider.setSize(height = 1f.scaled<Int>())
        divider.setMargins(
            start = 12f.scaled<Int>(), end = 12f.scaled<Int>()
        )
        divider.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE; cornerRadius = 5f.scaled<Float>()
            // Goes through Double.scaled: with a factor of 1.0, 0.7 is raised to 1 px instead of
            // rounding to 1 by chance or vanishing at smaller factors.
            setSize(-1, 0.7.scaled<Int>())
            setColor(Color.parseColor("#E5EAEC"))
        }

        // Game name text
        gameNameText.setMargins(start = 12f.scaled<Int>())
        gameNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f.scaled<Float>())

        // Info icon
        ivInfoIcon.setSize(width = 12f.scaled<Int>(), height = 12f.scaled<Int>())
        ivInfoIcon.setMargins(start = 6f.scaled<Int>())
        // The click resets the selection to Default and switches loading on, both on
        // gameConfigViewModel.
        ivInfoIcon.setOnClickListener {
            trackClick(it)
            gameConfigViewModel.selectGame(GameConfigViewModel.GameSelection.Default)
            gameConfigViewModel.setLoading(true)
        }

        // Three value boxes
        topRewardBox.setSize(width = 28f.scaled<Int>(), height = 28f.scaled<Int>())
        topRewardBox.setMargins(end = 12f.scaled<Int>())
        topRewardBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f.scaled<Float>())
        // The color is resolved from the box's own context, so it follows that context's theme.
        topRewardBox.background = GradientDrawable().apply {
            cornerRadius = 4f.scaled<Float>(); setColor(topRewardBox.context.getColor(R.color.color_green_4))
        }

        rewardBox.setSize(width = 28f.scaled<Int>(), height = 28f.scaled<Int>())
        rewardBox.setMargins(end = 4f.scaled<Int>())
        rewardBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f.scaled<Float>())
        rewardBox.background = GradientDrawable().apply {
            cornerRadius = 4f.scaled<Float>(); setColor(rewardBox.context.getColor(R.color.color_green_4))
        }

        totalBox.setSize(width = 28f.scaled<Int>(), height = 28f.scaled<Int>())
        totalBox.setMargins(end = 4f.scaled<Int>())
        totalBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f.scaled<Float>())
        totalBox.background = GradientDrawable().apply {
            cornerRadius = 4f.scaled<Float>(); setColor(totalBox.context.getColor(R.color.color_green_4))
        }

        // Dots
        v0.setSize(width = 2f.scaled<Int>(), height = 2f.scaled<Int>()); v0.setMargins(end = 4f.scaled<Int>())
        v0.background = GradientDrawable().apply {
            cornerRadius = 0.5.scaled<Float>(); setColor(Color.parseColor("#5F616D"))
        }
        // v1 and v3 take a top margin, while v0 and v2 take an end margin.
        v1.setSize(width = 2f.scaled<Int>(), height = 2f.scaled<Int>()); v1.setMargins(top = 4f.scaled<Int>())
        v1.background = GradientDrawable().apply {
            cornerRadius = 0.5.scaled<Float>(); setColor(Color.parseColor("#5F616D"))
        }
        v2.setSize(width = 2f.scaled<Int>(), height = 2f.scaled<Int>()); v2.setMargins(end = 4f.scaled<Int>())
        v2.background = GradientDrawable().apply {
            cornerRadius = 0.5.scaled<Float>(); setColor(Color.parseColor("#5F616D"))
        }
        v3.setSize(width = 2f.scaled<Int>(), height = 2f.scaled<Int>()); v3.setMargins(top = 4f.scaled<Int>())
        v3.background = GradientDrawable().apply {
            cornerRadius = 0.5.scaled<Float>(); setColor(Color.parseColor("#5F616D"))
        }

        // Info value texts
        topRewardValue.setMargins(end = 8f.scaled<Int>())
        topRewardValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f.scaled<Float>())
        rewardValue.setMargins(end = 12f.scaled<Int>())
        rewardValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f.scaled<Float>())

        // Status badge
        statusBadge.setSize(width = 58f.scaled<Int>(), height = 24f.scaled<Int>())
        statusBadge.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE; cornerRadius = 6f.scaled<Float>()
            setColor(Color.parseColor("#F4F4F4"))
        }

        // Status dot
        statusDot.setSize(width = 11f.scaled<Int>(), height = 11f.scaled<Int>())
        statusDot.setMargins(start = 6.5.scaled<Int>())
        statusDot.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // The stroke width uses the Int variant, so any positive scaled width is at least 1
            // px.
            setStroke(5f.scaled<Int>(), Color.parseColor("#333CC878"))
            setColor(Color.parseColor("#3CC878"))
        }

        // Status image, updated from a coroutine bound to the view
        statusText.setSize(width = 12f.scaled<Int>(), height = 12f.scaled<Int>())
        statusText.setMargins(start = 2.5.scaled<Int>())
        // Visibility is set inside the view-bound coroutine, so it changes when that coroutine
        // runs rather than during applyLayout.
        statusText.launchWithView { statusText.visibility = View.VISIBLE }

        // Status count text
        statusIcon.setMargins(start = 2f.scaled<Int>(), end = 6f.scaled<Int>())
        statusIcon.applyTypefaceWeight(500)
        statusIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f.scaled<Float>())
        // Starts at "0", the same fallback the history collector shows when history is null.
        statusIcon.text = "0"
    }

    // ── 2. Reload game config ──────────────────────────────────────────────────
    fun FragmentObsanorTopInfoBinding.reloadGameConfig() {
        // Clears the view model's state; this runs at view creation and again for each newly
        // handled game entity.
        topInfoViewModel.reset()
        GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)
    }

    // ── 3. Game name ───────────────────────────────────────────────────────────
    fun FragmentObsanorTopInfoBinding.bindGameName() {
        // A safe call: if no data matches lastGameCode, the text is set to null and the TextView
        // shows nothing.
        gameNameText.text = GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)?.name
    }

    // ── 4. Collect flows ───────────────────────────────────────────────────────

    /**
     * Collects the view models' flows while the view lifecycle is active.
     */
    fun observeViewModels(binding: FragmentObsanorTopInfoBinding) {

        // Collection is tied to viewLifecycleOwner, so it stops when the view is destroyed even if
        // the fragment lives on; a null time clears the text.
        topInfoViewModel.timeStateFlow.collectIn(viewLifecycleOwner) { time ->
            binding.topRewardValue.text = time?.toString()
        }

        topInfoViewModel.turnInfoFlow.collectIn(viewLifecycleOwner) { turnInfo ->
            binding.rewardValue.text = turnInfo?.toString()
        }

        // Each new game entity is handled once: refresh the name and reload the config
        gameConfigViewModel.gameEntityFlow.collectIn(viewLifecycleOwner) { game ->
            if (game != null && !game.isHandled()) {
                // The entity is marked handled before rebinding, so a re-emission of the same
                // object, for example to a recreated view, does not reload again.
                game.setHandled(true)
                binding.bindGameName()
                binding.reloadGameConfig()
            }
        }

        // A null history shows "0" rather than an empty badge.
        topInfoViewModel.historyFlow.collectIn(viewLifecycleOwner) { history ->
            binding.statusIcon.text = history?.toString() ?: "0"
        }

    }

    // ── Lifecycle ──────────────────────────────────────────────────────────────

    override fun onDestroy() {
        super.onDestroy()
        // Clears view model state when the fragment itself is destroyed, not only its view.
        topInfoViewModel.reset()
    }

    override fun onPause() {
        super.onPause()
        // Stops polling while the screen is not in the foreground; onResume restarts it.
        topInfoViewModel.cancelPollJob()
    }

    override fun onResume() {
        super.onResume()
        // Game time is fetched only when not already loaded; polling is then ensured on every
        // resume, balancing the cancel in onPause.
        if (topInfoViewModel.gameTime == null) topInfoViewModel.fetchGameTime()
        topInfoViewModel.ensurePolling()
    }

    // ── Size scaling ───────────────────────────────────────────────────────────

    /** Scales a design size by the screen factor; whole-number results below 1 become 1. */
    private inline fun <reified T : Number> Float.scaled(): T {
        // Multiplies the design size by screenScale(); the result is then converted to the
        // requested numeric type.
        val value = this * screenScale()
        // T is reified, so the branch depends on the actual type argument; any type other than
        // Float, Double, Int or Long throws at runtime.
        return when (T::class) {
            Float::class -> value as T
            Double::class -> value.toDouble() as T
            // Values strictly between 0 and 1 become 1 before rounding, while 0 and negatives pass
            // through: 0.4 gives 1, 1.4 gives 1 and 1.6 gives 2.
            Int::class -> (if (value > 0.0F && value < 1.0F) 1.0F else value).roundToInt() as T
            Long::class -> (if (value > 0.0F && value < 1.0F) 1.0F else value).roundToLong() as T
            else -> throw IllegalStateException("Type not supported")
        }
    }

    /** Scales a design size by the screen factor; whole-number results below 1 become 1. */
    private inline fun <reified T : Number> Double.scaled(): T {
        // Same rules as the Float version; Float and Double results skip the clamp, so 0.5 at a
        // factor of 1.0 stays 0.5.
        val value = screenScale() * this
        return when (T::class) {
            Float::class -> value.toFloat() as T
            Double::class -> value as T
            Int::class -> (if (value > 0.0 && value < 1.0) 1.0 else value).roundToInt() as T
            Long::class -> (if (value > 0.0 && value < 1.0) 1.0 else value).roundToLong() as T
            else -> throw IllegalStateException("Type not supported")
        }
    }

}
