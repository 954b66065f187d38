/*
 * Shows jackpot winners for the current live game above a collapsible history panel, whose rows
 * are filtered by a day picked in a bottom-sheet calendar. bindViews wires the views and collects
 * three flows: per-game winner lists, the top-info jackpot state and the view model's history
 * state. When history loads with items, the panel expands and resetHistoryView sets the chosen day
 * back to today and bounds the calendar. When the panel then reports EXPANDED, queryDateRange asks
 * the view model for that day's window. Picking a day stores it, closes the sheet and queries
 * again.
 */
package org.sytavik.wbpalmstar.uex11818.ui.game.live.jackpot

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnDayClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.cachapa.expandablelayout.ExpandableLayout
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import app.base.BaseSkinFragment
import app.binding.JackpotDatePickerBinding
import app.coroutines.CoroutineLauncher
import app.coroutines.DispatcherHolder
import app.coroutines.setPaddingPx
import app.databinding.FragmentLiveNewJackpotHistoryBinding
import app.property.activityViewModel
import app.livegame.bet.HistoryState
import app.livegame.bet.LiveJackpotViewModel
import app.lottery.AppViewModelFactory
import app.lottery.MainViewModel
import lottery.TopInfoViewModel
import res.StringRes
import app.res.StyleRes
import app.util.display.dp2px
import viewbinding.ViewBindingMode
import delegate.viewBinding
import java.util.Calendar
import java.util.Date

class NewLiveJackpotHistoryFragment : BaseSkinFragment<FragmentLiveNewJackpotHistoryBinding>() {

    /**
     * All three view models are scoped to the activity, so loading, history and jackpot state are
     * shared with the activity's other screens.
     */
    private val mainViewModel by activityViewModel<MainViewModel>()
    private val viewModel by activityViewModel<LiveJackpotViewModel>(factory = AppViewModelFactory.getInstance())
    private val topInfoViewModel by activityViewModel<TopInfoViewModel>(factory = AppViewModelFactory.getInstance())

    override val binding: FragmentLiveNewJackpotHistoryBinding by viewBinding(null, false, ViewBindingMode.INFLATE)

    /**
     * Inflated once and shared: resetHistoryView may create it before the dialog exists, and
     * createDatePickerDialog then reuses the same calendar.
     */
    private val bottomSheetBindingLazy by lazy {
        JackpotDatePickerBinding.inflate(layoutInflater)
    }

    //弹窗
    private val bottomSheetLazy by lazy {
        createDatePickerDialog()
    }

    /**
     * The listener is an empty anonymous object, so clicks get only the interface's default
     * behaviour.
     */
    private val adapter = JackpotWinnerAdapter().apply {
        setClickListener(object : JackpotWinnerAdapter.OnWinnerClickListener {})
    }

    /**
     * Invoked with false when history loads with items; the default target does nothing, so a
     * caller may assign its own handler.
     */
    var dateCallback: ((Boolean) -> Unit) = ::onVisibilityChanged

    override fun FragmentLiveNewJackpotHistoryBinding.bindViews() {
        tvHeaderAmount.text = getString(StringRes.jackpotAmountTitle, AppConfigManager.currencySign)
        rvJackpot.adapter = adapter
        rvJackpot.layoutManager = NoDampingLayoutManager(context)

        btnFilter.setOnClickListener(::onFilterClick)
        // The filter stays unclickable until a Loaded history state enables it, based on hasItems.
        btnFilter.isClickable = false
        vCover.setOnClickListener(::onCloseClick)

        expandableHistory.setOnExpansionUpdateListener { expansionFraction, state ->
            onExpansionUpdate(this@bindViews, expansionFraction, state)
        }
        CoroutineLauncher.collectIn(UserMessageService.jackpotWinnerFlow, viewLifecycleOwner) {
            it?.also {
                // Winner lists are keyed by the last game's gameId as a string. If no game data
                // matches, the key becomes the string "null" through toString on null. A missing
                // list leaves the adapter unchanged.
                val currentGameCode = GameConfigManager.getGameDataByCode(GameConfigManager.lastGameCode)?.gameId.toString()
                val list = it[currentGameCode]
                if (list != null) {
                    adapter.submitList(list)
                }
            }
        }

        // This collector and the winner flow both submit to the same adapter, so whichever emits
        // last decides the rows. Both branches clear the loading flag.
        CoroutineLauncher.collectIn(topInfoViewModel.jackpotStateFlow, viewLifecycleOwner) {
            when (it) {
                is TopInfoViewModel.JackpotState.Empty -> {
                    mainViewModel.setLoading(false)

                    emptyView.visibility = View.VISIBLE
                    emptyHint.visibility = View.VISIBLE
                    adapter.submitList(arrayListOf())
                }

                is TopInfoViewModel.JackpotState.Success -> {
                    mainViewModel.setLoading(false)

                    emptyView.visibility = View.GONE
                    emptyHint.visibility = View.GONE
                    adapter.submitList(it.lotteryData)
                }
            }
        }
        CoroutineLauncher.collectIn(viewModel.historyStateFlow, viewLifecycleOwner) {
            when (it) {
                is HistoryState.Loaded -> {
                    if (it.hasItems) {
                        dateCallback.invoke(false)
                        // The panel is expanded before the reset. The actual query waits for the
                        // EXPANDED state in onExpansionUpdate.
                        expandableHistory.expand(it.items)
                        resetHistoryView(this@bindViews)
                    } else {
                        expandableHistory.collapse(it.items)
                    }
                    btnFilter.setClickable(it.hasItems)
                }

                else -> {}
            }

        }

        clList.setPadding(4.dp2px(), 4.dp2px(), 4.dp2px(), 4.dp2px())
        clList.setPaddingPx(12.dp2px(), 0, 12.dp2px(), 12.dp2px())
        tvHeaderStart.setPadding(20.dp2px(), 8.dp2px(), 0, 8.dp2px())
        tvHeaderAmount.setPadding(0, 8.dp2px(), 16.dp2px(), 8.dp2px())
        rvJackpot.setPaddingPx(0, 4.dp2px(), 0, 0)
    }

    fun resetHistoryView(binding: FragmentLiveNewJackpotHistoryBinding) {
        binding.vCover.run {
            visibility = View.VISIBLE
        }
        // Formatting with a day-only pattern drops the time of day, so selectedDate is today's
        // date alone.
        selectedDate = TimeUtil.formatTime(System.currentTimeMillis(), dateFormat)
        getBottomSheetBinding().calendarView.run {
            setDate(
                Date(
                    TimeUtil.parseTime(
                        this@NewLiveJackpotHistoryFragment.selectedDate,
                        dateFormat
                    )
                )
            )
            // The lower bound is the start of today, moved back two months and then one more day.
            // For example, the 15th of a month gives the 14th, two months earlier.
            setMinimumDate(Calendar.getInstance().apply {
                time = Date(
                    TimeUtil.parseTime(
                        TimeUtil.formatTime(
                            System.currentTimeMillis(),
                            dateFormat
                        ), dateFormat
                    )
                )
                add(Calendar.MONTH, -2)
                add(Calendar.DAY_OF_MONTH, -1)
            })
            // The same format-then-parse round trip gives the start of today, so no future day can
            // be picked.
            setMaximumDate(Calendar.getInstance().apply {
                time = Date(
                    TimeUtil.parseTime(
                        TimeUtil.formatTime(
                            System.currentTimeMillis(),
                            dateFormat
                        ), dateFormat
                    )
                )
            })
            // The date is set again after the bounds change, so the shown day is reapplied under
            // the new limits.
            setDate(Date(TimeUtil.parseTime(this@NewLiveJackpotHistoryFragment.selectedDate, dateFormat)))
        }
        binding.rvJackpot.scrollToPosition(0)
    }

    /**
     * Declared below resetHistoryView but initialised when the fragment is constructed, which is
     * before bindViews can run.
     */
    private val dateFormat = "dd-MM-yyyy"
    private var selectedDate = ""

    fun getBottomSheetBinding(): JackpotDatePickerBinding {
        return bottomSheetBindingLazy
    }

    fun queryDateRange() {
        // The window starts at the chosen day's midnight plus 7 hours and 1 ms, and ends exactly
        // 86,400,000 ms (24 h) later. A day D therefore queries D 07:00:00.001 to D+1
        // 07:00:00.001.
        val selectedInGmt8 = Calendar.getInstance().apply {
            time = Date(TimeUtil.parseTime(selectedDate, dateFormat))
            add(Calendar.HOUR_OF_DAY, 7)
        }.time.time + 1
        viewModel.loadHistory(
            TimeUtil.formatQueryTime(selectedInGmt8),
            TimeUtil.formatQueryTime(selectedInGmt8 + 86_400_000)
        )
    }

    /**
     * select date
     */
    private fun createDatePickerDialog(): BottomSheetDialog {
        // Built on first use through bottomSheetLazy, so the calendar listener is attached only
        // once.
        val dialog = BottomSheetDialog(requireContext(), StyleRes.bottomSheetDialogTheme)
        dialog.setContentView(getBottomSheetBinding().root)
        dialog.setCanceledOnTouchOutside(true)
        getBottomSheetBinding().calendarView.run {
            // Each day tap goes to onDateSelected along with this dialog, so the tap can close it.
            setOnDayClickListener(object : OnDayClickListener { override fun onDayClick(eventDay: EventDay) = onDateSelected(dialog, eventDay) })
            setSwipeEnabled(false)
        }

        return dialog
    }

    private fun onDateSelected(dialog: BottomSheetDialog, eventDay: EventDay) {
        // Only the tapped day is kept. The query that follows rebuilds the time window from it.
        selectedDate = TimeUtil.formatTime(eventDay.calendar.timeInMillis, dateFormat)
        dialog.dismiss()
        queryDateRange()
    }

    private fun onFilterClick(view: View) {
        bottomSheetLazy.show()
    }

    private fun onCloseClick(view: View) {
        viewModel.showHistory(false)
    }

    private fun onExpansionUpdate(binding: FragmentLiveNewJackpotHistoryBinding, expansionFraction: Float, state: Int) {
        // Expansion updates are handled in lifecycleScope on the main dispatcher. COLLAPSED hides
        // the cover, and EXPANDED reloads history for selectedDate. Other states are ignored.
        lifecycleScope.launch(Dispatchers.Main + DispatcherHolder.main()) {
            when (state) {
                ExpandableLayout.State.COLLAPSED -> {
                    binding.vCover.run {
                        visibility = View.GONE
                    }
                }

                ExpandableLayout.State.EXPANDED -> {
                    queryDateRange()
                }
            }
        }


    }

    private fun onVisibilityChanged(isVisible: Boolean) {
    }

    /**
     * Acts on expandableList, not the history panel. It runs in lifecycleScope on the main
     * dispatcher, and collapsing passes false.
     */
    fun setListExpanded(expanded: Boolean) {

        lifecycleScope.launch(DispatcherHolder.main()) {
            if (expanded) {
                binding.expandableList.expand()
            } else {
                binding.expandableList.collapse(false)
            }
        }

    }

    companion object
}
