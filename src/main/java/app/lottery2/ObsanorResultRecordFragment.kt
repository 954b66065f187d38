/*
 * Shows recent lottery results in a grid under two buttons: one opens the configured live URL, the
 * other opens another results screen. setupViews sets up the nine-column grid and its spacing,
 * then adjusts images and layout by region code, then starts watching the game config state. While
 * that state is Ready, the fragment collects the activity-shared lottery list. It shows the newest
 * records oldest-first, adds a trailing entry for the current turn and scrolls to the end. Any
 * other state cancels that collection and empties the grid, and an empty record list shows the
 * no-record image and text.
 */
package app.lottery2

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseBindingFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import databinding.FragmentWingoResultRecordBinding
import decoration.GridSpacingDecoration
import delegate.ViewBindingProperty
import app.util.display.TypefaceUtils
import app.coroutines.launchCollect
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setImageDrawableByName
import helper.RecyclerViewHelper
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import app.util.ClickTracker
import app.lottery.AppViewModelFactory
import app.lottery.GameConfigViewModel
import viewmodel.TopInfoViewModel

class  ObsanorResultRecordFragment<VM : GameConfigViewModel> : BaseBindingFragment<FragmentWingoResultRecordBinding>() {

    // Activity-scoped, so the fragment shares the same instance with the host screen
    private val topInfoViewModelDelegate = AppViewModelFactory.getInstance().let { factoryInstance ->
        ViewBindingProperty { _: Fragment ->
            ViewModelProvider(requireActivity(), factoryInstance)[TopInfoViewModel::class.java]
        }
    }
    private val topInfoViewModel: TopInfoViewModel by topInfoViewModelDelegate
    /**
     * Must be assigned before setupViews runs. Otherwise observeGameConfig throws inside
     * runCatching and the grid never starts observing.
     */
    lateinit var gameConfigViewModel : GameConfigViewModel

    /**
     * Handle to the record collection, so it can be cancelled when the config leaves Ready.
     */
    private var pollJob: Job? = null

    // Converts a dp value to pixels, never rounding a positive value below one pixel
    private fun scaled(base: Float): Int {
        val scale = TypefaceUtils.getScale()
        val value = base * scale
        // Values between 0 and 1 become 1, while zero and negatives round normally. For example,
        // base 3 at scale 0.2 gives 0.6, which returns 1 instead of rounding to 1 anyway, and base
        // 2 at scale 0.2 gives 0.4, which returns 1 rather than 0.
        return if (value > 0f && value < 1f) {
            1
        } else {
            value.roundToInt()
        }
    }

    /**
     * The adapter is built on first access, which is the assignment in setupViews.
     */
    private val adapterLazy = lazy { createAdapter() }   // ✅ lazy
    private fun createAdapter(): LotteryHistoryAdapter {
        return LotteryHistoryAdapter()
    }

    private val adapter by adapterLazy
    private val bindingDelegate = ViewBindingProperty { _: Fragment ->
        BindingFactory.create(this, FragmentWingoResultRecordBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }
    override val binding: FragmentWingoResultRecordBinding by bindingDelegate
    override fun setupViews(binding: FragmentWingoResultRecordBinding) {
        binding.recyclerView.apply {
            // With nine columns, 90 records fill ten rows and the current-turn entry starts an
            // eleventh.
            layoutManager = GridLayoutManager(context, 9)
            adapter = this@ObsanorResultRecordFragment.adapter
            // Setting this to null stops the grid from animating item changes on each list update.
            itemAnimator = null
            RecyclerViewHelper.configure(
                this,
                false,
            )
            addItemDecoration(
                GridSpacingDecoration(
                    horizontalSpacing = scaled(16f),
                    verticalSpacing =  scaled(10f),
                    paddingStart = scaled(23f),
                    paddingEnd =  scaled(23f),
                    paddingBottom = scaled(3f),
                ),
            )
        }
         val url = AppConfigManager.appConfig.lotteryLiveUrl
        // The button is hidden when the URL is null or empty.
        binding.viewUrl.isVisible = !(url.isNullOrEmpty())
        binding.viewUrl.setOnClickListener {
            ClickTracker.trackClick(it)
            val intent = Intent(Intent.ACTION_VIEW)
            // The URL is read again at click time, so the current config value is used. If it is
            // null, the intent is started without data.
            AppConfigManager.appConfig.lotteryLiveUrl?.let {
                Uri.parse(it)?.let { uri -> intent.data = uri }
            }
            startActivity(intent)
        }
        binding.tvOtherHistory.setOnClickListener {
            ClickTracker.trackClick(it)
            startActivity(Intent(requireContext(), AppClassRegistry.lotteryResultActivityClass))
        }

        // Region-specific header image and button backgrounds
        when(ThemeManager.AppContextHolder.regionCode()){
            "vi" -> {
                // For the "vi" region, an image is laid over the URL button and both buttons get
                // region backgrounds. The added view must be in the layout before clone, so the
                // cloned set holds its id. Region codes other than the three listed keep the
                // layout as inflated.
                val imageView = ImageView(context).apply {
                    id = View.generateViewId()
                    setImageDrawableByName("vietnam_bet_lottery_result")
                }
                binding.root.addView(imageView)

                binding.viewUrl.setBackgroundDrawableByName("img_vng_history_btn_left")
                binding.tvOtherHistory.setBackgroundDrawableByName("img_vng_history_btn_right")

                val cs = ConstraintSet()
                cs.clone(binding.root)

                cs.constrainWidth(imageView.id, ConstraintSet.WRAP_CONTENT)
                // Height 0 means match constraints, so the image spans the URL button's height
                // minus the 8 dp insets above and below. At scale 1.5, each inset is 12 px.
                cs.constrainHeight(imageView.id, 0)
                cs.connect(imageView.id, ConstraintSet.START, binding.viewUrl.id, ConstraintSet.START)
                cs.connect(imageView.id, ConstraintSet.END, binding.viewUrl.id, ConstraintSet.END)
                cs.connect(imageView.id, ConstraintSet.TOP, binding.viewUrl.id, ConstraintSet.TOP, scaled(8f))
                cs.connect(imageView.id, ConstraintSet.BOTTOM, binding.viewUrl.id, ConstraintSet.BOTTOM, scaled(8f))
                cs.constrainHeight(binding.tvOtherHistory.id, scaled(36f))
                cs.setMargin(binding.recyclerView.id, ConstraintSet.BOTTOM, scaled(17f))

                cs.applyTo(binding.root)
            }
            "ph" -> {
                val imageView = ImageView(context).apply { id = View.generateViewId()
                    setImageDrawableByName("img_phg_classic_lottery_history_pcso")
                }
                binding.root.addView(imageView)
                binding.viewUrl.setBackgroundDrawableByName("bg_phg_last_lottery_url")
                binding.tvOtherHistory.setBackgroundDrawableByName("bg_phg_last_lottery_other")

                val cs = ConstraintSet()
                cs.clone(binding.root)
                cs.constrainWidth(imageView.id, ConstraintSet.WRAP_CONTENT)
                // Here the image has a fixed 16 dp height, centred vertically on the URL button
                // without insets.
                cs.constrainHeight(imageView.id, scaled(16f))
                cs.connect(imageView.id, ConstraintSet.START, binding.viewUrl.id, ConstraintSet.START)
                cs.connect(imageView.id, ConstraintSet.END, binding.viewUrl.id, ConstraintSet.END)
                cs.connect(imageView.id, ConstraintSet.TOP, binding.viewUrl.id, ConstraintSet.TOP)
                cs.connect(imageView.id, ConstraintSet.BOTTOM, binding.viewUrl.id, ConstraintSet.BOTTOM)
                cs.constrainHeight(binding.tvOtherHistory.id, scaled(48f))
                cs.setMargin(binding.recyclerView.id, ConstraintSet.BOTTOM, scaled(5f))
               cs.setMargin(binding.viewUrl.id, ConstraintSet.START, scaled(8f))
                cs.setMargin(binding.tvOtherHistory.id, ConstraintSet.END, scaled(8f))
                cs.setMargin(binding.tvOtherHistory.id, ConstraintSet.BOTTOM, scaled(4f))
                cs.applyTo(binding.root)
            }
            "cn" -> {
                val imageView = ImageView(context).apply {
                    id = View.generateViewId()
                    setImageDrawableByName( "img_lottery_logo")
                }
                binding.root.addView(imageView)
                binding.viewUrl.setBackgroundDrawableByName("img_vng_history_btn_left")
                binding.tvOtherHistory.setBackgroundDrawableByName("img_vng_history_btn_right")

                val cs = ConstraintSet()
                cs.clone(binding.root)

                cs.constrainWidth(imageView.id, ConstraintSet.WRAP_CONTENT)
                cs.constrainHeight(imageView.id, 0)
                cs.connect(imageView.id, ConstraintSet.START, binding.viewUrl.id, ConstraintSet.START)
                cs.connect(imageView.id, ConstraintSet.END, binding.viewUrl.id, ConstraintSet.END)
                cs.connect(imageView.id, ConstraintSet.TOP, binding.viewUrl.id, ConstraintSet.TOP, scaled(8f))
                cs.connect(imageView.id, ConstraintSet.BOTTOM, binding.viewUrl.id, ConstraintSet.BOTTOM, scaled(8f))
                cs.constrainHeight(binding.tvOtherHistory.id, scaled(36f))
                cs.setMargin(binding.recyclerView.id, ConstraintSet.BOTTOM, scaled(17f))

                cs.applyTo(binding.root)
            }
        }

        runCatching {
            observeGameConfig(binding)
        }
    }

    // Starts observing the records once the game config is ready, otherwise stops and clears them
    private fun observeGameConfig(binding: FragmentWingoResultRecordBinding) {
        // This runs in viewLifecycleOwner's scope, so collection ends with the view.
        gameConfigViewModel.configState().launchCollect(viewLifecycleOwner) { state ->
            if (state == GameConfigViewModel.State.Ready) {
                observeRecords(binding)
            } else {
                // Cancelling stops record updates until the state returns to Ready, which starts a
                // new collection through observeRecords.
                pollJob?.cancel()
                pollJob = null
                // The clear is skipped when the grid is already empty.
                if (adapter.itemCount != 0) {
                    withContext(Dispatchers.Main) {
                        adapter.submitList(emptyList())
                    }
                }
            }
        }
    }

    private fun observeRecords(binding: FragmentWingoResultRecordBinding) {
        pollJob = topInfoViewModel.lotteryListFlow.launchCollect(viewLifecycleOwner) { records ->
            // Hold the update back while the top info is paused
            while (topInfoViewModel.isPaused){
                delay(200)
            }
            if (records.isEmpty()) {
                withContext(Dispatchers.Main){
                    showNoRecord(binding)
                }
            } else {
                // The record count reuses the current item count when it is 90 to 98, and
                // otherwise uses 90. The item count includes the trailing entry. For example, 100
                // records first give 90 items plus 1, so itemCount becomes 91. The next emission
                // then takes 91 records. An itemCount of 0 or 99 falls back to 90.
                val size = if (adapter.itemCount in 90 until 99) adapter.itemCount else 90
                // The newest records come first in the source list, so they are taken first and
                // then reversed, which puts the newest last in the grid.
                val last = records.take(size).asReversed().toMutableList()
                // Trailing placeholder entry for the turn currently in progress
                val currentTurnNum = topInfoViewModel.gameTime?.t?.turnNum
                // This entry carries only a turn number, which is null when gameTime or its t is
                // null.
                last.add(LastLotteryOutputData(turnNum = currentTurnNum))

                withContext(Dispatchers.Main){
                    showRecords(binding, last)
                }
            }
        }
    }

    private fun showNoRecord(binding: FragmentWingoResultRecordBinding) {
        // The no-record image and text are shown, and the grid is cleared so stale results do not
        // remain beside them.
        binding.ivNoRecord.isVisible = true
        binding.tvNoRecord.isVisible = true
        adapter.submitList(emptyList())
    }

    private fun showRecords(binding: FragmentWingoResultRecordBinding, last: List<LastLotteryOutputData>) {
        binding.ivNoRecord.isVisible = false
        binding.tvNoRecord.isVisible = false
        adapter.submitList(last) {
            // Scrolling happens in the submitList callback, after the new list is in place, so the
            // last position, the current-turn entry, is in view.
            binding.recyclerView.scrollToPosition(last.size - 1)
        }
    }
}
