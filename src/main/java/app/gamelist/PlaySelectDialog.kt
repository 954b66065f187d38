/*
 * A full-screen dialog lists the plays available for the current game and passes the user's pick
 * either to GameConfigManager or to the shared LiveGameViewModel. bindContent sizes the views,
 * attaches the adapter and a scroll listener, then calls buildPlayItems. That method fills the
 * adapter according to gameType and scrolls to the position saved in liveGameViewModel.index. Each
 * call to dismiss writes the accumulated scroll offset back to that index and then calls
 * onCancelled, so a later dialog reopens at the same place. gameType is read only when
 * buildPlayItems runs from bindContent.
 */
package app.gamelist

import android.view.View
import android.view.ViewGroup
import androidx.core.view.setPadding
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingDialogFragment
import viewbinding.ViewBindingMode
import app.util.delegate.activityViewModels
import delegate.viewBinding
import app.coroutines.updateLayoutMargin
import app.coroutines.updateSize
import app.databinding.DialogPlaySelectListBinding
import org.sytavik.wbpalmstar.uex11818.viewModel.LiveGameViewModel
import app.util.display.scaleVpOf
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.GardeLixConfigDetail
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager

internal class PlaySelectDialog : BaseBindingDialogFragment<DialogPlaySelectListBinding>() {

    /**
     * 玩法选择对话框
     * 负责选择play和cate
     */

    override val binding: DialogPlaySelectListBinding by viewBinding(ViewBindingMode.INFLATE)
    private val liveGameViewModel by activityViewModels<LiveGameViewModel>()
    private val adapter by lazy {
        /**
         * 点击回调
         * 设置当前玩法到GameConfigManager
         */
        LiveGamePlayAdapter(
            {
                // The first callback stores the chosen play under its cateCode and fires
                // onSelected. Because dismiss also calls onCancelled, a selection triggers both
                // callbacks.
                GameConfigManager.setNowGameData(it.cateCode, it)
                onSelected()
                dismiss()
            },
            { code, play ->
                liveGameViewModel.emitPlayPick(code, play)
                // The second callback forwards the code and play to the view model instead of
                // GameConfigManager, and onCancelled still runs through dismiss.
                dismiss()
            },
        )
    }

    /**
     * Sums every vertical dy reported by onScrolled. The restoring scrollBy is counted too, so
     * this holds the absolute offset; for example, index 300 plus a further 50 pixels scrolled
     * saves 350.
     */
    private var scrollOffset = 0

    var onSelected: () -> Unit = {}
    var onCancelled: () -> Unit = {}

    /**
     * Resolved once, on first use, from the last game code. If it is null, getGardeLixConfigDetail
     * receives a null cateCode.
     */
    private val selectedGame by lazy {
        GameConfigManager.getGameDataByCode(GameConfigManager.getLastGameCode())
    }

    var gameType = GameListMode.VIETNAM

    private fun buildPlayItems() {
        when (gameType) {
            GameListMode.VIETNAM -> {
                // Without odds and quota data, the Vietnam mode returns early, so no items are set
                // and no scroll is restored.
                if (PlayManager.mOddsAndQuotaData == null) {
                    return
                }
                buildVietnamPlayItems()
            }
            GameListMode.MEGA -> buildMegaPlayItems()
        }
        binding.rv.apply {
            // scrollBy has no effect before layout. When the list is not laid out yet, the
            // listener waits for the first layout change and removes itself so the restore runs
            // only once.
            if (isLaidOut && !isLayoutRequested) {
                scrollBy(0, liveGameViewModel.index)
            } else {
                addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            view.removeOnLayoutChangeListener(this)
                            binding.rv.scrollBy(0, liveGameViewModel.index)
                        }
                    },
                )
            }
        }
    }

    private fun buildVietnamPlayItems() {
        val dataList = ArrayList<Pair<GardeLixConfigItem, ArrayList<GardeLixConfigDetail.SubPlayInfo>>>()

        // Keeps only the quota entries for the last game code. The result is null when the odds
        // data or its list is null.
        val playQuotaData =
            PlayManager.mOddsAndQuotaData?.playQuotaComList?.mapNotNull { quota ->
                if (quota.gameCode == GameConfigManager.getLastGameCode()) {
                    quota
                } else {
                    null
                }
            }

        // A category is kept only if some quota entry lists its cateNameCode. Each sub-play must
        // also be listed and must have odds data, except in the two named categories, where being
        // listed is enough. A category left with no sub-plays is dropped.
        GameConfigManager.getGardeLixConfigDetail(selectedGame?.cateCode)?.forEach {
            val mainPlay = playQuotaData?.find { quota ->
                quota.plays?.contains(it.cateNameCode.toString()) == true
            }

            if (mainPlay != null) {
                val subList = ArrayList<GardeLixConfigDetail.SubPlayInfo>()
                it.subPlayInfoArray?.forEach { subPlayInfo ->
                    val subPlay = playQuotaData?.find { quota ->
                        quota.plays?.contains(subPlayInfo.subPlayNameCode.toString()) == true
                    }
                    if (subPlay != null) {
                        val oddDataByGameName = PlayManager.getOddDataByGameName(GameConfigManager.getLastGameCode(), it.cateNameCode, subPlayInfo.subPlayNameCode)
                        if (oddDataByGameName != null) {
                            subList.add(subPlayInfo)
                        } else if (it.cateNameCode == "GDL2STGT" || it.cateNameCode == "GDL2S") {
                            // 这两类玩法即使没有赔率数据也加入列表
                            subList.add(subPlayInfo)
                        }
                    }
                }
                if (subList.isNotEmpty()) {
                    dataList.add(GardeLixConfigItem(it, false) to subList)
                }
            }
        }

        adapter.setVietnamItems(dataList)
    }

    private fun buildMegaPlayItems() {
        val currentPlay = liveGameViewModel.currentPlay
        val gameConfig = liveGameViewModel.gameConfig
        // A missing game config gives the adapter an empty group list.
        val cateGroups = gameConfig?.playCates ?: emptyList()
        adapter.setMegaItems(currentPlay, cateGroups)
    }

    override fun dismiss() {
        super.dismiss()
        // The scroll offset is saved after super.dismiss and before onCancelled runs.
        liveGameViewModel.index = scrollOffset
        onCancelled()
    }

    override fun DialogPlaySelectListBinding.bindContent() {
        tvTitle.apply {
            setHeight(36.scaleVpOf<Int>())
            updateLayoutMargin(marginTop = 107.scaleVpOf<Int>())
        }
        root.setOnClickListener {
            dismiss()
        }

        rv.apply {
            updateLayoutMargin(
                marginLeft = 12.scaleVpOf<Int>(),
                marginRight = 12.scaleVpOf<Int>(),
            )
            setPadding(
                9.scaleVpOf<Int>(),
                20.scaleVpOf<Int>(),
                9.scaleVpOf<Int>(),
                0,
            )
            adapter = this@PlaySelectDialog.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollOffset += dy
                }
            })
        }

        btnClose.apply {
            updateSize(60.scaleVpOf<Int>(), 60.scaleVpOf<Int>())
            setPadding(16.scaleVpOf<Int>())
            updateLayoutMargin(marginBottom = 24.scaleVpOf<Int>())
            setOnClickListener {
                dismiss()
            }
        }
        // Runs after the adapter and scroll listener are attached, so the restoring scroll is
        // counted in scrollOffset.
        buildPlayItems()
    }

    override fun onStart() {
        super.onStart()
        // Gives the dialog a transparent, full-screen window with a 0.6 dim behind it.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        dialog?.window?.setDimAmount(.6f)
    }
}
