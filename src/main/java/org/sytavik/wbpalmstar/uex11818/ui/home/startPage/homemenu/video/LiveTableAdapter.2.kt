package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.video

import android.animation.ValueAnimator
import android.content.Context
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import databinding.BaccaratResultContainer
import databinding.ItemBinding
import databinding.RongHoResultContainer
import databinding.VideoItemBinding
import databinding.ItemLiveTableBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.GamingRoundData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import render.LiveRenderersFactory
import track.VideoTrackSelector
import app.coroutines.DispatcherHolder
import app.coroutines.ViewLayoutUtils
import app.coroutines.setImageDrawableByName

// Adapter for the live casino tables; each holder plays a table's stream and shows
// the latest round result for the table's game.
class LiveTableAdapter(
    private val spacing: Float,
    private val cornerRadius: Float,
    private val infiniteScroll: Boolean,
    private val tables: List<ConfigOutput.CasinoLiveGamingTable>
) : RecyclerView.Adapter<LiveTableAdapter.LiveTableViewHolder>() {

    private var itemClickListener: ((ConfigOutput.CasinoLiveGamingTable) -> Unit)? = null
    var clickCallback: (() -> Unit)? = null
    var autoPlay: Boolean = false
    var isEmpty: Boolean = false
    var playbackEnabled: Boolean = false

    inner class LiveTableViewHolder(
        val binding: ItemLiveTableBinding,
        private val container: ViewGroup,
        private val playerListener: Player.Listener
    ) : RecyclerView.ViewHolder(binding.root) {

        var isSelected: Boolean = false
        var autoPlayJob: Job? = null
        var loadJob: Job? = null

        fun startAutoPlayFadeOut() = with(binding) {
            // Fades the cover out over 200 ms, but only while the auto-play overlay is hidden.
            if (ivAutoPlay.visibility == View.VISIBLE) return
            ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 200
                addUpdateListener { onFadeAnimationUpdate(ivCover, it) }
                addListener(AutoPlayFadeListener(ivCover, binding))
                start()
            }
        }

        fun bindControls(itemBinding: ItemLiveTableBinding) = with(itemBinding) {
            vZenvoDex.setOnClickListener { view -> onZenvoDexClick(this@LiveTableAdapter, this@LiveTableViewHolder, view) }

            ivSound.visibility = if (AppConfigManager.appConfig.casinoLiveSound == "1") View.VISIBLE else View.GONE
            ivSound.isSelected = isLiveSound()
            ivSound.setOnClickListener { view -> onSoundToggleClick(this@LiveTableAdapter, this@with, view) }

            ivPause.visibility = if (AppConfigManager.appConfig.casinoLivePauseButton == "1") View.VISIBLE else View.GONE
            ivPause.isSelected = HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isAutoPlay()
            ivPause.setOnClickListener { view -> onPlayToggleClick(this@LiveTableAdapter, this@LiveTableViewHolder, view) }

            // The auto-play overlay shows only when auto-play is off and there is no pause button.
            ivAutoPlay.visibility = if (HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isAutoPlay() || AppConfigManager.appConfig.casinoLivePauseButton == "1") View.GONE else View.VISIBLE
            // Records whether the overlay was shown at bind time, so showPoster knows whether to
            // bring it back.
            ivAutoPlay.isSelected = ivAutoPlay.visibility == View.VISIBLE
            ivAutoPlay.setOnClickListener { view -> onCloseClick(this@LiveTableAdapter, this@LiveTableViewHolder, view) }
        }

        fun preparePlayer(context: Context) = with(binding) {
            val player = ExoPlayer.Builder(context, LiveRenderersFactory(context).setEnabled(true).setMode(2))
                .setTrackSelector(VideoTrackSelector(context).apply { setParameters(parametersBuilder().setMaxSize(854, 480)) })
                .setLoadControl(DefaultLoadControl.Builder().setBufferDurationsMs(50_000, 50_000, 2_500, 5_000).build())
                .build()
                .apply {
                    // Switch to the other stream source when the chosen one has no address
                    setMediaSource(createMediaSource(getCurrentTable()?.let {
                        // A table marked as HLS keeps HLS only if its m3u8 address is set. A table
                        // marked as FLV moves to HLS when its flv address is blank. The choice is
                        // written back to the table, so later prepares reuse it.
                        it.isM3u8Source = if (it.isM3u8Source) !it.m3u8.isNullOrBlank() else it.flv.isNullOrBlank()
                        it.isM3u8Source
                    } ?: true))
                    // Volume follows the sound switch, so the stream is muted whenever the sound
                    // button is hidden.
                    volume = if (AppConfigManager.appConfig.casinoLiveSound == "1") 1f else 0f
                    // The player is prepared but stays paused until something else starts it.
                    playWhenReady = false
                    repeatMode = Player.REPEAT_MODE_ALL
                    addListener(playerListener)
                    prepare()
                }
            vwLiveTable.player = player
        }

        fun stopPlayback() = with(binding) {
            cancelAutoPlayJob()
            vwLiveTable.player?.stop()
            showPoster()
            ivPause.isSelected = false
        }

        fun startLoad() = with(binding) {
            // The load job is kept in autoPlayJob, so cancelAutoPlayJob in stopPlayback also stops
            // a pending result load. With no lifecycle scope, nothing is launched and the job
            // stays null.
            autoPlayJob = ViewLayoutUtils.lifecycleScopeOf(container)?.launch(Dispatchers.Default + DispatcherHolder.coroutineContext()) {
                loadResult()
            }
        }

        fun refreshPlayback() = with(binding) {
            ivSound.isSelected = isLiveSound()
            ivPause.isSelected = isAutoPlay()

            // With auto-play on, only the result is loaded. Otherwise a fresh player is built and
            // prepared.
            if (isAutoPlay()) {
                startLoad()
            } else {
                preparePlayer(root.context)
            }
        }

        fun releasePlayer() = with(binding) {
            // Playback is stopped before the listener is detached and the player released.
            // Clearing the reference afterwards turns later stop calls into no-ops.
            stopPlayback()
            cancelLoadJob()

            vwLiveTable.player?.removeListener(playerListener)
            vwLiveTable.player?.release()
            vwLiveTable.player = null
        }

        fun scheduleTextureScale() {
            (binding.vwLiveTable.videoSurfaceView as? TextureView)?.let { textureView ->
                textureView.post { applyTextureScale(textureView) }
            }
        }

        fun showPoster(keepAutoPlay: Boolean = false) = with(binding) {
            // The fade animation leaves the cover at alpha 0, so it is reset to fully opaque here.
            ivCover.alpha = 1f
            ivCover.visibility = View.VISIBLE
            // keepAutoPlay suppresses restoring the overlay.
            if (ivAutoPlay.isSelected && !HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isAutoPlay() && !keepAutoPlay) {
                ivAutoPlay.visibility = View.VISIBLE
            }
            vwLiveTable.visibility = View.GONE
        }

        private fun bindLayoutA(container: BaccaratResultContainer, data: GamingRoundData): View {
            // Sets are separated by ":" and cards by ",". Set 0 fills the first side and set 1 the
            // second; any further sets are ignored.
            data.result?.split(":")?.forEachIndexed { setIndex, cards ->
                val cardList = cards.split(",")
                when(setIndex) {
                    0 -> {
                        // split always returns at least one entry, so the first card slot is shown
                        // for every set present.
                        container.ivFirstCard1.visibility = if (cardList.isNotEmpty()) View.VISIBLE else View.GONE
                        if (container.ivFirstCard1.visibility == View.VISIBLE) container.ivFirstCard1.setImageDrawableByName("ic_live_gaming_table_result_card_${cardList.getOrElse(0) { "" }}")
                        container.ivFirstCard2.visibility = if (cardList.size > 1) View.VISIBLE else View.GONE
                        if (container.ivFirstCard2.visibility == View.VISIBLE) container.ivFirstCard2.setImageDrawableByName("ic_live_gaming_table_result_card_${cardList.getOrElse(1) { "" }}")
                        container.ivFirstCard3.visibility = if (cardList.size > 2) View.VISIBLE else View.GONE
                        if (container.ivFirstCard3.visibility == View.VISIBLE) container.ivFirstCard3.setImageDrawableByName("ic_live_gaming_table_result_card_${cardList.getOrElse(2) { "" }}")
                        // The first character of each card is dropped and the rest is read as
                        // points; anything non-numeric counts as 0. The total is taken mod 10,
                        // e.g. 7 + 5 = 12 gives 2.
                        container.tvFirstPoint.text = cardList.map { it.substring(1).toIntOrNull() ?: 0 }.reduce { acc, i -> acc + i }.rem(10).toString()
                    }
                    1 -> {
                        container.ivSecondCard1.visibility = if (cardList.isNotEmpty()) View.VISIBLE else View.GONE
                        if (container.ivSecondCard1.visibility == View.VISIBLE) container.ivSecondCard1.setImageDrawableByName("ic_live_gaming_table_result_card_${cardList.getOrElse(0) { "" }}")
                        container.ivSecondCard2.visibility = if (cardList.size > 1) View.VISIBLE else View.GONE
                        if (container.ivSecondCard2.visibility == View.VISIBLE) container.ivSecondCard2.setImageDrawableByName("ic_live_gaming_table_result_card_${cardList.getOrElse(1) { "" }}")
                        container.ivSecondCard3.visibility = if (cardList.size > 2) View.VISIBLE else View.GONE
                        if (container.ivSecondCard3.visibility == View.VISIBLE) container.ivSecondCard3.setImageDrawableByName("ic_live_gaming_table_result_card_${cardList.getOrElse(2) { "" }}")
                        container.tvSecondPoint.text = cardList.map { it.substring(1).toIntOrNull() ?: 0 }.reduce { acc, i -> acc + i }.rem(10).toString()
                    }
                }
            }
            return container.root
        }

        private fun bindLayoutB(container: RongHoResultContainer, data: GamingRoundData): View {
            data.result?.split(":")?.forEachIndexed { i, ca ->
                when(i) {
                    0 -> container.ivRongCard.setImageDrawableByName("ic_live_gaming_table_result_card_$ca")
                    1 -> container.ivHoCard.setImageDrawableByName("ic_live_gaming_table_result_card_$ca")
                }
            }
            return container.root
        }

        private fun bindLayoutC(container: ItemBinding, data: GamingRoundData): View {
            data.result?.split(",")?.let { ca ->
                if (ca.size < 3) return container.root
                container.ivDice1.setImageDrawableByName("ic_live_gaming_table_result_tai_xiu_${ca[0]}")
                container.ivDice2.setImageDrawableByName("ic_live_gaming_table_result_tai_xiu_${ca[1]}")
                container.ivDice3.setImageDrawableByName("ic_live_gaming_table_result_tai_xiu_${ca[2]}")
            }
            return container.root
        }

        private fun bindLayoutD(container: VideoItemBinding, data: GamingRoundData): View {
            container.ivCoin1.setImageResource(resultColor(data, 1))
            container.ivCoin2.setImageResource(resultColor(data, 2))
            container.ivCoin3.setImageResource(resultColor(data, 3))
            container.ivCoin4.setImageResource(resultColor(data, 4))
            return container.root
        }

        private suspend fun loadResult() {
            val table = getCurrentTable() ?: return
            val round = getRounds().find { it.tableNo == getCurrentTable()?.tableNo } ?: return
            // The round is marked before switching threads, so a later load of the same round
            // returns early and each result is revealed only once.
            if (round.isResultConsumed) return
            round.isResultConsumed = true

            // View binding has to run on the main thread.
            withContext(Dispatchers.Main + DispatcherHolder.coroutineContext()) {
                val view: View = with(binding) {
                    // Unknown game codes leave every result layout untouched and skip the reveal.
                    when(LiveGameType.fromCode(table.gameCode)) {
                        LiveGameType.Baccarat -> bindLayoutA(vLiveGameResultA, round)
                        LiveGameType.RongHo -> bindLayoutB(vLiveGameResultB, round)
                        LiveGameType.TaiXiu -> bindLayoutC(vLiveGameResultC, round)
                        LiveGameType.XocDia -> bindLayoutD(vLiveGameResultD, round)
                        else -> return@withContext
                    }
                }.also { it.visibility = View.VISIBLE; it.alpha = 1f }

                // The view is made visible and opaque first; revealResult then runs off the main
                // thread in the view's lifecycle scope.
                ViewLayoutUtils.lifecycleScopeOf(view)?.launch(Dispatchers.Default + DispatcherHolder.coroutineContext()) {
                    revealResult(view)
                }
            }
        }
    }
}
