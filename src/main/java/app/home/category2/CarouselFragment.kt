/*
 * Shows a vertical list of live gaming tables and, when auto-play is on, moves playback from one
 * table to the next on a timer. setupRecyclerView fills the list, puts rows into preview once they
 * are laid out, and starts watching the view model. Each value from backToHomeMenuFlow goes into
 * onHiddenChanged, which cancels any running ticker and then either stops every player or restarts
 * from the first row with a new ticker. currentPosition is shared by the ticker, user play clicks
 * and restarts, and a user click through clickCallback cancels the ticker.
 */
package app.home.category2

import android.graphics.Rect
import android.view.View
import android.view.View.OnLayoutChangeListener

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.sytavik.wbpalmstar.uex11818.origin_c.databinding.FragmentHomeDetailContainerBinding

import app.util.display.TypefaceUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext

import app.lottery.MainViewModel

import app.coroutines.DispatcherHolder
import app.coroutines.collectWithLifecycle
import coroutine.launchWithLifecycle
import coroutine.tickerFlow

import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.video.LiveTableAdapter

import delegate.ViewBindingProperty

import base.BaseBindingFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

import kotlin.math.roundToInt

class CarouselFragment : BaseBindingFragment<FragmentHomeDetailContainerBinding>() {
    private val items by lazy { HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.getLiveGamingTableList() }

    private val mainViewModel: MainViewModel by ViewBindingProperty {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }

    override val binding: FragmentHomeDetailContainerBinding by ViewBindingProperty {
        BindingFactory.create(this, FragmentHomeDetailContainerBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    private var autoPlayJob: Job? = null
    private var currentPosition = 0


    /**
     * onStart holds off the first tick for 10000 ms, so a restarted carousel lets the first table
     * play that long before moving on. flowOn puts the timing on the Default dispatcher, while the
     * holder work inside switches to Main.
     */
    private fun createTicker(doEveryMills: Long): Flow<*> {
        // Each tick moves playback on to the next table, wrapping around the list
        return tickerFlow(doEveryMills) {
            // Holder lookups and play calls touch views, so they run on the main dispatcher.
            withContext(Dispatchers.Main + DispatcherHolder.extraContext()) {
                val position = currentPosition
                currentPosition = position + 1
                // currentPosition keeps counting up and only the modulo wraps it, so with 3 items
                // and currentPosition 2, row 2 goes back to preview, currentPosition becomes 3 and
                // row 0 (3 % 3) starts playing.
                findHolder(position % items.size)?.showPreview()
                findHolder(currentPosition % items.size)?.startPlay()
            }
        }.onStart { delay(10000L) }.flowOn(Dispatchers.Default)
    }

    /**
     * Gives null for a null position or for a row that has no bound view holder at that layout
     * position, such as one scrolled off screen. Callers use ?. so such rows are skipped.
     */
    private fun findHolder(position: Int?): LiveTableAdapter.LiveTableViewHolder? {
        return binding.rv?.findViewHolderForLayoutPosition(position ?: return null) as? LiveTableAdapter.LiveTableViewHolder
    }

    override fun FragmentHomeDetailContainerBinding.setupRecyclerView() {
        rv.apply {
            overScrollMode =View.OVER_SCROLL_NEVER
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )

            // The item spacing passed to the adapter is 8 scaled by density().
            val itemSpace = 8 * TypefaceUtils.density()
            val adapter = LiveTableAdapter(2.0857f, itemSpace, false).also { adapter ->
                adapter.itemClickListener = this@CarouselFragment::onVideoPlay
                adapter.clickCallback = this@CarouselFragment::stopCarousel
                adapter.setTables(items)
                binding.rv.run {
                    // Holders only exist after layout. If the list is already laid out, previews
                    // are set now. Otherwise this waits for the next layout pass. Row 0 is skipped
                    // under auto-play because onHiddenChanged starts it playing.
                    if (this@run.isLaidOut && !this@run.isLayoutRequested) {
                        for (i in items.indices) {
                            if (i == 0 && HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isAutoPlay()) continue
                            findHolder(i)?.showPreview()
                        }
                    } else {
                        this@run.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View?,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // Removing the listener first makes this run for one layout change
                                // only, not on every later relayout.
                                v?.removeOnLayoutChangeListener(this)
                                for (i in items.indices) {
                                    if (i == 0 && HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isAutoPlay()) continue
                                    findHolder(i)?.showPreview()
                                }
                            }
                        })
                    }
                }
            }

            this.adapter = adapter

            for (i in 0 until itemDecorationCount) {
                removeItemDecorationAt(i)
            }
            if (itemDecorationCount == 0) {
                addItemDecoration(CarouselItemDecoration())
            }

            observeAutoPlay()
        }
    }

    private class CarouselItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            // With a density of 2.0, rows after the first get 12 px above them, and the first row
            // gets none.
            val topSpace = if (position == 0) 0 * TypefaceUtils.density() else 6 * TypefaceUtils.density()
            // A space between zero and one pixel is kept as one pixel
            outRect.top = (if (topSpace > 0f && topSpace < 1f) 1f else topSpace).roundToInt()
        }
    }

    /**
     * Storing the clicked row makes a still-running ticker continue from it. Every other visible
     * holder is stopped and the clicked one is left alone.
     */
    private fun onVideoPlay(position: Int) {
        currentPosition = position
        for (i in items.indices) {
            if (i == currentPosition) continue
            findHolder(i)?.stopPlay()
        }
    }

    /**
     * Clearing the field after cancel lets this be called again, or when nothing is running,
     * without effect.
     */
    private fun stopCarousel() {
        autoPlayJob?.cancel()
        autoPlayJob = null
    }

    /**
     * Stops every row that still has a bound holder, so no playback continues after the view goes
     * away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        for (i in items.indices) {
            findHolder(i)?.stopPlay()
        }
    }

    /**
     * The ticker is cancelled before anything else, so each call replaces the previous job rather
     * than adding another.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        stopCarousel()
        if (hidden) {
            for (i in items.indices) {
                findHolder(i)?.stopPlay()
            }

        } else {
            currentPosition = 0
            // An empty list returns here, so the ticker never takes a modulo of zero.
            if (!HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isAutoPlay() || items.isEmpty()) return
            autoPlayJob = launchWithLifecycle(Dispatchers.Default) {
                createTicker(10000L).launchIn(this)
            }
            // The first row starts at once if the list is laid out, or else after the next layout.
            // The ticker's first advance comes 10 s later.
            binding.rv.run {
                if (this@run.isLaidOut && !this@run.isLayoutRequested) {
                    findHolder(currentPosition)?.startPlay()
                } else {
                    this@run.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            v?.removeOnLayoutChangeListener(this)
                            findHolder(currentPosition)?.startPlay()
                        }
                    })
                }
            }
        }
    }

    /**
     * An emitted true (at home) acts as becoming visible and restarts the carousel from row 0. An
     * emitted false stops the carousel and every player.
     */
    private fun observeAutoPlay() {
        val backToHomeMenuFlow = mainViewModel.backToHomeMenuFlow()
        backToHomeMenuFlow.collectWithLifecycle(viewLifecycleOwner) { isHome ->
            onHiddenChanged(isHome.not())
        }
    }
}
