/*
 * Shows a live game's sub plays as a vertical list plus an odds header, with every size multiplied
 * by TypefaceUtils.getScale(). initViews sizes the views, subscribes to three flows and then asks
 * the activity-scoped LiveBetViewModel to load play data. When play data arrives and the game
 * state is loaded, the odds header is refreshed and setupAdapter rebuilds the list. setupAdapter
 * builds one LiveGamePlayAdapter per sub play off the main thread, joins them in a ConcatAdapter
 * and attaches it on the main thread. Item-change and PlayManager emissions only re-notify the
 * adapter already attached.
 */
package org.sytavik.wbpalmstar.uex11818.ui.game.live.play

import android.util.TypedValue
import android.view.Gravity
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.coroutines.DispatcherHolder
import app.coroutines.collectWithLifecycle
import app.coroutines.setMargins
import app.coroutines.setSize
import databinding.FragmentLiveGamePlayBinding
import delegate.ViewBindingProperty
import delegate.getValue
import app.util.display.TypefaceUtils
import live.bet.items.LiveGamePlayAdapter
import res.StringRes
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livegame.bet.LiveBetViewModel
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import app.util.ToastUtils
import app.lottery.AppViewModelFactory
import viewmodel.TopInfoViewModel

class PlayFragment : BaseBindingFragment<FragmentLiveGamePlayBinding>() {

    /**
     * Taken from the activity's ViewModelProvider with AppViewModelFactory; its game time supplies
     * the betEndTime used for odds and by each sub-play adapter.
     */
    private val topInfoViewModel: TopInfoViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { _: Fragment ->
            ViewModelProvider(requireActivity(), factory)[TopInfoViewModel::class.java]
        }
    }
    /**
     * Activity-scoped with the default factory, so this fragment reads the same LiveBetViewModel
     * instance as anything else using the activity's provider for this class.
     */
    private val liveGameViewModel: LiveBetViewModel by ViewBindingProperty { _: Fragment ->
        ViewModelProvider(requireActivity())[LiveBetViewModel::class.java]
    }

    override val binding: FragmentLiveGamePlayBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.create(this, FragmentLiveGamePlayBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    /**
     * Each call launches a new coroutine and replaces the attached adapter, so every play data
     * emission discards the previous adapters. Polling every 200 ms continues for as long as
     * lifecycleScope is active.
     */
    fun setupAdapter() {
        lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.extraContext()) {
            // Wait until the play data has been loaded
            while (liveGameViewModel.getPlayData()?.subPlays == null) {
                delay(200)
            }

            // Isolated view types and isolated stable ids keep the sub-play adapters' view types
            // and item ids from colliding inside the shared RecyclerView.
            val configBuilder = ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(true)
                .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS)

            val list = liveGameViewModel.getPlayData()?.let {
                // Only the final sub play is flagged as last: with three sub plays, index 2 gets
                // true and indexes 0 and 1 get false.
                it.subPlays.mapIndexed { index, subPlayBean ->
                    LiveGamePlayAdapter(
                        this@PlayFragment,
                        subPlayBean,
                        index == it.subPlays.lastIndex,
                        getBetEndTime = { topInfoViewModel.getGameTime()?.t?.betEndTime ?: 0L },
                        onIrregularNumberDetect = {
                            val msg = getString(StringRes.notice_message)
                            ToastUtils.showToastAt(context, msg,
                                Toast.LENGTH_SHORT, Gravity.BOTTOM)
                        },
                        onUpdateBetInfo = {
                            lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.extraContext()) {
                                // These three updates run in this order on a background
                                // dispatcher, and notifyBetUpdated fires only after all of them.
                                it.updateBetInfo()
                                it.updateDisplayInfo()
                                it.updateBetCount()
                                liveGameViewModel.notifyBetUpdated()
                            }
                        },
                    ).apply {
                        // Adapters launch work in the fragment's lifecycleScope, so that work is
                        // cancelled along with it.
                        setScopeProvider { lifecycleScope }
                        setHasStableIds(true)

                        setItems(subPlayBean.playItems)
                    }
                }
            } ?: emptyList()
            // If play data became null after the wait, the list is empty and an empty
            // ConcatAdapter is attached.
            val adapter = ConcatAdapter(configBuilder.build(), list)
            // The adapter is built off the main thread, but RecyclerView must only be touched on
            // the main thread.
            withContext(Dispatchers.Main) {
                binding.recyclerView.adapter = adapter
            }
        }
    }

    override fun FragmentLiveGamePlayBinding.initViews() {
        // Scaled pixel sizes between 0 and 1 are rounded up to one pixel
        viewOdds.setSize(height = (42 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
        // The clamp keeps small nonzero sizes visible. At a scale of 0.1, 4 × 0.1 = 0.4 would
        // round to 0 px, but it becomes 1 px. A size of exactly 0 stays 0.
        tvOddsLabel.setMargins(right = (4 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
        // The size is in raw pixels, so the scale applies directly: at a scale of 1.5 the text is
        // 18 px.
        tvOddsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * TypefaceUtils.getScale())
        tvOddsValue.setMargins(right = (12 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
        tvOddsValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * TypefaceUtils.getScale())

        with(recyclerView) {
            setPadding(0, 0, 0, (16 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            // With no item animator, the notifyDataSetChanged calls below redraw rows without
            // change animations.
            itemAnimator = null
        }

        liveGameViewModel.itemsChangedFlow().collectWithLifecycle(viewLifecycleOwner) {
            // Does nothing until setupAdapter has attached an adapter.
            recyclerView.adapter?.notifyDataSetChanged()
        }
        liveGameViewModel.playDataFlow().collectWithLifecycle(viewLifecycleOwner) {
            // Emissions before the game state reports loaded are ignored, so neither the odds
            // header nor the adapter is built.
            if (liveGameViewModel.gameState().value?.isLoaded() != true) {
                return@collectWithLifecycle
            }
            groupOdds.isVisible = liveGameViewModel.getPlayData()?.showOdds == true
            if (groupOdds.isVisible) {
                // The odds come from the first item of the first sub play, using a betEndTime of 0
                // when no game time is known. The text becomes null when there are no sub plays or
                // no items.
                tvOddsValue.text = topInfoViewModel.getGameTime()?.t?.betEndTime.let { e ->
                    liveGameViewModel.getPlayData()?.subPlays?.getOrNull(0)?.playItems?.getOrNull(0)
                        ?.getOdd(0, e ?: 0L)
                }
            }
            setupAdapter()
        }


        // Repeats the odds refresh from the play data collector but only re-notifies the existing
        // adapter instead of rebuilding it.
        PlayManager.valreRaChangedFlow.collectWithLifecycle(viewLifecycleOwner) {
            if (liveGameViewModel.gameState().value?.isLoaded() != true) {
                return@collectWithLifecycle
            }
            groupOdds.isVisible = liveGameViewModel.getPlayData()?.showOdds == true
            if (groupOdds.isVisible) {
                tvOddsValue.text = topInfoViewModel.getGameTime()?.t?.betEndTime.let { e ->
                    liveGameViewModel.getPlayData()?.subPlays?.getOrNull(0)?.playItems?.getOrNull(0)
                        ?.getOdd(0, e ?: 0L)
                }
            }
            recyclerView.adapter?.notifyDataSetChanged()
        }

        // Loading starts only after the collectors above are registered.
        liveGameViewModel.loadPlayData()
    }

}
